/*
 * Opens the password change dialog for the user id typed on the login panel, reading every
 * argument from PanelLogin's static fields.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChangePasswordAction implements ActionListener {

	ChangePasswordAction(PanelLogin loginPanel) {
	}

	public final void actionPerformed(ActionEvent arg0) {
		new FrmPasswordChange(PanelLogin.loginDialog, PanelLogin.excelWorkbook, PanelLogin.userIdField.getText(), "",
				PanelLogin.loginDialog.getLocation(), false);
	}
}
