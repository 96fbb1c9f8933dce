/*
 * Forwards each action event, such as a button press, to the login panel's selectFile method.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseFileListener implements ActionListener {

	private PanelLogin loginPanel = null;

	BrowseFileListener(PanelLogin loginPanel) {

		this.loginPanel = loginPanel;
	}

	public final void actionPerformed(ActionEvent arg0) {
		loginPanel.selectFile();
	}
}
