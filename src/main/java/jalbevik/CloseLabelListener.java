/*
 * Mouse-release version of the Cancel button. It resets the look and feel to Metal unless the
 * dialog has one of six excluded names, then disposes the edit box's dialog.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class CloseLabelListener extends MouseAdapter {
	 
	private EditBox editBox;
	/**
	 * Only this dialog's name is read; the dialog that actually closes is editBox.editDialog.
	 */
	private final JDialog dialog;

	CloseLabelListener(EditBox editBox, JDialog dialog) {
		this.editBox = editBox;
		this.dialog = dialog;
	}
    @Override public final void mouseReleased(MouseEvent mouseevent) {
    	//  Set theme to Metal
		if (!this.dialog.getName().equals("DashboardGroup")		&&
			!this.dialog.getName().equals("DBInactive")			&&
			!this.dialog.getName().equals("formulabuilder")		&&
			!this.dialog.getName().equals("serieschart")		&&
			!this.dialog.getName().equals("download")			&&
			!this.dialog.getName().equals("createchart")		)
		{
			CommonMethods.setLookFeel("Metal");
		}
		//  dispose the edit Dialog
		this.editBox.editDialog.dispose();
	}
}
