/*
 * Passes a mouse release on its component to the dialog panel's close method and does nothing else
 * with the event.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse Listener when mouse button release
 *
 */
final class CloseClickListener extends MouseAdapter {
	private DialogPanel diapanel;
	
	CloseClickListener(DialogPanel dialogPanel) {
		this.diapanel = dialogPanel;
	}
	
	@Override public final void mouseReleased(MouseEvent mouseevent) {
		this.diapanel.close();
	}
}
