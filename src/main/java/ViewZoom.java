/*
 * Mouse zoom behavior that also switches the canvas cursor: a press with alt and without meta
 * shows the zoom cursor, and every release restores the default.
 */
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;

import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

public class ViewZoom extends MouseZoom{
    //added for cursor change:
    private Canvas3D canvas;

    public  ViewZoom(TransformGroup tg,Canvas3D canvas) {
	super(tg);
	//added for cursor change:
	this.canvas=canvas;
	// A negative factor reverses the zoom direction of a mouse drag.
	setFactor(-0.04);
    }

    public  ViewZoom(Canvas3D canvas) {
	super();
	this.canvas=canvas;
	setFactor(-0.04);
    }

  public  ViewZoom(int transformFlags,Canvas3D canvas){
	super(transformFlags);
	this.canvas=canvas;
	setFactor(-0.04);
  }

  public void processMouseEvent(MouseEvent evt){
    if(evt.getID()==MouseEvent.MOUSE_PRESSED){
	//only ALT, without meta:
      if((evt.isAltDown())&&(!evt.isMetaDown()))
	  canvas.setCursor(SceneViewer3D.zoom_cursor);
      buttonPress = true;
    }
    else if (evt.getID()==MouseEvent.MOUSE_RELEASED) {
	// Runs on any release, so the default cursor returns even after presses that never showed the
	// zoom cursor.
	canvas.setCursor(SceneViewer3D.default_cursor);
  	buttonPress = false;
  	wakeUp = false;
    }
  }

}
