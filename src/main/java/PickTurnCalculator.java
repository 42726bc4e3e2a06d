import com.sun.j3d.utils.behaviors.picking.PickObject;

import java.awt.AWTEvent;
import java.awt.TextArea;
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

/**
* This is a behaviour class to rotate the cylinders of the number calculator
* by clicking on them
*/

public class PickTurnCalculator extends Behavior implements Runnable {

  /* Transformation Groups and Transformations. The first 6 transformations (to currTrans) handle
   * the numbers, the last five (to middleTrans) are only there to avoid intersections between the
   * currGrp and the wall and between the currGrp themself 
   */
  private TransformGroup[] currGrp = new TransformGroup[6];
  private Transform3D[] currTrans = new Transform3D[6];
  private TransformGroup[] middleGrp = new TransformGroup[5];
  private Transform3D[] middleTrans = new Transform3D[5];
  // picking helper for the scene
  private PickObject pickScene;
  // pick mode passed to pickClosest
  private int pickMode = PickObject.USE_BOUNDS;
  
  protected double overall_angle; // Value for the rotation (default Pi/2)
  protected long duration; // rotation is divided into duartion steps
  private Transform3D dRotateY; // rotation animation step
  private Transform3D dMRotateY; // See above
  
  // Behaviour is active after first click with rotation animation already startet
  protected volatile boolean active = false;   
  // Indicates if a number is turned forward or backward
  private boolean rightPress = false;
  // Used to check if clicked object is part of this calculator
  private String testString;
  // Values of the six cylinders
  private int[] value = { 0, 0, 0, 0, 0, 0 };

  private WakeupCriterion wakeupAWT; // mouse event to wake up behaviour 
  
  // Reused temporaries
  // the WakeUpCriterion (i.e. Mouse press event)
  private WakeupCriterion wakeUpTemp;
  // actual mouse button pressed to start behavior
  private AWTEvent[] evtTemp;
  // current mouse event (left or right?)
  private MouseEvent mEventTemp;
  // reservoir for pathes
  private SceneGraphPath pathTemp = new SceneGraphPath();
  private int endCTemp = 0; // here: END_C == END_M + 1
  private int beginCTemp = 0;
  private int endMTemp = 0;
  private int beginMTemp = 0;
  private Object objTemp = null;
  
  private Canvas3D canvas;            // reference to canvas
  private TextArea textArea;          // text area to write messages to the user
  private Sound sound;                // turning noise
  private boolean soundSet = false;   // is sound available
  
  

  /**
   * Constructor for the picking calculator
   * @param group: Branchgroup (=root)
   * @param canvas: Rendering canvas
   * @param bounds: Used bounds
   * @param currGrp: Transform group array with six values (one for every rotatable cylinder)
   * @param middleGrp: Transform group array with five values (used to turn the cylinders to avoid intersections)
   * @param testString: String to identify the correct calculator when more then one is in the group
   */
  public PickTurnCalculator(BranchGroup group, Canvas3D canvas,Bounds bounds,
                 TransformGroup[] currGrp, TransformGroup[] middleGrp, String testString, TextArea textArea) {

    pickScene = new PickObject(canvas,group);
    this.currGrp = currGrp;
    this.middleGrp = middleGrp;
    for (int i=0; i<6;i++) {
      currTrans[i] = new Transform3D();
    }
    for (int i=0; i<5;i++) {
      middleTrans[i] = new Transform3D();
    }    
    duration = 10000;
    overall_angle = (Math.PI/2.0);
    dRotateY =  new Transform3D();
    // One animation step turns by overall_angle/duration, so duration steps add up to
    // overall_angle. With the defaults, 10000 steps of pi/20000 make pi/2. duration must not be 0.
    dRotateY.rotY(overall_angle/duration);
    dMRotateY = new Transform3D();
    dMRotateY.rotY(-overall_angle/duration);
    this.setSchedulingBounds(bounds);

    this.testString = testString;
    this.canvas=canvas;
    this.textArea=textArea;
  }

