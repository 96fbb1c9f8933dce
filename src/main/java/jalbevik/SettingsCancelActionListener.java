/*
 * Closes the settings dialog on an action by disposing it, without calling Ok as
 * SettingsOkActionListener does.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsCancelActionListener implements ActionListener {
		private FrmSettings settings;

		SettingsCancelActionListener(final FrmSettings settings) {
			this.settings = settings;
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			this.settings.dialog.dispose();
		}
	}
