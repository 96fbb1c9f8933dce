/*
 * Reloads the Eikon frame's fields through FrmEikon.loadFields each time a mouse button is
 * released.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Eikon screen mouse listener.
 */
final class EikonMouseListener extends MouseAdapter {
	private FrmEikon eikon;

	EikonMouseListener(FrmEikon eikonFrame) {
		eikon = eikonFrame;		
	}

	@Override
	public final void mouseReleased(MouseEvent mevt) {
		FrmEikon.loadFields(eikon);
	}
}
