/*
 * Builds a shared subgraph of three coaxial cylinders stacked along y: a thin rod, a wide thin
 * disc and a broad drum. The disc's upper face and the drum's side take textures loaded through
 * the given canvas, and every face is made pickable.
 */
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

public class SubSection extends SharedGroup{

  public SubSection(Canvas3D canvas) {
	  Primitive top,middle,bottom;
	  Transform3D move=new Transform3D();
	  Vector3f vec=new Vector3f();
	  URL url=null;

      //create the 3 parts of the sub-section
      top = new Cylinder(0.25f,7.75f,AppData.brown2A);
      middle=new Cylinder(3.0f,0.75f,Primitive.GENERATE_NORMALS|Primitive.GENERATE_TEXTURE_COORDS,AppData.brown2A);
      Appearance ap=new Appearance();
      ap.setMaterial(MaterialData.brown2M);
      // Any loading failure is caught, leaving the disc's top with the brown material and no
      // texture.
      try {
	url=SubSection.class.getResource("textures/wswheel.jpg");
	ap.setTexture((new TextureLoader(url,canvas)).getTexture());
	System.out.println(url.toString());
      }
      catch(Exception e){};
      // Only the TOP face is textured; the disc's rim and underside keep AppData.brown2A.
      middle.getShape(Cylinder.TOP).setAppearance(ap);
      bottom=new Cylinder(3.5f,2.0f,Primitive.GENERATE_NORMALS|Primitive.GENERATE_TEXTURE_COORDS,AppData.whiteA);
      ap=new Appearance();
      ap.setMaterial(MaterialData.whiteM);
      try {
	url=SubSection.class.getResource("textures/wsbarrel.jpg");
	ap.setTexture((new TextureLoader(url,canvas)).getTexture());
	System.out.println(url.toString());
      }
      catch (Exception e) {};
      bottom.getShape(Cylinder.BODY).setAppearance(ap);
      //set geometry capabilities:
      top.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      // Capabilities must be set before the group goes live, so geometry picking can intersect
      // these faces.
      top.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      top.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      middle.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      middle.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      middle.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      bottom.getShape(Cylinder.BOTTOM).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      bottom.getShape(Cylinder.TOP).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      bottom.getShape(Cylinder.BODY).getGeometry().setCapability(Geometry.ALLOW_INTERSECT);
      //move and attach the middle and the top part, the bottom part stays in place:
      vec.set(0,4.0f-1.375f,0);
      // 4.0-1.375 = 2.625 centres the disc, half-height 0.375, so it spans 2.25 to 3.0; the drum
      // stays at the origin, spanning -1 to 1.
      move.setTranslation(vec);
      TransformGroup trans2=new TransformGroup(move);
      trans2.addChild(middle);
      // -5.0+3.375 = -1.625 puts the rod, half-height 3.875, at -5.5 to 2.25, so its upper end
      // meets the disc's underside.
      vec.set(0,-5.0f+3.375f,0);
      move.setTranslation(vec);
      TransformGroup trans1=new TransformGroup(move);
      trans1.addChild(top);
      this.addChild(trans1);
      this.addChild(trans2);
      this.addChild(bottom);

  }

}
