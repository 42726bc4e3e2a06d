import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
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
 * Moves one fixed TransformGroup on meta-presses, unless the pick hits a node tagged for help.
 * Reports through a PickingCallback.
 */
public class ViewTranslateSpecial extends PickMouseBehavior implements MouseBehaviorCallback {

  //moves the special group:
  MouseTranslate translate;
  //pick mode used for picking the scene:
  int pickMode=PickObject.USE_BOUNDS;
  //to report an event:
  private PickingCallback callback=null;
  //the currently chosen object to move or ... that had been moved
  private TransformGroup currentTG;
  //the object this particular picking-object deals with
  private TransformGroup specialGroup;
  //user data of the picked nodes:
  private Object objectTemp;
  private Canvas3D canvas;

  public ViewTranslateSpecial(BranchGroup root,Canvas3D canv,Bounds waker,
							  TransformGroup v) {
    //waker = scheduling bounds,
    //v = the TG to change in position
        super(canv,root,waker);
	// currGrp is created by the PickMouseBehavior constructor, so this must follow super. The
	// translator drives v from the start.
	translate=new MouseTranslate(MouseBehavior.MANUAL_WAKEUP|MouseBehavior.INVERT_INPUT);
	currGrp.addChild(translate);
	translate.setTransformGroup(v);
	translate.setSchedulingBounds(waker);
	setSchedulingBounds(waker);
        specialGroup=v;
	// currentTG is never reassigned in this class, so it always equals specialGroup.
	currentTG=specialGroup;
	this.canvas=canv;
  }

  /**
   * Same as above, but also sets the pick mode used by updateScene.
   */
  public ViewTranslateSpecial(BranchGroup root,Canvas3D canv,
							  Bounds waker,int mode,TransformGroup v) {
    //waker = scheduling bounds,
    //v = the TG to change in position
    super(canv,root,waker);
	  translate=new MouseTranslate(MouseBehavior.MANUAL_WAKEUP|MouseBehavior.INVERT_INPUT);
	  currGrp.addChild(translate);
	  translate.setTransformGroup(v);
	  translate.setSchedulingBounds(waker);
	  setSchedulingBounds(waker);
      pickMode=mode;
      specialGroup=v;
	  currentTG=specialGroup;
	  this.canvas=canv;
  }

  public void initialize() {
	// Replaces the inherited wakeup set, so only a mouse press wakes this behavior.
	conditions=new WakeupCriterion[1];
    conditions[0]=new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
    wakeupCondition=new WakeupOr(conditions);
    wakeupOn(wakeupCondition);
  }

  public void setPickMode(int mode) {
    pickMode=mode;
  }

  public int getPickMode() {
    return(pickMode);
  }


  public void updateScene(int xpos,int ypos) {
  //Scene is updated, if user presses the mouse with meta but without alt:
  if (mevent.isMetaDown()&&(!mevent.isAltDown())) {
      SceneGraphPath sp=pickScene.pickClosest(xpos,ypos,pickMode);
      //check if clicking on sthg. else => possible special help visible...
      if ((sp!=null)&&(sp.nodeCount()!=1)) {
	  boolean helpVisible=false;
	  // Any node on the path whose CheckID differs from Schickard.moveID means help, which
	  // suppresses the move.
	  for (int idx=0; idx<sp.nodeCount();idx++) {
	      objectTemp=sp.getNode(idx).getUserData();
	      if ((objectTemp instanceof CheckID)&&
                  (((CheckID)objectTemp).getID1()!=Schickard.moveID)) {
		  helpVisible=true;
		  break;
	      }
	  }
	  //If a help is visible, don't move anything, but show the help:
	  if (helpVisible==true) {
	      if (callback!=null)
		  callback.transformChanged(PickingCallback.NO_PICK,null);
	  }
	  else {	//no help visible => something to move
	      canvas.setCursor(SceneViewer3D.move_cursor);
	      // Re-targets the translator before waking it, so it moves specialGroup.
	      translate.setTransformGroup(specialGroup);
	      translate.wakeup();
	  }
      }
      else {//(sp==null||(sp.nodeCount()==1)): special or raw: move abs. nec.!
	  canvas.setCursor(SceneViewer3D.move_cursor);
	  translate.setTransformGroup(specialGroup);
	  translate.wakeup();
      }
  }//cond. of meta click
}


//============================================

  public void transformChanged(int type, Transform3D transform) {
    // Only reached with a non-null callback, because setupCallback registers this object with
    // translate only then.
    callback.transformChanged(PickingCallback.TRANSLATE,currentTG);
  }

  /**
   * Passing null also detaches this object from translate.
   */
  public void setupCallback(PickingCallback callback){
    this.callback=callback;
    if(this.callback==null)
      translate.setupCallback(null);
    else
      translate.setupCallback(this);
  }


}
