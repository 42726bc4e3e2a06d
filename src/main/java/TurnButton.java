/*
 * Builds a shared knob: a gold-textured cylinder with a box grip standing on its upper face, both
 * sharing one appearance. Every face of both primitives is made pickable by geometry intersection.
 */
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.image.TextureLoader;

import java.net.URL;

import javax.media.j3d.Appearance;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Geometry;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

public class TurnButton extends SharedGroup{

  public TurnButton(Canvas3D canvas) {

	Primitive cylinder, button;
	URL url=null;
	Appearance ap=new Appearance();

	// If the image fails to load, the exception is caught and both parts use the untextured
	// appearance.
	try {
	  url=TurnButton.class.getResource("textures/wsgold.gif");
	  ap.setTexture((new TextureLoader(url,canvas)).getTexture());
	  System.out.println(url.toString());
	}
	catch (Exception e){};

	cylinder=new Cylinder(1.5f,1.0f,Primitive.GENERATE_NORMALS|Primitive.GENERATE_TEXTURE_COORDS,ap);
	cylinder.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	cylinder.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	cylinder.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	this.addChild(cylinder);
	// Box takes half-extents, so the grip is 1.6 wide, 1.0 tall and 0.6 deep.
	button=new Box(0.8f,0.5f,0.3f,Primitive.GENERATE_NORMALS|Primitive.GENERATE_TEXTURE_COORDS,ap);
	button.getShape(Box.BACK).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	button.getShape(Box.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	button.getShape(Box.FRONT).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	button.getShape(Box.LEFT).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	button.getShape(Box.RIGHT).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	button.getShape(Box.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
	Transform3D move=new Transform3D();
	// Raising it by 1.0 puts its y-range at 0.5 to 1.5, starting exactly on the cylinder's top at
	// 0.5, half of height 1.0.
	move.setTranslation(new Vector3f(0,1.0f,0));
	TransformGroup trans=new TransformGroup(move);
	trans.addChild(button);
	this.addChild(trans);

  }

}