  /**
   * Constructor for the picking calculator
   * @param group: Branchgroup (=root)
   * @param canvas: Rendering canvas
   * @param bounds: Used bounds
   * @param currGrp: Transform group array with six values (one for every rotatable cylinder)
   * @param middleGrp: Transform group array with five values (used to turn the cylinders to avoid intersections)
   * @param testString: String to identify the correct calculator when more then one is in the group
   */
  public PickTurnCalculator(BranchGroup group, Canvas3D canvas,Bounds bounds,
                 TransformGroup[] currGrp, TransformGroup[] middleGrp, String testString, long duration, double overall_angle, TextArea textArea) {

    pickScene = new PickObject(canvas,group);
    this.currGrp = currGrp;
    this.middleGrp = middleGrp;
    for (int i=0; i<6;i++) {
      currTrans[i] = new Transform3D();
    }
    for (int i=0; i<5;i++) {
      middleTrans[i] = new Transform3D();
    }
    this.duration = duration;
    this.overall_angle = overall_angle;
    dRotateY =  new Transform3D();
    dRotateY.rotY(this.overall_angle/this.duration);
    dMRotateY = new Transform3D();
    dMRotateY.rotY(-this.overall_angle/this.duration);
    this.setSchedulingBounds(bounds);

    this.testString = testString;
    this.canvas=canvas;
    this.textArea=textArea;
  }

  /**
   * Constructor for the picking calculator
   * @param group: Branchgroup (=root)
   * @param canvas: Rendering canvas
   * @param bounds: Used bounds
   * @param currGrp: Transform group array with six values (one for every rotatable cylinder)
   * @param middleGrp: Transform group array with five values (used to turn the cylinders to avoid intersections)
   * @param testString: String to identify the correct calculator when more then one is in the group
   */
  public PickTurnCalculator(BranchGroup group, Canvas3D canvas,Bounds bounds,
                 TransformGroup[] currGrp, TransformGroup[] middleGrp, String testString, int pickMode, TextArea textArea) {

    pickScene = new PickObject(canvas,group);
    this.currGrp = currGrp;
    this.middleGrp = middleGrp;
    for (int i=0; i<6;i++) {
      currTrans[i] = new Transform3D();
    }
    for (int i=0; i<5;i++) {
      middleTrans[i] = new Transform3D();
    }    
    duration = 10000;
    overall_angle = (Math.PI/2.0);
    dRotateY =  new Transform3D();
    dRotateY.rotY(overall_angle/duration);
    dMRotateY = new Transform3D();
    dMRotateY.rotY(-overall_angle/duration);		
    this.setSchedulingBounds(bounds);

    this.pickMode = pickMode;
    this.testString = testString;
    this.canvas=canvas;
    this.textArea=textArea;
  }

  /**
   * Constructor for the picking calculator
   * @param group: Branchgroup (=root)
   * @param canvas: Rendering canvas
   * @param bounds: Used bounds
   * @param currGrp: Transform group array with six values (one for every rotatable cylinder)
   * @param middleGrp: Transform group array with five values (used to turn the cylinders to avoid intersections)
   * @param testString: String to identify the correct calculator when more then one is in the group
   */
  public PickTurnCalculator(BranchGroup group, Canvas3D canvas,Bounds bounds,
		  TransformGroup[] currGrp, TransformGroup[] middleGrp, String testString, long duration, double overall_angle, int pickMode, TextArea textArea) {

	  pickScene = new PickObject(canvas,group);
	  this.currGrp = currGrp;
	  this.middleGrp = middleGrp;
	  for (int i=0; i<6;i++) {
		  currTrans[i] = new Transform3D();
	  }
	  for (int i=0; i<5;i++) {
		  middleTrans[i] = new Transform3D();
	  }
	  this.duration = duration;
	  this.overall_angle = overall_angle;
	  dRotateY =  new Transform3D();
	  dRotateY.rotY(this.overall_angle/this.duration);
	  dMRotateY = new Transform3D();
	  dMRotateY.rotY(-this.overall_angle/this.duration);
	  this.setSchedulingBounds(bounds);

	  this.pickMode = pickMode;
	  this.testString = testString;
	  this.canvas=canvas;
	  this.textArea=textArea;
  }
  
