/*
 * Provides one shared Appearance per colour, each a private Appearance subclass whose constructor
 * attaches the matching Material from MaterialData. The static final fields are built once, when
 * AppData is first used. Every scene object that references a field shares that one instance, so a
 * change to it shows on all of them.
 */
import javax.media.j3d.Appearance;

class AppData {
    
  public static final Brown1Appearance brown1A = new Brown1Appearance();
  public static final Brown2Appearance brown2A = new Brown2Appearance();
  public static final WhiteAppearance whiteA = new WhiteAppearance();
  public static final RedAppearance redA = new RedAppearance();
  public static final GrayAppearance grayA = new GrayAppearance();
  
  
  /**
   * Each subclass exists only to set its material in the constructor, so an instance already
   * carries its colour when it is created.
   */
  private static class Brown1Appearance extends Appearance {
    
    public Brown1Appearance() {
      super();
      super.setMaterial(MaterialData.brown1M);
    }  
  }
  
  private static class Brown2Appearance extends Appearance {
    
    public Brown2Appearance() {
      super();
      super.setMaterial(MaterialData.brown2M);
    }  
  }
  
  private static class WhiteAppearance extends Appearance {
    
    public WhiteAppearance() {
      super();
      super.setMaterial(MaterialData.whiteM);
    }  
  }
  
  private static class RedAppearance extends Appearance {
    
    public RedAppearance() {
      super();
      super.setMaterial(MaterialData.redM);
    }  
  }
  
  private static class GrayAppearance extends Appearance {
    
    public GrayAppearance() {
      super();
      super.setMaterial(MaterialData.grayM);
    }  
  }
  

    
}
