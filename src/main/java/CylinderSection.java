import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Component;
import java.net.URL;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Link;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

public class CylinderSection extends SharedGroup{
  
  public CylinderSection(Component canvas, TurnButton switchBub) {
    
    Cylinder tempCyl;
    Appearance plastic;
    //keeps a place to create temporary 3D transforms - it points to the identity
    //matrix
    Transform3D tempTrans = new Transform3D();
    //moves the button up to the top of the cylinder
    Vector3f buttonMoveV = new Vector3f();

    //  create a transform - move the turn button up
    buttonMoveV.set(0.0f, 23.5f, 0.0f);
    // Cylinders are centered on their origin. The brown one at y 3.0 with height 40 spans -17 to
    // 23, so the button sits 0.5 above its top.
    tempTrans.setTranslation(buttonMoveV);
    Transform3D buttonMoveT = new Transform3D(tempTrans);
    //adds it to the button as a transform group
    TransformGroup switchBubbleT = new TransformGroup(buttonMoveT);
    Link uncoverButtonL = new Link(switchBub);
    switchBubbleT.addChild(uncoverButtonL);
    
    this.addChild(switchBubbleT);


    //configures the cylinder
    tempCyl = new Cylinder(1.0f, 40.0f, AppData.brown2A);
    //makes the cylinder pickable and moves it into place
    tempCyl.getShape(Cylinder.BOTTOM).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.TOP).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.BODY).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    
    buttonMoveV.set(0.0f, 3.0f, 0.0f);
    buttonMoveT.setTranslation(buttonMoveV);
    
    TransformGroup cylinderT = new TransformGroup(buttonMoveT);
    
    cylinderT.addChild(tempCyl);
    this.addChild(cylinderT);


    //creates the other, textured cylinder section
    tempCyl = new Cylinder(3.0f, 33.0f, Cylinder.GENERATE_NORMALS | Cylinder.GENERATE_TEXTURE_COORDS, AppData.whiteA);

    plastic = new Appearance();
    plastic.setMaterial(MaterialData.whiteM);
    // A missing or unloadable image is swallowed here, and the body keeps plain white material.
    // The path prints only on success.
    try {
      URL wulfImage = CylinderSection.class.getResource("textures/wsneper.jpg");
      plastic.setTexture(new TextureLoader(wulfImage, canvas).getTexture());
      System.out.println(wulfImage.toString());
    }
    catch(Exception ex) {}  
    
    // Only the body gets the texture; the caps keep whiteA.
    tempCyl.getShape(Cylinder.BODY).setAppearance(plastic);
    tempCyl.getShape(Cylinder.BOTTOM).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.TOP).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.BODY).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);



    //create a rotate transform about the Y axis
    tempTrans.rotY(-0.09519977738150888);
    // rotY replaced the whole matrix and dropped the earlier translation, so this cylinder stays
    // centered, spanning -16.5 to 16.5, and is only turned about Y.
    TransformGroup cylTop = new TransformGroup(tempTrans);
    cylTop.addChild(tempCyl);

    this.addChild(cylTop);
  } 

}
