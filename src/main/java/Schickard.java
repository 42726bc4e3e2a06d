import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.vrml97.VrmlLoader;
import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Cursor;
import java.awt.TextArea;
import java.net.URL;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BackgroundSound;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.MediaContainer;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Sound;
import javax.media.j3d.Texture;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * <p>The <code>Schickard</code> class builds the scene graph of the calculator.</p>
 */
public class Schickard {

    /**
     * Ids stored in each lever's CheckID user data; each pick behavior is given the one it acts
     * on.
     */
    public static final String rotateID = "ENABLE_ROTATE_MARK";
    public static final String moveID = "ENABLE_MOVE_MARK";
    public static final String calcID = "CALCULATOR";

    /**
     * Starts opaque at 0.0. All case parts share it through appCase, so one setTransparency call
     * changes the whole case. createScene grants ALLOW_VALUE_WRITE so the value can still change
     * while the scene is live.
     */
    private TransparencyAttributes transparencyCase =
        new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.0f); // transparency attr. for the calc case
    private BranchGroup calcPart_1 = new BranchGroup();                  // part 1 of the calc case
    private BranchGroup calcPart_2 = new BranchGroup();                  // part 2 of the calc case
    private BranchGroup calcPart_3 = new BranchGroup();                  // part 3 of the calc case
    private BranchGroup slide1 = new BranchGroup();                      // part 1 of the slide lever
    private BranchGroup slide2 = new BranchGroup();                      // part 2 of the slide lever
    private static final Transform3D identity = new Transform3D();       // transformation identity
    /**
     * vec, inc and trafoMatrix are scratch values reused for every placement. Reuse works because
     * each TransformGroup keeps its own copy of the transform it is given. trafoMatrix only ever
     * receives translations, so its rotation stays identity.
     */
    private Vector3f vec = new Vector3f();                               // vector of translation
    private Vector3f inc = new Vector3f();                               // increment vector of translation
    private Transform3D trafoMatrix = new Transform3D();                 // template transformation matrix
    private TransformGroup[] rotC = new TransformGroup[6];               // transf. groups of the rotation levers
    private TransformGroup[] rotM = new TransformGroup[6];               // transf. groups of the memory areas
    private TransformGroup[] tgS = new TransformGroup[8];                // transf. groups of the slide levers
    private PickTurnCalculator calcBehavior;                             // turn calculator behavior
    private PickHelp helpBehavior;                                       // help behavior
    private TextureLoader tex;                                           // texture loader
    private Canvas3D canvas;                                             // screen window
    private URL context;                                                 // URL context
    private URL url;                                                     // URL
    private Appearance appCase;                                          // appearance case
    private Appearance appSlide;                                         // appearance slide
    private Texture textureCase;                                         // shared texture case
    private Texture textureSlide;                                        // shared texture slide

    /**
     * Defines object capabilities, sets appearance compunent.
     * @param obj Acess a Node or NodeComponent object.
     * @param app Container class for object appearance attributes.
     */
    private void initializeObject(Object obj, Appearance app) {
        // Walks a loaded tree depth first. Every Shape3D gets ALLOW_INTERSECT on its geometry so
        // picks can test against it. Each Shape3D also gets the shared appearance, so the texture
        // and transparency switches reach all of them. Other node types are left alone. An
        // exception inside a group is printed, and the rest of that group's children are skipped.
        if (obj instanceof Group) {
            Group g = (Group)obj;
            try {
                Enumeration children = g.getAllChildren();
                while (children.hasMoreElements()) {
                    Node node = (Node) children.nextElement();
                    initializeObject(node, app);
                }
            } catch (Exception e) {System.err.println(e);}
        } else if (obj instanceof Shape3D) {
            ((Shape3D)obj).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
            ((Shape3D)obj).setAppearance(app);
        }
    }

    /**
     * Sets the transparent attributes.
     */
    public void transparencyChangeCallback(boolean sel) {
        if (sel == true) {
            transparencyCase.setTransparency(0.6f);
        } else {
            transparencyCase.setTransparency(0.0f);
        }
    }

    /**
     * Sets texture attributes.
     */
    public void textureChangeCallback(boolean sel) {
        // appCase and appSlide exist only after createScene, so calling this earlier throws. A
        // texture that failed to load is null, and selecting it then looks the same as switching
        // textures off.
        if (sel == true) {
            appCase.setTexture(textureCase);
            appSlide.setTexture(textureSlide);
        } else {
            appCase.setTexture(null);
            appSlide.setTexture(null);
        }
    }

    /**
     * Creates the scene.
     * @param cv The canvas the scene is rendered on.
     * @param bounds The bounds for background, lights, behaviors and sounds.
     * @param area The help text area.
     * @param waitCursor The cursor used by the help behavior.
     * @return Returns a node with the content of the scene.
     */
    public Node createScene(Canvas3D cv, Bounds bounds, TextArea area, Cursor waitCursor) {
        // create the root
        BranchGroup root = new BranchGroup();
        // Must be set before the TextureLoader calls, which take the canvas as their observer.
        canvas = cv;

        // create a VRML97 loader
        VrmlLoader loader = new VrmlLoader();
        Scene scene = null;
        Transform3D trafo = new Transform3D();

        // for changing the case from transparent to opaque
        TurnButton button = new TurnButton(canvas);

        // create the appearance for the calc case
        transparencyCase.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        // ALLOW_TEXTURE_WRITE lets textureChangeCallback swap textures after the scene is live.
        appCase = new Appearance();
        appCase.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        appCase.setMaterial(MaterialData.brown1M);
        appCase.setTransparencyAttributes(transparencyCase);
        try {
            // If the resource is missing, url is null and the exception is swallowed. textureCase
            // then stays null, and textureChangeCallback(true) shows no texture.
            url = Schickard.class.getResource("textures/wswood1.jpg");
            tex = new TextureLoader(url, canvas);
            System.out.println( url.toString() );
            textureCase = tex.getTexture();
        } catch (Exception e) {}

        // create the appearance for the slide levers
        appSlide = new Appearance();
        appSlide.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        appSlide.setMaterial(MaterialData.brown2M);
        try {
            url = Schickard.class.getResource("textures/wswood2.jpg");
            tex = new TextureLoader(url, canvas);
            System.out.println( url.toString() );
            textureSlide = tex.getTexture();
        } catch (Exception e) {}


        // create the background
        Background bg = new Background(ColorConstants.skyBlue);
        bg.setApplicationBounds(bounds);
        root.addChild(bg);

        // create the lights
        PointLight plight = new PointLight();
        // This position is relative to lightGroup, which adds 25 on z, so the light ends up at
        // (30, 30, 45).
        plight.setPosition(new Point3f(30.0f, 30.0f, 20.0f));
        plight.setColor(ColorConstants.white);
        plight.setInfluencingBounds(bounds);
        AmbientLight alight = new AmbientLight(true, ColorConstants.white);
        alight.setInfluencingBounds(bounds);

        // add the lights to the root
        vec.set(0.0f, 0.0f, 25.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup lightGroup = new TransformGroup(trafoMatrix);
        lightGroup.addChild(plight);
        lightGroup.addChild(alight);
        root.addChild(lightGroup);

        // create a model group node
        Transform3D transformModel = new Transform3D();
        // Everything under modelGroup is scaled by 0.1, so a model coordinate of 37.5 ends up at
        // 3.75. The lights sit outside this group and are not scaled.
        transformModel.setScale(0.1);
        TransformGroup modelGroup = new TransformGroup(transformModel);
        root.addChild(modelGroup);

        // load the calculator case part 1
        try {
            // A failed load is swallowed here and leaves scene null, so getSceneGroup throws and the
            // outer catch reports it. calcPart_1 then keeps the empty BranchGroup from its field
            // initializer, so the rest of the scene is still built.
            try {
                url = Schickard.class.getResource("models/wscase1.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {}
            calcPart_1 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(calcPart_1, appCase);
        modelGroup.addChild(calcPart_1);

        // create the cylinder group for the rotation levers
        CylinderSection section = new CylinderSection(canvas, button);

        // create the levers for the rotation of the cylinder group
        TransformGroup tmpTrafo[] = new TransformGroup[6];
        // Six levers are placed from x = 37.5 down in steps of 7.5: 37.5, 30, 22.5, 15, 7.5, 0.
        // vec advances after the transform is set, so the first lever gets the start value.
        vec.set(37.5f, 0.0f, 0.0f);
        inc.set(-7.5f, 0.0f, 0.0f);
        for (int i=0; i < 6; i++) {
            tmpTrafo[i] = new TransformGroup();
            trafoMatrix.setTranslation(vec);
            tmpTrafo[i].setTransform(trafoMatrix);
            modelGroup.addChild(tmpTrafo[i]);
            vec.add(inc);
            rotC[i] = new TransformGroup();
            rotC[i].setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            rotC[i].setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            rotC[i].setCapability(TransformGroup.ENABLE_PICK_REPORTING);
            // Rotation levers carry ids 1 to 6 and memory levers 7 to 12, both under rotateID, so
            // one PickEngineRotateY covers both rows.
            rotC[i].setUserData(new CheckID(rotateID, i+1));
            tmpTrafo[i].addChild(rotC[i]);
            // All six levers link one CylinderSection, so it is built once and shown six times.
            rotC[i].addChild(new Link(section));
        }

        // load the calculator slide levers part 1
        try {
            try {
                url = Schickard.class.getResource("models/wsslide1.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            slide1 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(slide1, appSlide);
        modelGroup.addChild(slide1);

        // create the slide lever holder
        Primitive[] slideLight = new Primitive[8];
        // The flags are distinct bits, so + combines them like |. Texture coordinates are needed
        // for the textures put on each top face below. Capabilities are set before cloning so that
        // every copy carries them.
        slideLight[0] = new Cylinder(1.65f, 1.6f, Primitive.GENERATE_NORMALS+Primitive.GENERATE_TEXTURE_COORDS, AppData.brown1A);
        slideLight[0].getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        slideLight[0].getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        slideLight[0].getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        for (int i=1; i < 8; i++) {
            // cloneTree gives each copy its own shapes, so each top face can take a different
            // appearance below.
            slideLight[i] = (Cylinder) slideLight[0].cloneTree();
        }

        // create an array with shared group
        Appearance appLight[] = new Appearance[8];
        SharedGroup[] shGroupLight = new SharedGroup[8];
        String s = "";
        for (int i=0; i < 8; i++) {
            appLight[i] = new Appearance();
            appLight[i].setMaterial(MaterialData.brown1M);
            try {
                // Loads files wsd2.jpg to wsd9.jpg, using index i + 2 for i = 0 to 7. A missing
                // file leaves that top face untextured.
                url = Schickard.class.getResource("textures/wsd"+(i+2)+".jpg");
                tex = new TextureLoader(url, canvas);
                appLight[i].setTexture(tex.getTexture());
                System.out.println( url.toString() );
            } catch (Exception e) {}
            slideLight[i].getShape(Cylinder.TOP).setAppearance(appLight[i]);
            shGroupLight[i] = new SharedGroup();
            shGroupLight[i].addChild(slideLight[i]);
        }

        // calculate the transformations for slideLight
        Transform3D transSlide1 = new Transform3D();
        vec.set(-12.5f, 1.65f, 0.5f);
        // rotX clears the translation, so it must come before setTranslation. It turns the
        // cylinder's Y axis onto Z.
        transSlide1.rotX(Math.PI/2.0);
        transSlide1.setTranslation(vec);
        Transform3D transSlide2 = new Transform3D();
        vec.set(63.25f, 1.65f, 0.5f);
        transSlide2.rotX(Math.PI/2.0);
        transSlide2.setTranslation(vec);
        TransformGroup[] slideObj1 = new TransformGroup[8];
        TransformGroup[] slideObj2 = new TransformGroup[8];

        // load the calculator slide lever part 2
        try {
            try {
                url = Schickard.class.getResource("models/wsslide2.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            slide2 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(slide2, appSlide);

        // create the slidelever group for the slide-levers with cylinder
        SlideSection lightSection = new SlideSection(slide2);

        // create the slide-levers
        vec.set(-4.75f, 10.2f, 4.0f);
        inc.set(0.0f, -3.5f, 0.0f);
        for (int i=0; i < 8; i++) {
            tgS[i] = new TransformGroup();
            trafoMatrix.setTranslation(vec);
            tgS[i].setTransform(trafoMatrix);
            modelGroup.addChild(tgS[i]);
            vec.add(inc);
            tgS[i].setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            tgS[i].setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            tgS[i].setCapability(TransformGroup.ENABLE_PICK_REPORTING);
            // Slide levers carry ids 2 to 9 under moveID.
            tgS[i].setUserData(new CheckID(moveID, i+2));
            tgS[i].addChild(new Link(lightSection));

            slideObj1[i] = new TransformGroup(transSlide1);
            slideObj2[i] = new TransformGroup(transSlide2);
            // Both holders of lever i link the same shGroupLight[i], so they always show the same
            // texture.
            slideObj1[i].addChild(new Link(shGroupLight[i]));
            slideObj2[i].addChild(new Link(shGroupLight[i]));
            tgS[i].addChild(slideObj1[i]);
            tgS[i].addChild(slideObj2[i]);
        }

        // load the calculator case part 2
        try {
            try {
                url = Schickard.class.getResource("models/wscase2.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            calcPart_2 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(calcPart_2, appCase);
        modelGroup.addChild(calcPart_2);

        // create the shared groups for the gearwheels and the hub
        BranchGroup gearwheel10 = new BranchGroup();
        BranchGroup gearwheel1  = new BranchGroup();
        BranchGroup hub         = new BranchGroup();
        SharedGroup g1 = new SharedGroup();
        SharedGroup g2 = new SharedGroup();
        SharedGroup g3 = new SharedGroup();

        try {
            try {
                url = Schickard.class.getResource("models/wsg10.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            gearwheel10 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(gearwheel10, AppData.redA);
        g1.addChild(gearwheel10);

        try {
            try {
                url = Schickard.class.getResource("models/wsg1.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            gearwheel1 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(gearwheel1, AppData.grayA);
        g2.addChild(gearwheel1);

        try {
            try {
                url = Schickard.class.getResource("models/wsg10u.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            hub = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(hub, AppData.brown2A);
        g3.addChild(hub);

        // create the gear section
        SubSection gear = new SubSection(canvas);
        // The two gear layouts differ only in wheel heights. sharedGroup1 puts g1 at -3.5 and g2
        // at -1.5; sharedGroup2 puts g1 at -2.5 and g2 at -4.5.
        SharedGroup sharedGroup1 = new SharedGroup();
        sharedGroup1.addChild(new Link(gear) );

        vec.set(0.0f, -3.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup tg2 = new TransformGroup(trafoMatrix);
        tg2.addChild(new Link(g1));
        sharedGroup1.addChild(tg2);

        vec.set(0.0f, -1.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup tg3 = new TransformGroup(trafoMatrix);
        tg3.addChild(new Link(g2));
        sharedGroup1.addChild(tg3);

        // create the second gear section
        SharedGroup sharedGroup2 = new SharedGroup();
        sharedGroup2.addChild(new Link(gear) );

        vec.set(0.0f, -2.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup tg4 = new TransformGroup(trafoMatrix);
        tg4.addChild(new Link(g1));
        sharedGroup2.addChild(tg4);

        vec.set(0.0f, -4.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup tg5 = new TransformGroup(trafoMatrix);
        tg5.addChild(new Link(g2));
        sharedGroup2.addChild(tg5);

        // create the groups for calculation
        TransformGroup[] calc = new TransformGroup[6];
        TransformGroup[] tmpC = new TransformGroup[6];
        trafo.rotX(Math.PI/2.0);

        vec.set(37.5f, -19.5f, 11.5f);
        inc.set(-7.5f, 0.0f, 0.0f);
        for (int i=0; i < 6; i++) {
            calc[i] = new TransformGroup();
            trafo.setTranslation(vec);
            calc[i].setTransform(trafo);
            modelGroup.addChild(calc[i]);
            vec.add(inc);

            tmpC[i] = new TransformGroup();
            tmpC[i].setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            tmpC[i].setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            tmpC[i].setCapability(TransformGroup.ENABLE_PICK_REPORTING);
            // Calc ids run from 0 to 5, unlike the lever ids, which start at 1, 2 or 7.
            tmpC[i].setUserData(new CheckID(calcID, i));
            calc[i].addChild(tmpC[i]);
            // Even columns (x = 37.5, 22.5, 7.5) use sharedGroup2, odd columns use sharedGroup1.
            if (i%2 == 0) {
                tmpC[i].addChild(new Link(sharedGroup2));
            } else {
                tmpC[i].addChild(new Link(sharedGroup1));
            }
        }

        // create the axle shared by all axle groups
        Primitive axle1 = new Cylinder(0.25f, 6.5f, AppData.brown1A);
        vec.set(0.0f, -2.25f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup ax1 = new TransformGroup(trafoMatrix);
        SharedGroup ax2 = new SharedGroup();
        ax1.addChild(axle1);
        ax2.addChild(ax1);

        // define the object capabilities
        axle1.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        axle1.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        axle1.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);

        // axles for calculator memory
        SharedGroup ax3 = new SharedGroup();
        ax3.addChild(new Link(ax2));

        vec.set(0.0f, -4.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup ax4 = new TransformGroup(trafoMatrix);
        ax4.addChild(new Link(g3));
        ax3.addChild(ax4);

        vec.set(0.0f, -3.5f, 0.0f);
        // rotY replaces the whole matrix, which drops the earlier rotX and the translation, so
        // setTranslation has to follow it.
        trafo.rotY(0.33929200658769765);
        trafo.setTranslation(vec);
        TransformGroup ax5 = new TransformGroup(trafo);
        ax5.addChild(new Link(g1));
        ax3.addChild(ax5);

        // axles for calculator memory
        SharedGroup ax6 = new SharedGroup();
        ax6.addChild(new Link(ax2));

        vec.set(0.0f, -1.5f, 0.0f);
        trafoMatrix.setTranslation(vec);
        TransformGroup ax7 = new TransformGroup(trafoMatrix);
        ax7.addChild(new Link(g3));
        ax6.addChild(ax7);

        vec.set(0.0f, -2.5f, 0.0f);
        trafo.rotY(0.33929200658769765);
        trafo.setTranslation(vec);
        TransformGroup ax8 = new TransformGroup(trafo);
        ax8.addChild(new Link(g1));
        ax6.addChild(ax8);

        // groups for axles
        TransformGroup[] axle = new TransformGroup[5];
        TransformGroup[] tmpA = new TransformGroup[5];
        // Restores the X rotation after the rotY calls above. setTranslation in the loop leaves
        // this rotation in place, so all five axles share it.
        trafo.rotX(Math.PI/2.0);

        // Axles sit midway between neighbouring calc columns, at x = 33.75, 26.25, 18.75, 11.25
        // and 3.75; for example (37.5 + 30) / 2 = 33.75. The step comes from inc as it was set for
        // the calc columns, so changing inc in between would shift every axle.
        vec.set(33.75f, -23.25f, 11.5f);
        for (int i=0; i < 5; i++) {
            axle[i] = new TransformGroup();
            trafo.setTranslation(vec);
            axle[i].setTransform(trafo);
            modelGroup.addChild(axle[i]);
            vec.add(inc);

            // These groups are not pick reportable and carry no user data. PickTurnCalculator
            // receives tmpA, which is why the transforms are writable.
            tmpA[i] = new TransformGroup();
            tmpA[i].setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            tmpA[i].setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            axle[i].addChild(tmpA[i]);
            // Even axles use ax3 and odd axles use ax6.
            if (i%2 == 0) {
                tmpA[i].addChild(new Link(ax3));
            } else {
                tmpA[i].addChild(new Link(ax6));
            }
        }

        // load the calculator case part 3
        try {
            try {
                url = Schickard.class.getResource("models/wscase3.wrl");
                scene = loader.load(url);
                System.out.println( url.toString() );
            } catch (Exception e) {scene = null;}
            calcPart_3 = scene.getSceneGroup();
        } catch (Exception e) {
            System.out.println("File not found.");
        }

        // define the object capabilities, set appearance
        initializeObject(calcPart_3, appCase);
        modelGroup.addChild(calcPart_3);

        // create the cylinder group for memory
        MemorySection memSect = new MemorySection(canvas, button);

        // create the levers for memory
        TransformGroup trafoM[] = new TransformGroup[6];
        vec.set(37.5f, -26.0f, 22.0f);
        inc.set(-7.5f, 0.0f, 0.0f);
        for (int i=0; i < 6; i++) {
            trafoM[i] = new TransformGroup();
            trafoMatrix.setTranslation(vec);
            trafoM[i].setTransform(trafoMatrix);
            modelGroup.addChild(trafoM[i]);
            vec.add(inc);
            rotM[i] = new TransformGroup();
            rotM[i].setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            rotM[i].setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            rotM[i].setCapability(TransformGroup.ENABLE_PICK_REPORTING);
            rotM[i].setUserData(new CheckID(rotateID, i+7));
            trafoM[i].addChild(rotM[i]);
            rotM[i].addChild(new Link(memSect));
        }

        // create the pick rotate behavior for rotation
      PickEngineRotateY rotateY = new PickEngineRotateY(root, canvas, bounds, Schickard.rotateID, 10000, -Math.PI/5, PickObject.USE_GEOMETRY);
      root.addChild(rotateY);

        // create the pick translate behavior for translation
        PickMouseTranslateXLimit pickTranslate = new PickMouseTranslateXLimit(root, canvas, bounds, Schickard.moveID, -8.5d, -4.75d, PickObject.USE_GEOMETRY);
        pickTranslate.getBehavior().setXFactor(0.25);
        root.addChild(pickTranslate);

        // create the turn calculator behavior for turn-animation
        calcBehavior = new PickTurnCalculator(root, canvas, bounds, tmpC, tmpA, Schickard.calcID, 20000, -Math.PI/5, PickObject.USE_GEOMETRY, area);
        root.addChild(calcBehavior);

      // create the help behavior for the help
      helpBehavior = new PickHelp(root, canvas, bounds, area, waitCursor);
      // Help starts disabled; changeHelpStatus switches it on and off.
      helpBehavior.setEnable(false);
        root.addChild(helpBehavior);

        // create the background sound for the rotate behavior
        try {
            url = Schickard.class.getResource("sounds/dooropen.wav");
            MediaContainer audio = new MediaContainer(url);
            System.out.println( url.toString() );
            audio.setCacheEnable(false);
            // Loop count 0 plays the sound once. It starts disabled with priority 1. If the sound
            // file is missing, only the sound is skipped.
            BackgroundSound soundObject = new BackgroundSound(
                audio, 0.8f, 0, true, false, false,
                bounds, 1.0f);
            soundObject.setCapability(Sound.ALLOW_ENABLE_WRITE);
            root.addChild(soundObject);
            rotateY.setSound(soundObject);
        } catch (Exception e) {}

        // create the background sound for the turn calculator behavior
        try {
            url = Schickard.class.getResource("sounds/doorslam.wav");
            MediaContainer audio = new MediaContainer(url);
            System.out.println( url.toString() );
            audio.setCacheEnable(true);
            // Loop count -1 repeats until stopped. It starts disabled with priority 2, above the
            // rotate sound.
            BackgroundSound soundObject = new BackgroundSound(
                audio, 0.8f, -1, false, false, false,
                bounds, 2.0f);
            soundObject.setCapability(Sound.ALLOW_ENABLE_WRITE);
            root.addChild(soundObject);
            calcBehavior.setSound(soundObject);
        } catch (Exception e) {}

        // return the root
        return root;
    } // end of createScene

    /**
     * Reinitialize objects.
     */
    public void setReset() {
        // Returns all twelve rotation and memory levers to their start orientation.
        for (int i = 0; i < 6; i++) {
            rotC[i].setTransform(identity);
            rotM[i].setTransform(identity);
        }
        // These values must match the slide lever layout in createScene. Only the translation is
        // reset, since trafoMatrix still holds an identity rotation. Every field used here is set
        // by createScene, so calling this earlier throws a NullPointerException.
        vec.set(-4.75f, 10.2f, 4.0f);
        inc.set(0.0f, -3.5f, 0.0f);
        for (int i = 0; i < 8; i++) {
            trafoMatrix.setTranslation(vec);
            tgS[i].setTransform(trafoMatrix);
            vec.add(inc);
        }
        calcBehavior.setReset(identity);
    } // end setReset

    /**
     * Enables or disables the help behavior.
     */
    public void changeHelpStatus(boolean status) {
        // Throws if createScene has not run.
        helpBehavior.setEnable(status);
    } // end changeHelpStatus

} // end of class Schickard
