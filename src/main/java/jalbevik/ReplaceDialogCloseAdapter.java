/*
 * Disposes the FrmReplaceText dialog when any mouse button is released over the component this
 * adapter listens on.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReplaceDialogCloseAdapter
extends MouseAdapter {
	
	private FrmReplaceText dialog;
	
	ReplaceDialogCloseAdapter(FrmReplaceText dialog) {
		this.dialog = dialog;
    }
	 
	@Override
	public final void mouseReleased(MouseEvent mouseEvent) {	
		
		dialog.dialog.dispose();
	}
}
