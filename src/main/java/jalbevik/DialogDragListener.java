/*
 * Moves the dialog while the mouse is dragged, keeping the point grabbed at press time under the
 * cursor, and prints the resulting position to standard output.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;

/**
 * Mouse Motion Listener dialog drag
 *
 */
final class DialogDragListener extends MouseMotionAdapter {
	private DialogPanel diapanel;
	private final JDialog dialog;
	
	DialogDragListener(DialogPanel dialogPanel, JDialog dialog) {
		this.diapanel = dialogPanel;
		this.dialog = dialog;
	}
	
	@Override public final void mouseDragged(MouseEvent mouseevent) {
		// Event coordinates are relative to the component, so with offsetX 10 from the press and a
		// drag reported at x 25, the dialog shifts right by 15.
		this.dialog.setLocation((dialog.getLocation().x + mouseevent.getX()) - 
								this.diapanel.offsetX,
								(this.dialog.getLocation().y + 
								 mouseevent.getY()) - this.diapanel.offsetY);
		System.out.println((new StringBuilder("x= ")).append(((this.dialog.getLocation().x + 
																mouseevent.getX()) - this.diapanel.offsetX)).append(", y= ").
																append(((this.dialog.getLocation().y +mouseevent.getY()) 
																		- this.diapanel.offsetY)).toString());
	}
}
