/*
 * Closes the FrmReplaceText dialog by disposing its window, without calling replaceString,
 * whenever the cancel action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplaceCancelAction
implements  ActionListener {
	
	private FrmReplaceText dialog;
	
	ReplaceCancelAction(FrmReplaceText dialog){
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent a) {	
		dialog.dialog.dispose();
	}	
	
}
