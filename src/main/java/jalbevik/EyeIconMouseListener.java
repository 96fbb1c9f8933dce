/*
 * Shows the password as plain text while the mouse is held on the icon, and masks it with
 * asterisks again on release.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EyeIconMouseListener extends MouseAdapter {

	EyeIconMouseListener(PanelLogin loginPanel) {
	}

	public final void mousePressed(MouseEvent arg0) {
		PanelLogin.passwordField.setEchoChar((char) 0);
	}

	public final void mouseReleased(MouseEvent arg0) {
		PanelLogin.passwordField.setEchoChar('*');
	}
}
