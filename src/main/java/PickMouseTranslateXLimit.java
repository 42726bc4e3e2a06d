import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.picking.PickMouseBehavior;
import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.behaviors.picking.PickingCallback;

import java.awt.event.MouseEvent;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;

/**
 * PickMouseTranslateXLimit places a MouseTranslate behavior node into
 * a scene graph.  This node allows objects in the view branch
 * to be translated along the X-Axis in the viewplatform when the mouse is dragged
 * with the specified button pressed.
 * The translation can be limited by a small and large x-value.
 */

public class PickMouseTranslateXLimit extends PickMouseBehavior implements
    MouseBehaviorCallback {

  /**
   * MouseTranslateXLimit behavior
   */
  MouseTranslateXLimit drag;

  /**
   * The pick mode
   */

  int pickMode = PickObject.USE_BOUNDS;

  /**
   * The callback, which defaults to null. You must explicitly set this to
   * use it.
   */
  private PickingCallback callback = null;

  /**
   * The transform group of the selected object
   */
  private TransformGroup currentTG;
  /**
   * A node is the target when its CheckID's first ID is this same String object. The comparison
   * uses ==, so the caller must pass the instance stored in the CheckID.
   */
  private String testID;
  private Object objectTemp;
  private Canvas3D canvas;

  /**
   * Creates a mouse translate behavior given the transform group.
   * 
   * @param root
   *            scene graph
   * @param canvas
   *            where the loaded scene is visualized
   * @param bounds
   *            the bounding region for picking
   * @param testID
   *            String-ID to detect the object specified by this behavior node
   * @param xMin
   * 			smallest x-value
   * @param xMax
   * 			biggest x-value
   */

  public PickMouseTranslateXLimit(BranchGroup root, Canvas3D canvas, Bounds bounds, String testID, double xMin, double xMax) {
    // The superclass supplies currGrp and pickScene, which are used below.
    super(canvas, root, bounds);

    // for the MouseTranslateXLimit
    drag = new MouseTranslateXLimit(MouseBehavior.MANUAL_WAKEUP);
    // drag was built with MANUAL_WAKEUP, so it runs only after wakeup() in updateScene. The
    // translation stays between xMin and xMax.
    drag.setXMin(xMin);
    drag.setXMax(xMax);
    // This target is replaced by the picked TransformGroup on each matching press.
    drag.setTransformGroup(currGrp); // initially attached to currGrp
    currGrp.addChild(drag);
    // Both behaviors share the same bounds, so the drag is scheduled wherever picking is.
    drag.setSchedulingBounds(bounds);
    setSchedulingBounds(bounds);
    this.testID = testID;
    this.canvas = canvas;
  }

  /**
   * Creates a MouseTranslateXLimit behavior given the transform group and specified pickmode.
   * 
   * @param root
   *            scene graph
   * @param canvas
   *            where the loaded scene is visualized
   * @param bounds
   *            the bounding region for picking
   * @param testID
   *            String-ID to detect the object specified by this behavior node
   * @param xMin
   *            smallest x-value
   * @param xMax
   * 			biggest x-value
   * @param newMode
   *            the PickingMode to use
   */

  public PickMouseTranslateXLimit(BranchGroup root, Canvas3D canvas, Bounds bounds, String testID, double xMin, double xMax, int newMode) {
    super(canvas, root, bounds);

    // for the MouseTranslate
    drag = new MouseTranslateXLimit(MouseBehavior.MANUAL_WAKEUP);
    drag.setXMin(xMin);
    drag.setXMax(xMax);
    drag.setTransformGroup(currGrp); // initially attached to currGrp
    currGrp.addChild(drag);
    drag.setSchedulingBounds(bounds);
    setSchedulingBounds(bounds);
    // Replaces the default mode that the first constructor keeps.
    pickMode = newMode;
    this.testID = testID;
    this.canvas = canvas;
  }

  /**
   * retrieve the translate behavior inside this behavior, allowing the user
   * to set/get the behavior's properties, as well as have access to the
   * transform group that the behavior controls
   * 
   * @return the MouseTranslateXLimit behavior that can be used to set/get behavior
   *         properties
   **/
  public MouseTranslateXLimit getBehavior() {
    // Returns the live instance, so changes to it act on this behavior.
    return drag;
  }

  /**
   * set the picking mode
   * 
   * @param newMode
   *            the picking mode to set
   */
  public void setPickMode(int newMode) {
    pickMode = newMode;
  }

  /**
   * return the picking mode
   * 
   * @return the picking mode
   */
  public int getPickMode() {
    return pickMode;
  }

  /**
   * Creates default criteria: wake up upon mouse press.
   * @return void
   */
  public void initialize() {
    conditions = new WakeupCriterion[1];
    conditions[0] = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);

    // A single press criterion, wrapped in the WakeupOr the superclass expects.
    wakeupCondition = new WakeupOr(conditions);
    wakeupOn(wakeupCondition);

  }

  /**
   * Detects whether an element of the loaded scene is pressed.
   * 
   * @param xpos
   *            position of the mouse
   * @param ypos
   *            position of the mouse
   * @return void
   */
  public void updateScene(int xpos, int ypos) {
    TransformGroup tempTG;
    boolean nullPickResult = true;
    
    // Ignore right- and middle mouse buttons
    // i.e. ALT is middle, META is right
    if (!mevent.isMetaDown() && !mevent.isAltDown()) {

      // Picking only happens when neither META nor ALT is reported.
      SceneGraphPath path = pickScene.pickClosest(xpos, ypos, pickMode);
      if (path != null) {

        int i = 0;
        while (i < path.nodeCount()) {

          // The path is scanned from the root toward the picked shape, and the first matching node
          // wins.
          if (!((objectTemp = (path.getNode(i)).getUserData()) instanceof CheckID)) {
            // node without check-ID, keep searching
          } else if (((CheckID) objectTemp).getID1() == testID) {

            canvas.setCursor(SceneViewer3D.hand_cursor);
            // The node carrying the matching CheckID must be a TransformGroup; any other type
            // throws ClassCastException here.
            tempTG = (TransformGroup) path.getNode(i);

            drag.setTransformGroup(tempTG);
            drag.wakeup();
            nullPickResult = false;

            // Kept so transformChanged reports the group actually being dragged.
            currentTG = tempTG;
            break;
          }

          i++;
        }

      }
    }
    // A press that hits no matching node tells the callback, if set, with a null group.
    if (nullPickResult == true) {
        if (callback!=null) {
               callback.transformChanged(PickingCallback.NO_PICK, null);
        }
    }

  }

  // When the drag behavior moves, tell the picking callback that it's
  // changed too.
  /**
   * The MouseBehavior is telling us its transform has changed.  It
   * doesn't tell us what it is, though, so we have to ask for the
   * transform that this behavior is controlling when we notify the
   * picking callback.
   * 
   * @param trans
   *            The behavior's new transform
   * @return void
   */
  public void transformChanged(int type, Transform3D trans) {
    // Tell the picking callback that the transform
    // has changed for this object.
    
    callback.transformChanged(0, currentTG);
  }

  /**
   * Registers the picking callback. While a callback is set, this behavior
   * receives the transform changes of the drag behavior and passes them on.
   * 
   * @param callback callback
   * @return void
   */

  public void setupCallback(PickingCallback callback) {
    this.callback = callback;
    // drag forwards its changes here only while a callback is set, so transformChanged runs only
    // with a non-null callback.
    if (callback == null) {
      drag.setupCallback(null);
    } else {
      drag.setupCallback(this); // we'll be the MouseBehaviorCallback
    }
  }

}
