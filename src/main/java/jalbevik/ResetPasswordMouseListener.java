/*
 * Handles clicks on the reset password label. After a yes/no confirmation it asks the web service
 * to reset the password for the typed user id, then reports the outcome in a message box placed 50
 * scaled pixels right of and below the login dialog. Hovering brightens the label and leaving
 * darkens it.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ResetPasswordMouseListener extends MouseAdapter {
	private PanelLogin loginPanel = null;


	ResetPasswordMouseListener(PanelLogin loginPanel) {
		this.loginPanel = loginPanel;
	}

	public final void mouseClicked(MouseEvent arg0) {
		QuestionBox questionbox = new QuestionBox(PanelLogin.loginDialog, new Point(
				PanelLogin.loginDialog.getLocation().x + (int) (50*loginPanel.scale),
				PanelLogin.loginDialog.getLocation().y + (int) (50*loginPanel.scale)),((String)SQLiteAPI.getTranslate("Reset Password", Jalbevik.lang)), "\n "+((String)SQLiteAPI.getTranslate("Do you really want to reset your password", Jalbevik.lang))+ "?\n", false);
		// The selection is read right after construction, so the QuestionBox must have collected
		// the answer by then.
		String selectedOption = questionbox.getSelectionValue();
		// Any answer other than the literal "Yes" leaves the password untouched.
		if (selectedOption.equals("Yes")) {
			String message = WebServiceAPI.opResetPassword(PanelLogin.userIdField.getText());
			// Only the exact reply "Error" counts as failure; every other reply is reported as
			// success.
			if (message.equals("Error")) {
				new MsgBox(PanelLogin.loginDialog, new Point(
						PanelLogin.loginDialog.getLocation().x + (int) (50*loginPanel.scale),
						PanelLogin.loginDialog.getLocation().y + (int) (50*loginPanel.scale)),
						((String)SQLiteAPI.getTranslate("Login", Jalbevik.lang)),
						"\n "+((String)SQLiteAPI.getTranslate("Error resetting password", Jalbevik.lang))+".\n", false, 250,
						150);
			} else {
				new MsgBox(PanelLogin.loginDialog, new Point(
						PanelLogin.loginDialog.getLocation().x + (int) (50*loginPanel.scale),
						PanelLogin.loginDialog.getLocation().y + (int) (50*loginPanel.scale)),
						((String)SQLiteAPI.getTranslate("Login", Jalbevik.lang)),
						"\n "+((String)SQLiteAPI.getTranslate("Password resetted successfully", Jalbevik.lang))+".\n", false, 250, 150);
			}
		}
	}

	public final void mouseEntered(MouseEvent arg0) {
		loginPanel.resetPasswordLabel.setForeground(loginPanel.resetPasswordLabel.getForeground().brighter());
	}

	public final void mouseExited(MouseEvent arg0) {
		loginPanel.resetPasswordLabel.setForeground(loginPanel.resetPasswordLabel.getForeground().darker());
	}
}
