/*
 * Handles the server settings button. For a network drive it clears the local database settings;
 * otherwise it opens the cloud dialog, matching the label set when the type changes.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerSettingsListener implements ActionListener {
	private PanelLogin loginPanel = null;

	ServerSettingsListener(PanelLogin loginPanel) {
		this.loginPanel = loginPanel;
	}

	public final void actionPerformed(ActionEvent arg0) {
		if (SQLiteAPI.reverseTranslate(loginPanel.dbTypeCombo.getSelectedItem().toString(), Jalbevik.lang)
				.equals("Network Drive")) {
			PanelLogin.resetLocalDbSettings();
		} else {
			PanelLogin.openCloudDialog();
		}
	}
}
