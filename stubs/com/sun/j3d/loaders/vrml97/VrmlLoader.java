/*
 * Stand-in for Java 3D's VRML97 loader, which no registry serves. It checks that a file is
 * VRML97 and builds no geometry: the scene it returns holds an empty BranchGroup.
 */
package com.sun.j3d.loaders.vrml97;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.media.j3d.BranchGroup;

public class VrmlLoader {

    /** The first line of every VRML97 file. */
    private static final String HEADER = "#VRML V2.0 utf8";

    public Scene load(URL url) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
            String first = in.readLine();
            if (first == null || !first.startsWith(HEADER)) {
                throw new IncorrectFormatException(url + " is not a VRML97 file");
            }
        }
        SceneBase scene = new SceneBase();
        scene.setSceneGroup(new BranchGroup());
        return scene;
    }
}
