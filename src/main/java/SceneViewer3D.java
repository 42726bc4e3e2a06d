import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
* This class instantiates a universe and the universes view platform.
* It takes the scene coming from outside (the nodes) and describes some standard behaviours
* for all kinds of 3D scenes.
*
*/
public class SceneViewer3D extends Canvas3D {

  /** The different cursors used by the behaviours */
  public static final Cursor hand_cursor = new Cursor(Cursor.HAND_CURSOR);
  public static final Cursor move_cursor = new Cursor(Cursor.MOVE_CURSOR);
  public static final Cursor zoom_cursor = new Cursor(Cursor.N_RESIZE_CURSOR);
  public static final Cursor default_cursor = new Cursor(Cursor.DEFAULT_CURSOR);

  //here, we save our scene, passed from outside
  private BranchGroup userScene;

  //we need a scenegraph for some behaviours
  private BranchGroup globalRoot = new BranchGroup();

  //we need a transformgroup to apply initial/changed view transforms to our root and all of its children
  private TransformGroup globalTrafo;

  //the universe we provide for our scene
  private SimpleUniverse universe;

  //reference to the viewer's viewing platform's transform group
  private TransformGroup vpTrans;

  /**
  * The constructor creats the universe platform and the necessary
  * geometry nodes. The scene is added later in setScene
  */
  public SceneViewer3D() {
    super(SimpleUniverse.getPreferredConfiguration());

    //create userScene for the scenegraph
    userScene = new BranchGroup();
    //create globaltrafo to transform or scene
    globalTrafo = new TransformGroup();
    globalTrafo.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    globalTrafo.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    // Capabilities must be set before the graph is compiled and made live. ChangeView, refresh and
    // the rotate behaviour all read or write this transform afterwards.
    globalTrafo.setCapability(TransformGroup.ENABLE_PICK_REPORTING);
    //now put trafo between root and scene
    globalRoot.addChild(globalTrafo);
    globalTrafo.addChild(userScene);

    //create universe to hold our Scene with the globalRoot
    universe = new SimpleUniverse(this);
    // This backs the viewer away from the origin so that objects near the origin are in view.
    universe.getViewingPlatform().setNominalViewingTransform();

    //get transformgroup of viewingplatform
    vpTrans = universe.getViewingPlatform().getViewPlatformTransform();

    //create AudioDevice which is essential when using Sound in the program
    universe.getViewer().createAudioDevice();
  }

  /**
   * Call this once. After compile and addBranchGraph the root is live, and Java 3D rejects adding
   * children to a live group without the matching capability.
   */
  public void setScene(Node userNode,Bounds bounds, Cursor user_cursor) {
    //here, we create some default behaviours

    //create a pickRotator to rotate the scene
    PickRotateSpecial pickRotator = new PickRotateSpecial(globalRoot,
    this,bounds,PickObject.USE_GEOMETRY,globalTrafo,user_cursor);
    // Rotation acts on globalTrafo, turning the scene itself. Zoom and translation act on vpTrans,
    // moving the viewer.
    globalRoot.addChild(pickRotator);

    //create a viewZoomer to zoom in the scene
    ViewZoom viewZoom = new ViewZoom(this);
    viewZoom.setTransformGroup(vpTrans);
    globalRoot.addChild(viewZoom);
    // The zoom behaviour only runs while these scheduling bounds intersect the view's activation
    // region.
    viewZoom.setSchedulingBounds(bounds);

    //create a viewTranslator to translate the scene
    ViewTranslateSpecial viewTrans = new ViewTranslateSpecial(globalRoot,
    this,bounds,PickObject.USE_GEOMETRY,vpTrans);
    globalRoot.addChild(viewTrans);

    //now insert the userNode to the scene
    userScene.addChild(userNode);

    //now, when all loaded, compile the globalRoot
    globalRoot.compile();

    // add the graph to the universe and show it
    universe.addBranchGraph(globalRoot);
  }

  /**
   * The behaviours read the right button as meta and the middle button as alt. Since Java 9
   * isMetaDown and isAltDown no longer report them, so every mouse event is passed on with
   * META_DOWN_MASK while button 3 takes part and ALT_DOWN_MASK while button 2 does.
   */
  private MouseEvent buttonsAsModifiers(MouseEvent e) {
    int mods = e.getModifiersEx();
    if (e.getButton() == MouseEvent.BUTTON3 || (mods & MouseEvent.BUTTON3_DOWN_MASK) != 0)
      mods |= MouseEvent.META_DOWN_MASK;
    if (e.getButton() == MouseEvent.BUTTON2 || (mods & MouseEvent.BUTTON2_DOWN_MASK) != 0)
      mods |= MouseEvent.ALT_DOWN_MASK;
    if (mods == e.getModifiersEx())
      return e;
    return new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), mods, e.getX(), e.getY(),
      e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(buttonsAsModifiers(e));
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(buttonsAsModifiers(e));
  }

  /** changes globalTrafo for globalRoot and vpTrans for views in Viewplatform */
  public void ChangeView(Transform3D globalTrans, Transform3D vpTransform) {
    globalTrafo.setTransform(globalTrans);
    // vpTransform places the viewer, not the scene.
    vpTrans.setTransform(vpTransform);
  }

  /** just rewrites globalTrafo */
  public void refresh() {
    // The current transform is written back unchanged. This needs both the read and the write
    // capability set in the constructor.
    Transform3D temp = new Transform3D();
    globalTrafo.getTransform(temp);
    globalTrafo.setTransform(temp);
  }
}
