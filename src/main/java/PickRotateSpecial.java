import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.behaviors.picking.PickingCallback;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

/**
 * PickRotateSpecial places a MouseRotate behavior node into
 * a scene graph.  This node allows objects in the view branch
 * to be rotated when the mouse is dragged with the left button pressed.
 */

public class PickRotateSpecial extends Behavior implements
        MouseBehaviorCallback {
    /** The pick object. */
    protected PickObject pickScene;

    /** The event criterion */
    protected WakeupOnAWTEvent pressCriterion;
    
    /** boolean value to detect button pressed*/
    protected boolean buttonPress = false;

    /** The transform group that holds the rotate behavior. */
    protected TransformGroup currGrp;

    /** Flag determines whether or not to print debugging statements. */
    protected static final boolean debug = false;
    
    /** AWT MouseEvent that caused wakeup */
    protected MouseEvent mevent;

    /**
     * MouseRotate behavior
     */
    MouseRotate drag;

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
     * The one group this behavior rotates, whatever is picked.
     */
    private TransformGroup specialGroup;
    private Canvas3D canvas;
    private Cursor rotateCursor;
    
    /**
     * Creates a mouse rotating behavior given the transform group.
     * @param root scene graph
     * @param canvas where the loaded scene is visualized
     * @param bounds the bounding region for picking
     * @param specialGroup detected node that will be rotated
     * @param rotateCursor global rotation cursor
     */

    public PickRotateSpecial(BranchGroup root,Canvas3D canvas, Bounds bounds, TransformGroup specialGroup, Cursor rotateCursor) {

        // for the MouseRotate  
        currGrp = new TransformGroup();
        // Capabilities are set before currGrp joins root, because they cannot change once the node
        // is live or compiled.
        currGrp.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        currGrp.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        // currGrp only hosts the drag behavior so that it is part of the scene; it is never
        // rotated.
        root.addChild(currGrp);
        // Picking covers everything under root.
        pickScene=new PickObject(canvas,root);
        
        // MANUAL_WAKEUP means the rotation runs only after drag.wakeup() in updateScene.
        drag = new MouseRotate(MouseBehavior.MANUAL_WAKEUP);
        currGrp.addChild(drag);
        // The rotation target is specialGroup, not the host currGrp.
        drag.setTransformGroup(specialGroup);
        drag.setSchedulingBounds(bounds);
        setSchedulingBounds(bounds);
        this.specialGroup=specialGroup;
        // currentTG is never reassigned, so the callback always hears about specialGroup.
        currentTG=specialGroup;
        this.canvas=canvas;
        this.rotateCursor=rotateCursor;
    }

    /**
     * Creates a behavior given the transform group and picking mode.
     * @param root scene graph
     * @param canvas where the loaded scene is visualized
     * @param bounds the bounding region for picking
     * @param newMode the picking mode to use
     * @param specialGroup detected node that will be rotated
     * @param rotateCursor global rotation cursor
     */

    public PickRotateSpecial(BranchGroup root, Canvas3D canvas, Bounds bounds, int newMode, TransformGroup specialGroup, Cursor rotateCursor) {

        // for the MouseRotate
        currGrp = new TransformGroup();
        currGrp.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        currGrp.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        root.addChild(currGrp);
        pickScene=new PickObject(canvas,root);
        
        drag = new MouseRotate(MouseBehavior.MANUAL_WAKEUP);
        currGrp.addChild(drag);
        drag.setTransformGroup(specialGroup);
        drag.setSchedulingBounds(bounds);
        setSchedulingBounds(bounds);        
        pickMode = newMode;
        this.specialGroup=specialGroup;
        currentTG=specialGroup;
        this.canvas=canvas;
        this.rotateCursor=rotateCursor;
    
    }

    
    /**
     * set the picking mode
     *
     * @param newMode the picking mode to set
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
     */
    public void initialize() {
      // Only presses wake this behavior; the drag itself is handled by drag once it is woken.
      pressCriterion = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
      wakeupOn(pressCriterion);
    }
    
    /**
     * Records whether the mouse-event is a button press
     * @param evt mouse-event
     */
    
    private void processMouseEvent(MouseEvent evt)
    {
      // Reset per event so only a real press starts picking.
      buttonPress = false;

        if((evt.getID() == MouseEvent.MOUSE_PRESSED))
        {
            buttonPress = true;
            return;
        }
    }
    
    /**
     * Supports the picking-activity and detection of the objects under the pressed mouse-button
     * @param criteria stimulus-condition
     */
  
    public void processStimulus(Enumeration criteria) {
        WakeupCriterion wakeup;
        AWTEvent[] event = null;
        int x = 0, y = 0;        
        
        while (criteria.hasMoreElements()) {
            wakeup = (WakeupCriterion) criteria.nextElement();
            if (wakeup instanceof WakeupOnAWTEvent)
                event = ((WakeupOnAWTEvent) wakeup).getAWTEvent();
        }
        if (event[0] instanceof MouseEvent) {
            mevent = (MouseEvent) event[0];
            processMouseEvent(mevent);
            x = mevent.getPoint().x;
            y = mevent.getPoint().y;
        }
        // x and y stay 0 when no mouse event arrived, but then no press is recorded.
        if (buttonPress) {
               updateScene(x,y);
        } 
        // Re-armed every time; otherwise the next press would not be seen.
        wakeupOn(pressCriterion);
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
    
    // Ignore right- and middle mouse buttons
    // i.e. ALT is middle, META is right
    if (!mevent.isMetaDown() && !mevent.isAltDown()) {

      // Uses the same pick mode as the accessors above.
      SceneGraphPath path = pickScene.pickClosest(xpos, ypos, pickMode);

      // only an empty pick or a single-node path starts the rotation
      if (path != null && path.nodeCount() != 1) {
        // A hit on a path with more than one node starts no rotation; only the callback, if set,
        // hears of it with a null group.
        if (callback!=null){
            callback.transformChanged(PickingCallback.NO_PICK, null);
        }
      } else {
        // Empty space or a one-node path switches the cursor and starts rotating specialGroup for
        // this press.
        canvas.setCursor(rotateCursor);
        // Set again before every wakeup, so the rotation applies to specialGroup even if drag was
        // retargeted through its field.
        drag.setTransformGroup(specialGroup);
        drag.wakeup();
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
    
    callback.transformChanged(PickingCallback.ROTATE, currentTG);
  }

  /**
   * Registers the picking callback. While a callback is set, this behavior
   * receives the transform changes of the drag behavior and passes them on.
   * 
   * @param callback callback
   * @return void
   */

  public void setupCallback(PickingCallback callback) {
    // Stored before drag is wired up, so a forwarded change always finds the new callback.
    this.callback = callback;
    if (callback == null) {
      drag.setupCallback(null);
    } else {
      drag.setupCallback(this); // we'll be the MouseBehaviorCallback
    }
  }
    
}
