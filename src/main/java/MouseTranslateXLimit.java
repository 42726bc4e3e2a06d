import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * MouseTranslateXLimit is a mouse behavior that translates the object
 * along the X axis, within a minimum and maximum position.
 * Dragging without the meta or alt modifier translates along X;
 * other drags do nothing.
 */

public class MouseTranslateXLimit extends MouseBehavior {
    double x_value;
    double x_factor;
    double x_min;
    double x_max;
    Matrix4d mat = new Matrix4d();

    // Callback to user
    private MouseBehaviorCallback callback = null;

    /**
     * Creates a translate behavior limited along the X axis
     * @param transformGroup The transformGroup to operate on.
     * @param x_min Minimum X position of object
     * @param x_max Maximum X position of object
     */
    public MouseTranslateXLimit(TransformGroup transformGroup, double x_min, double x_max) {
        super(transformGroup);

	this.x_min = x_min;
	this.x_max = x_max;
	// Each dragged pixel moves 0.02 units, so a 50 pixel drag moves 1.0.
	x_factor = .02;
    }

    public MouseTranslateXLimit() {
       super(0);
       // With min and max both 0, only X exactly 0 passes the bounds check until setXMin and
       // setXMax are called.
       x_min = 0.0;
       x_max = 0.0;
       x_factor = .02;
    }

    public MouseTranslateXLimit(int flags) {
       super(flags);
       x_min = 0.0;
       x_max = 0.0;
       x_factor = .02;
    }


    public void initialize() {
	super.initialize();
	x_value = 0.0;
	// Inversion is applied once here. A factor set later with setXFactor is used as given.
	if ((flags & INVERT_INPUT) == INVERT_INPUT) {
	    invert = true;
	    x_factor *= -1;
	}
    }

    /**
     * Return the transation X scale factor.
     */
    public double getXFactor(){
	return x_factor;
    }

    /**
     * Set the translation X scale factor.
     *
     * @param factor  the new scale factor
     */
    public void setXFactor(double factor){
	x_factor = factor;
    }

    /**
     * Return the X axis minimum value.
     */
    public double getXMin(){
	return x_min;
    }

    /**
     * Return the X axis maximum value.
     */
    public double getXMax(){
	return x_max;
    }

    /**
     * Set the translation X min value.
     *
     * @param min  the new min value
     */
    public void setXMin(double min){
	x_min = min;
    }

    /**
     * Set the translation X max value.
     *
     * @param max  the new max value
     */
    public void setXMax(double max){
	x_max = max;
    }

    /**
     * Handles mouse events and sets the new transform
     */
    public void processStimulus(Enumeration criteria)
    {
	WakeupCriterion genericEvt;
	AWTEvent[] events;
	int id;
	int dx;

	while (criteria.hasMoreElements()) {
	    genericEvt = (WakeupCriterion)criteria.nextElement();
	    if (genericEvt instanceof WakeupOnAWTEvent) {
		events = ((WakeupOnAWTEvent)genericEvt).getAWTEvent();
		for (int i=0; i<events.length; i++) {
		    processMouseEvent((MouseEvent)events[i]);
		    // && binds tighter than ||: events act only while a button is pressed in automatic
		    // mode, or after wakeUp in manual mode.
		    if ((buttonPress) && ((flags & MANUAL_WAKEUP) == 0) ||
			(wakeUp) && ((flags & MANUAL_WAKEUP) != 0)) {

			id = events[i].getID();
			if ((id == MouseEvent.MOUSE_DRAGGED) &&
			    !((MouseEvent)events[i]).isMetaDown() &&
			    !((MouseEvent)events[i]).isAltDown()) {

			    x = ((MouseEvent)events[i]).getX();
			    dx = x - x_last;

			    // After a reset the first drag only records x_last, so the object does not jump by
			    // the gap since the last drag.
			    if (!reset) {
				transformGroup.getTransform(currXform);
				x_value = dx*x_factor;
                                currXform.get(mat);
				// m03 is the current X translation; Y and Z are carried over unchanged.
				double newX = mat.m03 + x_value;

                                // A step that would leave the range is dropped whole rather than
                                // clamped, so a fast drag can stop short of the limit.
                                if(newX >= x_min && newX <= x_max)
                                   currXform.setTranslation(new Vector3d( newX, mat.m13, mat.m23 ));

				transformGroup.setTransform(currXform);
				transformChanged(currXform);

				if(callback != null)
				    callback.transformChanged( MouseBehaviorCallback.TRANSLATE, 
							       currXform );
			    }
			else
			    reset = false;

			    // x_last advances even when the step was dropped, so that movement is not made up
			    // later.
			    x_last = x;
		    	}
			else if (id == MouseEvent.MOUSE_PRESSED){
			// A press records the start X so the first drag measures from there.
			x_last = ((MouseEvent)events[i]).getX();
			}
		    }
		}
	    }
	}
	wakeupOn(mouseCriterion);
    }

    /**
     * Callback that allows user handling of transform change
     */
    public void transformChanged( Transform3D transform )
    {}


    /**
     * Setup a callback to the user to report transformChanged
     */
     
    public void setupCallback( MouseBehaviorCallback callback )
    {
	this.callback = callback;
    }
}
