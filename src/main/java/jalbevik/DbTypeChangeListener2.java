/*
 * Relabels the server settings button in the current language whenever the database type selection
 * changes: Clear Settings for a network drive, and Server Settings otherwise.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DbTypeChangeListener2 implements ActionListener {
	private PanelLogin loginPanel = null;

	DbTypeChangeListener2(PanelLogin loginPanel) {
		this.loginPanel = loginPanel;
	}

	public final void actionPerformed(ActionEvent arg0) {
		if (loginPanel.dbTypeCombo.getSelectedItem() != null) {
			// Reverse translation maps the shown label back to its English key, so the check works
			// in any interface language.
			if (SQLiteAPI.reverseTranslate(loginPanel.dbTypeCombo.getSelectedItem().toString(), Jalbevik.lang)
					.equals("Network Drive")) {
				loginPanel.serverSettingsButton
						.setText((String) SQLiteAPI.getTranslate("Clear Settings", Jalbevik.lang));
			} else {
				loginPanel.serverSettingsButton
						.setText((String) SQLiteAPI.getTranslate("Server Settings", Jalbevik.lang));
			}
		}
	}
}
