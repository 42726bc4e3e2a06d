/*
 * Builds a reusable subgraph: a thin disk with a texture on its top face, a short brown post on
 * the disk, and a linked turn button above the post. The constructor creates both cylinders, marks
 * every shape's geometry as intersectable so picking can hit it, and loads the disk texture. It
 * then adds three children: the button at y=2, the post at y=0.875 and the disk at the origin. As
 * a SharedGroup it can be placed in a scene through Link nodes.
 */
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

public class MemorySection extends SharedGroup{
  
  public MemorySection(Component canvas, TurnButton switchBub) {
    
    Cylinder tempCyl;
    Cylinder diskCyl;
    Appearance plastic;
    

    //configures the cylinder, note the size
    tempCyl = new Cylinder(0.5f, 1.25f, AppData.brown2A);
    //makes the cylinder pickable
    tempCyl.getShape(Cylinder.BOTTOM).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.TOP).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    tempCyl.getShape(Cylinder.BODY).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
  
    //creates the other cylinder section - thicker disk  
    diskCyl = new Cylinder(3.75f, 0.50f, Cylinder.GENERATE_NORMALS | Cylinder.GENERATE_TEXTURE_COORDS, AppData.whiteA);

    //and texture that disk
    plastic = new Appearance();
    plastic.setMaterial(MaterialData.whiteM);
    // If loading fails, the empty catch leaves the top face with the plain white material and no
    // texture.
    try {
      URL wulfImage = MemorySection.class.getResource("textures/wsmemory.jpg");
      plastic.setTexture(new TextureLoader(wulfImage, canvas).getTexture());
      System.out.println(wulfImage.toString());
    }
    catch(Exception ex) {}  
    
    // Only the disk's top face gets the textured appearance; its body and bottom keep
    // AppData.whiteA.
    diskCyl.getShape(Cylinder.TOP).setAppearance(plastic);
    diskCyl.getShape(Cylinder.BOTTOM).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    diskCyl.getShape(Cylinder.TOP).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    diskCyl.getShape(Cylinder.BODY).getGeometry().setCapability(GeometryArray.ALLOW_INTERSECT);
    
    //stick the button on the disk
    Transform3D buttonMoveT = new Transform3D();
    // The button sits at y=2, which is 0.5 above the post's top at 1.5.
    buttonMoveT.setTranslation(new Vector3f(0.0f, 2.0f, 0.0f));    
    TransformGroup switchBubbleT = new TransformGroup(buttonMoveT);
    
    Link uncoverButtonL = new Link(switchBub);
    switchBubbleT.addChild(uncoverButtonL);
    this.addChild(switchBubbleT);
    
    // move the small cylinder into place
    buttonMoveT.setTranslation(new Vector3f(0.0f, 0.875f, 0.0f));    
    // Cylinders are centred on their origin: the disk spans y -0.25 to 0.25, and the post (height
    // 1.25) centred at 0.875 spans 0.25 to 1.5, so it rests on the disk.
    TransformGroup cylinderT = new TransformGroup(buttonMoveT);
    cylinderT.addChild(tempCyl);
    this.addChild(cylinderT);

    // add the disk
    this.addChild(diskCyl);
    
  } 

}
