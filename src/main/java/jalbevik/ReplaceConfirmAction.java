/*
 * Applies the replacement with FrmReplaceText.replaceString, then disposes the dialog; if
 * replaceString throws, the dispose is skipped and the dialog stays open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplaceConfirmAction
implements ActionListener {
	
	private FrmReplaceText dialog;
	
	ReplaceConfirmAction(FrmReplaceText dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent a) {	
		dialog.replaceString();
		dialog.dialog.dispose();
	}
	
}
