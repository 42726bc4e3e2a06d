/*
 * Builds a shared subgraph for one slide lever: the given lever shape plus one small cylinder,
 * placed twice through two rotated, translated transform groups.
 */
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.Link;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

/**
 * <p>The <code>SlideSection</code> is used as the section for the slide levers.</p>
 */
public class SlideSection extends SharedGroup {

    /**
     * Creates the section for the slide levers.
     */
    public SlideSection(BranchGroup slide2) {
        Primitive cylinder;
        SharedGroup sharedGroup;
        TransformGroup tg1, tg2;
        Transform3D trafo = new Transform3D();
        Vector3f vec  = new Vector3f();

        // add the shape for the lever
        addChild(slide2);

        // Radius 0.25, height 0.75; the cylinder sits in its own SharedGroup so both pegs link to
        // one copy of the geometry.
        cylinder = new Cylinder(0.25f, 0.75f, AppData.brown1A);
        sharedGroup = new SharedGroup();
        sharedGroup.addChild(cylinder);
        // Intersect capability on all three parts lets geometry-based picking hit the pegs.
        cylinder.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        cylinder.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
        cylinder.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);

        vec.set(-5.0f, 1.65f, 1.375f);
        // rotX resets trafo to a pure 90° turn about x, laying the cylinder's y axis along z, so
        // it must come before setTranslation.
        trafo.rotX(Math.PI/2.0);
        trafo.setTranslation(vec);
        tg1 = new TransformGroup(trafo);
        tg1.addChild(new Link(sharedGroup));
        addChild(tg1);

        // Second peg sits 60.75 units further along x than the first (-5.0 to 55.75).
        vec.set(55.75f, 1.65f, 1.375f);
        trafo.rotX(Math.PI/2.0);
        trafo.setTranslation(vec);
        tg2 = new TransformGroup(trafo);
        tg2.addChild(new Link(sharedGroup));
        addChild(tg2);
    }
} // end of class SlideSection
