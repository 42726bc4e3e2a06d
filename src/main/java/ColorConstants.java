/*
 * Defines shared RGB colours as Color3f values, with each component from 0 to 1, for MaterialData
 * to build materials from. Color3f is mutable, so a change to one of these static instances would
 * reach every user of it.
 */
import javax.vecmath.Color3f;

class ColorConstants {

  public static final Color3f red = new Color3f(1.0f, 0.0f, 0.0f);
  public static final Color3f green = new Color3f(0.0f, 1.0f, 0.0f);
  public static final Color3f blue = new Color3f(0.0f, 0.0f, 1.0f);
  public static final Color3f yellow = new Color3f(1.0f, 1.0f, 0.0f);
  public static final Color3f cyan = new Color3f(0.0f, 1.0f, 1.0f);
  public static final Color3f magenta = new Color3f(1.0f, 0.0f, 1.0f);
  public static final Color3f white = new Color3f(1.0f, 1.0f, 1.0f);
  public static final Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
  public static final Color3f skyBlue = new Color3f(0.17f, 0.65f, 0.92f);
  public static final Color3f gray = new Color3f(0.5f, 0.5f, 0.5f);
  /**
   * The two browns differ in lightness: brown1 is a lighter tan and brown2 a much darker brown.
   */
  public static final Color3f brown1 = new Color3f(0.30f, 0.27f, 0.1f);
  public static final Color3f brown2 = new Color3f(0.15f, 0.04f, 0.01f);    
 }
