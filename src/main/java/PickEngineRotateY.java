/*
 * Rotates a picked TransformGroup about Y by a set angle when the mouse is pressed on it. The
 * behaviour wakes on each mouse press. Unless a turn is already running, updateScene picks the
 * closest path and looks for a node whose user data is a CheckID with a matching first ID. A new
 * thread then runs run(), which applies duration small steps and finally sets the exact full
 * rotation from the starting transform. The active flag is set when a pick succeeds and cleared
 * when run ends. While it is set, new picks and changes to the angle or duration are refused.
 */
import com.sun.j3d.utils.behaviors.picking.PickObject;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Sound;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

public class PickEngineRotateY extends Behavior implements Runnable{
  protected PickObject pickScene;
  protected TransformGroup currGrp;
  protected MouseEvent mevent;
  protected WakeupOnAWTEvent pressCriterion;
  int pickMode = PickObject.USE_BOUNDS;
  /**
   * Total turn per press, in radians.
   */
  protected double overall_angle;
  /**
   * Counts loop steps in run, not milliseconds; nothing in the loop waits.
   */
  protected long duration;
  
  /**
   * dRotateY and dNRotateY hold one step of plus or minus overall_angle/duration, and RotateY and
   * NRotateY hold the full turn. With the defaults, π/2 over 10000 steps gives about 0.000157 rad
   * per step.
   */
  private Transform3D currXform, tempTrans, dRotateY, RotateY, dNRotateY, NRotateY;
  /**
   * Chooses the negative direction for the current turn.
   */
  private boolean rightPress = false;
  
  
  /**
   * Volatile because it is written on the worker thread and read on the behaviour thread.
   */
  protected volatile boolean active = false;
  
  private String nameID;
  private Object objectTemp; 
  private Canvas3D canvas;
  private Sound sound;
  private boolean soundSet = false;
  
  public PickEngineRotateY( BranchGroup scene, Canvas3D canvas,
			   Bounds bounds, String nameID ) {
    // Placeholder until updateScene replaces it with the picked node.
    currGrp = new TransformGroup(); 			   
    pickScene = new PickObject( canvas, scene );
    currXform = new Transform3D();
    tempTrans = new Transform3D();
    duration = 10000;
    overall_angle = Math.PI/2;
    dRotateY = new Transform3D();
    dRotateY.rotY(overall_angle/duration);
    RotateY = new Transform3D();
    RotateY.rotY(overall_angle);
    dNRotateY = new Transform3D();
    dNRotateY.rotY(-overall_angle/duration);
    NRotateY = new Transform3D();
    NRotateY.rotY(-overall_angle);    

    setSchedulingBounds( bounds );
    
    this.nameID = nameID;    
    this.canvas = canvas;
  }

  public PickEngineRotateY( BranchGroup scene, Canvas3D canvas,
			   Bounds bounds, String nameID, long duration, double overall_angle ) {
    currGrp = new TransformGroup(); 			   
    pickScene = new PickObject( canvas, scene );
    currXform = new Transform3D();
    tempTrans = new Transform3D();
    this.duration = duration;
    this.overall_angle = overall_angle;
    dRotateY = new Transform3D();
    dRotateY.rotY(this.overall_angle/this.duration);
    RotateY = new Transform3D();
    RotateY.rotY(this.overall_angle);
    dNRotateY = new Transform3D();
    dNRotateY.rotY(-this.overall_angle/this.duration);
    NRotateY = new Transform3D();
    NRotateY.rotY(-this.overall_angle);
    
    setSchedulingBounds( bounds );
    
    this.nameID = nameID;
    this.canvas = canvas;
  }
  
  public PickEngineRotateY( BranchGroup scene, Canvas3D canvas,
			   Bounds bounds, String nameID, int pickMode ) {	
    currGrp = new TransformGroup(); 			     
    pickScene = new PickObject( canvas, scene );
    currXform = new Transform3D();
    tempTrans = new Transform3D();
    duration = 10000;
    overall_angle = Math.PI/2;
    dRotateY = new Transform3D();
    dRotateY.rotY(overall_angle/duration);
    RotateY = new Transform3D();
    RotateY.rotY(overall_angle);
    dNRotateY = new Transform3D();
    dNRotateY.rotY(-overall_angle/duration);
    NRotateY = new Transform3D();
    NRotateY.rotY(-overall_angle);
    
    setSchedulingBounds( bounds );
    this.pickMode = pickMode;
    
    this.nameID = nameID;
    this.canvas = canvas;
  }

  public PickEngineRotateY( BranchGroup scene, Canvas3D canvas,
			   Bounds bounds, String nameID, long duration, double overall_angle, int pickMode ) {
    currGrp = new TransformGroup(); 			   
    pickScene = new PickObject( canvas, scene );
    currXform = new Transform3D();
    tempTrans = new Transform3D(); 
    this.duration = duration;   
    this.overall_angle = overall_angle;
    dRotateY = new Transform3D();
    dRotateY.rotY(this.overall_angle/this.duration);
    RotateY = new Transform3D();
    RotateY.rotY(this.overall_angle);
    dNRotateY = new Transform3D();
    dNRotateY.rotY(-this.overall_angle/this.duration);
    NRotateY = new Transform3D();
    NRotateY.rotY(-this.overall_angle);
    
    setSchedulingBounds( bounds );
    this.pickMode = pickMode;
    
    this.nameID = nameID;
    this.canvas = canvas;
  }