  /**
   * Resets the rotation and the values back to normal
   * Has to be called with the initial transformations of the cylinders (the initial groundstate) as parameter
   */
  public void setReset(Transform3D transform) {
	  // All six cylinders and five middle groups get the same transform, and all values return to
	  // 0. The arrays must hold 6 and 5 groups whose transforms may be written.
	  for (int i=0; i<6;i++) {
		  currTrans[i].set(transform); 
		  currGrp[i].setTransform(currTrans[i]);
		  value[i]=0;
	  }
	  for (int i=0; i<5;i++) {
		  middleTrans[i].set(transform); 
		  middleGrp[i].setTransform(middleTrans[i]);
	  } 
  }
  
  /**
   * Sets the turn sound object
   * A null value is ignored
   * @param sound: Sound object
   */
  public void setSound(Sound sound) {
	  // A null sound leaves any earlier sound and soundSet unchanged.
	  if(sound==null) {
		  return;
	  }
	  else {
		  this.sound=sound;
		  soundSet=true;
	  }
  }

  /**
   * Sets the pick mode used when picking the object under the mouse point
   * @param pickMode: pick mode passed to pickClosest
   */
  public void setPickMode(int pickMode) {
	  this.pickMode = pickMode;
  }
  
  /**
   * Returns the pickmode
   * @return pickMode: pick mode passed to pickClosest
   */
  public int getPickMode() {
	  return this.pickMode;
  }
  
  /**
   * Checks if behaviour is active or not
   * @return active: True if behaviour is active, false else 
   */
  public boolean isActive() {
	  return active;
  }
  
  /**
   * Returns the duration of the rotation animation
   * @return duration: Duration of the animation
   */
  public long getDuration() {
	  return this.duration;
  }

  /**
   * Sets the duration of the rotation animation 
   * Can only be set in inactive mode
   * @param duration: Duration of the animation (default is 10000)
   */
  public void setDuration(long duration) {
	  // The step transforms are rebuilt for the new duration through setOverallAngle.
	  if (!active) {
		  this.duration = duration;
		  setOverallAngle(overall_angle);}
  }

  /**
   *  Returns the total angle of the rotation
   *  (default is Pi/2)
   *  @return overall_angle: Overall angle of the rotation animation
   */
  public double getOverallAngle() {
  	return this.overall_angle;
  }
  
  /**
   * Sets the total angle of the rotation
   * (default is Pi/2)
   * Can only be set in inactive mode
   * @param overall_angle: Overall angle of the rotation animation
   */
  public void setOverallAngle(double overall_angle) {
	  // The steps are recomputed from the current duration. The call is ignored while a turn is
	  // active.
	  if (!active) {
		  this.overall_angle = overall_angle;
		  dRotateY=new Transform3D();
		  // Steps of the animation, depending on duration and overall_angle
		  dRotateY.rotY(this.overall_angle/this.duration);
		  dMRotateY=new Transform3D();
		  // Steps of the animation, depending on duration and overall_angle
		  dMRotateY.rotY(-this.overall_angle/this.duration); 
	  }
  }
  
  /**
   * Initialize the wakeup conditions for this behavior
   */
  public void initialize() {
    // Only mouse presses wake this behaviour. Processing ends by re-arming the same criterion.
    wakeupAWT = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
    wakeupOn(wakeupAWT);
  }

