/*
 * Records where the mouse was pressed in the dialog panel's offsetX and offsetY fields. The drag
 * handlers read these so the dialog moves without jumping to the cursor.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/**
 * Mouse Listener dialog press and drag
 *
 */
final class DialogMouseListener extends MouseAdapter {
	private DialogPanel diapanel;
	private final JDialog dialog;
	
	DialogMouseListener(DialogPanel dialogPanel, JDialog dialog) {
		this.diapanel = dialogPanel;
		this.dialog = dialog;
	}
	
	public final void mousePressed(MouseEvent mouseevent) {
		this.diapanel.offsetX = mouseevent.getX();
		this.diapanel.offsetY = mouseevent.getY();
	}
	
	/**
	 * Runs only if this adapter is also added as a motion listener; the formula matches the drag
	 * listener's.
	 */
	public final void mouseDragged(MouseEvent mouseevent) {
		this.dialog.setLocation((this.dialog.getLocation().x +
								  mouseevent.getX()) - this.diapanel.offsetX, 
								 (this.dialog.getLocation().y +
								  mouseevent.getY()) - this.diapanel.offsetY);
	}
}