  /**
   * A null argument is ignored, and any earlier sound stays set.
   */
  public void setSound(Sound sound) {
    if(sound != null) {
      this.sound = sound;
      soundSet = true;
    }
  }

  public void setPickMode( int pickMode ) {
    this.pickMode = pickMode;
  }
  
  public int getPickMode() {
    return pickMode;
  }
  

  public boolean isActive() {
    return active;
  }
  
  public long getDuration() {
    return duration;
  }
  
  /**
   * The step transforms are rebuilt for the new duration through setOverallAngle.
   */
  public void setDuration(long duration) {
    // Ignored while a turn runs.
    if(!active) {
      this.duration = duration;
      setOverallAngle(overall_angle);
    }
  }
  
  public double getOverallAngle() {
    return overall_angle;
  }
  
  /**
   * Rebuilds all four rotations from the new angle and the current duration; ignored while active.
   */
  public void setOverallAngle(double overall_angle) {
    if(!active) {
      this.overall_angle = overall_angle;
      dRotateY = new Transform3D();
      dRotateY.rotY(this.overall_angle/duration);
      RotateY = new Transform3D();
      RotateY.rotY(this.overall_angle);
      dNRotateY = new Transform3D();
      dNRotateY.rotY(-this.overall_angle/duration);
      NRotateY = new Transform3D();
      NRotateY.rotY(-this.overall_angle);
    }
  }


  // method required for the Behavior class
  public void initialize() {
    // Only presses wake the behaviour; drags and releases do not.
    pressCriterion = new WakeupOnAWTEvent( MouseEvent.MOUSE_PRESSED );
    wakeupOn( pressCriterion );
  }
  
  // when the button is pressed, this method is called
  public void processStimulus( Enumeration enumx ) {
    WakeupCriterion genericEvt;
    AWTEvent[] event = null;
    int xpos = 0,
    ypos = 0;
    
    // Keeps the event array of the last AWT criterion, and only its first event is used below.
    while( enumx.hasMoreElements() ) {
      genericEvt = (WakeupCriterion) enumx.nextElement();
      if( genericEvt instanceof WakeupOnAWTEvent) {
	event = ((WakeupOnAWTEvent)genericEvt).getAWTEvent();
      }
    }
    
    if( event[0] instanceof MouseEvent ) {
      mevent = (MouseEvent)event[0];
      xpos = mevent.getPoint().x;
      ypos = mevent.getPoint().y;
    }
    // A press during a turn is dropped, but the wakeup below still re-arms the behaviour.
    if( !active ) {
      updateScene( xpos, ypos );
    }
    wakeupOn( pressCriterion );
  }
  
  public void updateScene( int xpos, int ypos ) {
    SceneGraphPath path = null;
    // mouse pressed
    if(!mevent.isAltDown()){
      path = pickScene.pickClosest( xpos, ypos, pickMode );
      if( path != null ){
        for( int n=0; n<path.nodeCount(); n++ ){
	  if((objectTemp = path.getNode( n ).getUserData()) instanceof CheckID) {
	    // The test uses ==, so the CheckID's first ID must be the same String object as nameID,
	    // for example the same literal.
	    if(((CheckID)objectTemp).getID1() == nameID){
	      // Meta is set for a right-button press in AWT, which selects the negative direction.
	      if(mevent.isMetaDown())
	        rightPress = true;
	      canvas.setCursor( SceneViewer3D.hand_cursor );
	      active = true;
	      // The tagged node must be a TransformGroup or this cast throws.
	      currGrp = (TransformGroup) path.getNode( n );
	      // The turn runs on its own thread so that processStimulus can return, and return stops
	      // at the first match.
	      new Thread( this ).start();
	      return;
	    }
	  }
        }
      }
    }
  }
  
  public void run() {
    currGrp.getTransform( currXform );
    // Saves the starting transform so the final step can be set exactly rather than built from the
    // accumulated step products.
    tempTrans.set( currXform );
    if(soundSet) sound.setEnable(true);
    if( !rightPress ) {
      // With duration 0 this loop is skipped, and only the final full rotation is applied.
      for( int n=0; n<duration; n++ ){
        // mul(a, b) stores a·b, so each step premultiplies and rotates about the parent frame's Y
        // axis through its origin.
        currXform.mul( dRotateY, currXform );
        currGrp.setTransform( currXform );
	// Empty hook here; a subclass may override it to see each step.
	transformChanged(currXform);
      }
      // With the defaults, the group ends at RotY(π/2) times the starting transform.
      currXform.mul( RotateY, tempTrans );
      currGrp.setTransform( currXform );  
      transformChanged(currXform);    
    }
    else {
      for( int n=0; n<duration; n++ ){
        currXform.mul( dNRotateY, currXform );
        currGrp.setTransform( currXform );
	transformChanged(currXform);      
      }
      currXform.mul( NRotateY, tempTrans );
      currGrp.setTransform( currXform ); 
      transformChanged(currXform);     
    }

    // Cleared last, so the next press starts a positive turn unless meta is held again.
    rightPress = false;
    active = false;
  }

  /**
     * Callback that allows user handling of transform change
     */
    public void transformChanged( Transform3D transform )
    {}
  
}
