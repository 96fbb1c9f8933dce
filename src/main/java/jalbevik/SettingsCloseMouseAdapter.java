/*
 * Disposes the settings dialog when a mouse button is released over the watched component, without
 * calling Ok, just like the cancel action.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SettingsCloseMouseAdapter extends MouseAdapter {
		private FrmSettings settings;

		SettingsCloseMouseAdapter(final FrmSettings settings) {
			super();
			this.settings = settings;
		}

		@Override
		public final void mouseReleased(final MouseEvent event) {
			this.settings.dialog.dispose();
		}
	}