  /**
   * process an mouse-event generated in the awtEventListener
   */
  public void processStimulus(Enumeration criteria) {
	  // While a turn is running, presses are consumed without effect. They are not queued.
	  if(!active) { 
    while(criteria.hasMoreElements()) {
      wakeUpTemp = (WakeupCriterion) criteria.nextElement();
      if (wakeUpTemp instanceof WakeupOnAWTEvent) {
        evtTemp = ((WakeupOnAWTEvent)wakeUpTemp).getAWTEvent();
      }
    }
    if(evtTemp[0] instanceof MouseEvent) {
      mEventTemp = (MouseEvent) evtTemp[0];
      // Presses with Alt held are not handled by this behaviour.
      if(!mEventTemp.isAltDown()) {
      pathTemp = pickScene.pickClosest(mEventTemp.getPoint().x, mEventTemp.getPoint().y, pickMode);
      if (pathTemp != null) {
        // Every node on the picked path is checked. Only the first node whose user data is a
        // CheckID with a matching testString triggers a turn, and the break below then leaves the
        // loop.
        for(int i=0; i< pathTemp.nodeCount(); i++) {
          objTemp=pathTemp.getNode(i).getUserData();
          if(objTemp instanceof CheckID) {
        	if(((CheckID)objTemp).getID1()==testString) {
                active = true;
                canvas.setCursor(SceneViewer3D.hand_cursor);
        		// This ID is used directly as the cylinder index, so it must lie in 0..5.
        		beginCTemp=((CheckID)objTemp).getID2();
	
        		// Turn pressed number forward regarding pressed mouse button
        		if(!mEventTemp.isMetaDown()) {
        			// Left click adds one to the clicked cylinder. A 9 becomes 0 and carries into
        			// the next cylinder. The loop stops at the cylinder that absorbs the carry, so
        			// endCTemp is the last cylinder that has to turn. Example: values {9,9,3,...}
        			// and a click on cylinder 0 give {0,0,4,...} with endCTemp 2.
        			for(endCTemp=beginCTemp;endCTemp<6;endCTemp++) {
        				if(value[endCTemp]<9) {
        					value[endCTemp]=value[endCTemp]+1; 
        					break;}
        				else {
        					value[endCTemp]=0;
        				}
        			}	
        		}
        		// Turn pressed number backward regarding pressed mouse button
        		else {
        			rightPress = true;
        			// Right click borrows in the same way: a 0 becomes 9 and the next cylinder
        			// loses one. Example: {0,0,4,...} and a click on cylinder 0 give {9,9,3,...}
        			// with endCTemp 2.
        			for(endCTemp=beginCTemp;endCTemp<6;endCTemp++) { 
        				if(value[endCTemp]>0) {
        					value[endCTemp]=value[endCTemp]-1; 
        					break;
        				}
        				else {
        					value[endCTemp]=9;
        				}
        			}	
        		}
        		// This happens when the calculator is trying to turn below zero or above the maximum number
        		if(endCTemp==6) { // the carry ran past the last cylinder
        			// Turning above the maximum of 1 million
        			if(!rightPress) {
        				textArea.setText(TextData.calculator_over);
        				for(endCTemp=beginCTemp;endCTemp<6;endCTemp++) {
        					  value[endCTemp]=9;
        				}
        			}
        			// Turning below zero
        			else {
        				textArea.setText(TextData.calculator_under);
        				for(endCTemp=beginCTemp;endCTemp<6;endCTemp++) {
       					  value[endCTemp]=0;
        				}
        			}
              		rightPress=false;
              		active=false;
              		break;
              	}
                // The animation runs on its own thread so this method can return and re-arm the
                // wakeup. The fields beginCTemp, endCTemp and rightPress must be set before start,
                // because run() reads them.
                new Thread(this).start();
                break;
          	  }
            }
          }
        }
      }
      }
	  }    
    wakeupOn(wakeupAWT);
  }

