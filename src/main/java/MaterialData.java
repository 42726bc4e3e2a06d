import javax.media.j3d.Material;

/**
 * Wrapper class for a number of Material instances to be used in
 * the programs.  All are public, and there are only a few.
 */
class MaterialData {

   /**
    * Arguments are ambient, emissive, diffuse, specular and shininess. Emissive equal to the color
    * keeps it visible without lights; shininess must lie within 1 to 128.
    */
   public static final Material brown1M = new Material(
    ColorConstants.brown1, ColorConstants.brown1, 
    ColorConstants.brown1, ColorConstants.brown1, 60.0f );

   public static final Material whiteM = new Material(
    ColorConstants.white, ColorConstants.white, 
    ColorConstants.white, ColorConstants.white, 60.0f );

  public static final Material redM = new Material(
    ColorConstants.red, ColorConstants.red, 
    ColorConstants.red, ColorConstants.red, 60.0f );

  public static final Material brown2M = new Material(
    ColorConstants.brown2, ColorConstants.brown2, 
    ColorConstants.brown2, ColorConstants.brown2, 60.0f );

   public static final Material grayM = new Material(
    ColorConstants.gray, ColorConstants.gray, 
    ColorConstants.gray, ColorConstants.gray, 60.0f );
}
