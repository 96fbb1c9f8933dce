/*
 * Closes the edit box's dialog when Cancel is pressed. Before closing, it switches the look and
 * feel back to Metal, unless the given dialog's name is one of six listed names.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Cancel Button Listener on Edit Box Panel
 *
 */
final class CancelAction implements ActionListener {
	private EditBox editBox;
	private final JDialog dialog;
	
	CancelAction(EditBox editBox, JDialog dialog) {
		this.editBox = editBox;
		this.dialog = dialog;
	}
	/**
	 * getName is dereferenced directly, so the dialog needs a non-null name or this throws before
	 * anything is disposed.
	 */
	@Override public final void actionPerformed(ActionEvent actionevent) {
		//  Set theme to Metal
		if (!this.dialog.getName().equals("DashboardGroup") 	&&
			!this.dialog.getName().equals("DBInactive")			&&
			!this.dialog.getName().equals("formulabuilder")		&&
			!this.dialog.getName().equals("serieschart")		&&
			!this.dialog.getName().equals("download")			&&
			!this.dialog.getName().equals("createchart")		)
		{
			CommonMethods.setLookFeel("Metal");
		}
		
		this.editBox.editDialog.dispose();
	}
}
