import com.sun.j3d.utils.behaviors.picking.PickObject;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

/**
 * Supports the context-dependent user-help.
 * When the mouse is moved, the part of the calculator under the cursor is detected.
 * The help information is modified.
 * The shape of the cursor is changed.
 */

public class PickHelp extends Behavior {

  protected PickObject pickScene;
  protected WakeupOnAWTEvent moveCriterion;
  protected boolean buttonPress = false;
  /**
   * True once a node on the picked path carries a CheckID; reset at the start of every update so
   * an earlier hit does not keep the hand cursor.
   */
  protected boolean partFound = false;
  protected MouseEvent mevent;
  private Canvas3D canvas;
  private TextArea textArea;
  private Object objTemp;
  private Cursor helpCursor;

  /**
   * Constructor.
   * Stores the scene to navigate around; where to retrieve the check informations; and the help that has to be displayed.
   * 
   * @param location of the scene
   * @param canvas where the loaded scene is visualized
   * @param region
   * @param textArea component where the user-help has to be displayed
   * @param helpCursor the used cursor shape if no special object is pointed
   */

  public PickHelp(BranchGroup location, Canvas3D canvas, Bounds region, TextArea textArea, Cursor helpCursor) {
    // Picking only sees the subtree under location, as drawn in this canvas.
    this.pickScene = new PickObject(canvas, location);
    this.canvas = canvas;
    // The behavior only runs while these bounds intersect the view platform's activation region.
    setSchedulingBounds(region);
    this.textArea=textArea;
    this.helpCursor=helpCursor;
  }

  /**
   * Initialize
   * @return void
   */
  
  public void initialize() {
    // Only plain mouse moves wake this behavior; AWT reports moves with a button held as
    // MOUSE_DRAGGED.
    moveCriterion = new WakeupOnAWTEvent(MouseEvent.MOUSE_MOVED);
    wakeupOn(moveCriterion);
  }

  /**
   * Records whether the mouse-event involves a mouse button
   * @param evt mouse-event
   * @return void
   */
  
  private void processMouseEvent(MouseEvent evt) {
    // Cleared on every event so a press seen earlier does not carry over.
    buttonPress = false;
    if (evt.getID() == MouseEvent.MOUSE_PRESSED | evt.getID() == MouseEvent.MOUSE_CLICKED | evt.getID() == MouseEvent.MOUSE_DRAGGED) {
      buttonPress = true;
      return;
    }
  }

  /**
   * Supports the picking-activity and detection of the objects under the moved mouse-cursor
   * @param criteria stimulus-condition
   * @return void
   */
  
  public void processStimulus(Enumeration criteria) {
    WakeupCriterion wakeup;
    AWTEvent[] event = null;
    int x = 0, y = 0;
    while (criteria.hasMoreElements()) {
      wakeup = (WakeupCriterion) criteria.nextElement();
      if (wakeup instanceof WakeupOnAWTEvent) {
        event = ((WakeupOnAWTEvent) wakeup).getAWTEvent();
      }
    }
    // Only the first event of the last AWT criterion in the enumeration is handled.
    if (event[0] instanceof MouseEvent) {
      mevent = (MouseEvent) event[0];
      processMouseEvent(mevent);
      x = mevent.getPoint().x;
      y = mevent.getPoint().y;
      updateScene(x, y);    
    }
    // A behavior wakes once per wakeupOn call; without re-arming, later moves would be ignored.
    wakeupOn(moveCriterion);
  }

  /**
   * Updates the help-information in the textArea and changes the shape of the cursor if the cursor points to an element of the calculator.
   * @param xpos position of the mouse-cursor
   * @param ypos position of the mouse-cursor
   * @return void
   */
  
  public void updateScene(int xpos, int ypos) {
    partFound = false;
    // note that the coordinate (0,0) is at the top,left corner of the canvas
    SceneGraphPath path = pickScene.pickClosest(xpos, ypos, PickObject.USE_GEOMETRY);
    // A null path means nothing is under the cursor, so the general help below is shown.
    if (path == null) {
      // there are no primitives here
    } else {
      // get the group that it is contained in
      for (int i = 0; i < path.nodeCount(); i++) {
        // Every node from the root to the picked shape is checked; when several carry a CheckID,
        // the last one's text stays.
        objTemp = (path.getNode(i)).getUserData();
        if (objTemp instanceof CheckID) {
          partFound = true;
          // partID contains the name of the specified element
          String partID = ((CheckID) objTemp).getID1();
          int partNumber = ((CheckID) objTemp).getID2();
          canvas.setCursor(SceneViewer3D.hand_cursor);
          if (partID == Schickard.rotateID) {
            // Values below 7 are shown as they are. From 7 on, 6 is subtracted for the memory
            // discs, so 8 is shown as digit 2.
            if (partNumber < 7) // numbers in internal wheels
              textArea.setText(
                  "Here you can change the " + partNumber + ". digit of the number that is displayed in the first line.\n" + "LEFT-CLICK: Turn cylinder clockwise,\n" + "RIGHT-CLICK: Turn cylinder anticlockwise,\n" + "MIDDLE-BUTTON: Zoom in/out.\n"
                      + "GOOD VIEW TO SEE THE NUMBERS: Front View or Top View");
            else // number in external wheels
              textArea.setText(
                  "Here you can change the " + (partNumber - 6) + ". digit of the number that is stored in the memory discs.\n" + "LEFT-CLICK: Turn memory disc clockwise.\n" + "RIGHT-CLICK: Turn anticlockwise,\n" + "MIDDLE-BUTTON: Zoom in/out.\n"
                      + "GOOD VIEW TO SEE THE NUMBERS: Bird View.");
          } else if (partID == Schickard.calcID) {
            // help line that will help to use the cylinders of the calculator to calculate
            int step = (int) Math.pow(10, partNumber);
            // step is 10 to the power partNumber: partNumber 2 names wheel 3 and a step of 100.
            textArea.setText(
                "Here you can turn the " + (partNumber + 1) + ". wheel of the adding machine.\n" + "LEFT-CLICK: Add " + step + " to the current number,\n" + "RIGHT-CLICK: Subtract " + step + " from the current number,\n"
                    + "MIDDLE-BUTTON: Zoom in/out.\n" + "GOOD VIEW TO SEE THE NUMBERS: Bird View.");
          } else if (partID == Schickard.moveID) {
            textArea.setText(
                "Here you can move the " + partNumber + ". slide by HOLDING DOWN THE LEFT BUTTON.\n" + "SLIDE AT TOTAL LEFT: Small Windows are fully visible for calculation.\n" + "SLIDE AT TOTAL RIGHT: Small Windows are covered.\n"
                    + "MIDDLE-BUTTON: Zoom in/out  -  RIGHT-BUTTON: Move the whole machine.\n" + "GOOD VIEW TO MOVE THE SLIDES: Front View or Top View.");
          }
        }

      }

    }
    // With no CheckID hit, the cursor is reset only while no button is held, but the text is
    // always replaced.
    if (!partFound) {
      // here an element of the scene is pointed, that is not manipulatable
      if (!buttonPress)
        canvas.setCursor(helpCursor);
      textArea.setText("This is not a part of the calculator you can modify.\n" + "HOLD DOWN LEFT BUTTON: Rotate the whole machine,\n" + "HOLD DOWN MIDDLE BUTTON: Zoom in or out,\n"
          + "HOLD DOWN RIGHT BUTTON: Move the whole machine.");
    }
  }
}