  /**
   * the run method to start the rotation animation
   */
  public void run() {
	  // Set Audio
	  if(soundSet) sound.setEnable(true);
	  
      if(!rightPress) {
        // turn forward (left click)
        if(endCTemp==0) { // only the first cylinder turns

          // The steps are not timed, so how fast the turn looks depends on how quickly the
          // transform updates are processed.
          for(int i=0; i<duration; i++) {
              currTrans[0].mul(dRotateY,currTrans[0]);
              currGrp[0].setTransform(currTrans[0]);
          }
          // After the steps, the cylinder is set absolutely to value*overall_angle. This drops
          // accumulated rounding and also snaps a wrapped digit back to 0. Example: value 3 gives
          // 3*pi/2 with the default angle.
          currTrans[0].rotY(overall_angle*value[0]);
          currGrp[0].setTransform(currTrans[0]);
        }
        else { 
        // The middle groups turned are beginCTemp-1 to endCTemp-1, counter-rotating against the
        // cylinders. Example: beginCTemp 2 and endCTemp 4 move middle groups 1 to 3. With
        // beginCTemp 0 the range starts at 0.
        endMTemp = endCTemp-1;
        if(beginCTemp!=0) beginMTemp=beginCTemp-1;
        else beginMTemp=0;
        for(int i=0; i<duration; i++) {
          for(int j=beginCTemp; j<=endCTemp; j++) {
              currTrans[j].mul(dRotateY,currTrans[j]);
              currGrp[j].setTransform(currTrans[j]);
          }
          for(int j=beginMTemp; j<=endMTemp; j++) {
              middleTrans[j].mul(dMRotateY, middleTrans[j]);
              middleGrp[j].setTransform(middleTrans[j]);
          }
        }
          for(int j=beginCTemp; j<=endCTemp; j++) {
            currTrans[j].rotY(overall_angle*value[j]);
            currGrp[j].setTransform(currTrans[j]);
          }
          for(int j=beginMTemp; j<=endMTemp; j++) {
            // Each middle group is set opposite to the value of the cylinder with the same index.
            middleTrans[j].rotY(-overall_angle*value[j]);
            middleGrp[j].setTransform(middleTrans[j]);
          }
        }
      }
      else {
        // turn backward (right click)
        if(endCTemp==0) { // only the first cylinder turns
        for(int i=0; i<duration; i++) {
            // Backward turns use the negative step for cylinders and the positive step for middle
            // groups, the reverse of a forward turn.
            currTrans[0].mul(dMRotateY, currTrans[0]); 
            currGrp[0].setTransform(currTrans[0]);
        }
        currTrans[0].rotY(overall_angle*value[0]);
        currGrp[0].setTransform(currTrans[0]);
        }
        else {
        endMTemp = endCTemp-1;
        if(beginCTemp!=0) beginMTemp=beginCTemp-1;
        else beginMTemp=0;
        for(int i=0; i<duration; i++) {
          for(int j=beginCTemp; j<=endCTemp; j++) {
              currTrans[j].mul(dMRotateY, currTrans[j]); 
              currGrp[j].setTransform(currTrans[j]);
          }
          for(int j=beginMTemp; j<=endMTemp; j++) {
              middleTrans[j].mul(dRotateY, middleTrans[j]);
              middleGrp[j].setTransform(middleTrans[j]);
          }
        }
        for(int j=beginCTemp; j<=endCTemp; j++) {
          currTrans[j].rotY(overall_angle*value[j]);
          currGrp[j].setTransform(currTrans[j]);
        }
        for(int j=beginMTemp; j<=endMTemp; j++) {
          middleTrans[j].rotY(-overall_angle*value[j]);
          middleGrp[j].setTransform(middleTrans[j]);
        }
      }
      }
      // Stopping audio
      if(soundSet) sound.setEnable(false);
      
      // The flags are cleared only after the final transforms are set, so no new press is accepted
      // mid-animation.
      rightPress = false;
      active = false;
    }
  }
