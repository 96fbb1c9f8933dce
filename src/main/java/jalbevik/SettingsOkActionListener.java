/*
 * Calls Ok on the settings form and then disposes its dialog. If Ok throws, dispose is skipped and
 * the dialog stays open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsOkActionListener implements ActionListener {
		private FrmSettings settings;

		SettingsOkActionListener(final FrmSettings settings) {
			this.settings = settings;
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			this.settings.Ok();
			this.settings.dialog.dispose();
		}
	}
