import com.sun.j3d.utils.behaviors.mouse.MouseRotate;

/**
 * MouseRotate0 is the mouse behavior that PickRotateSpecial wakes to
 * rotate the whole scene while the mouse is dragged with the left button pressed.
 */

public class MouseRotate0 extends MouseRotate {

    public MouseRotate0(int flags) {
	super(flags);
    }
}
