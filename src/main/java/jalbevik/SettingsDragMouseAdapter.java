/*
 * On press, records the press point as the grab offset in savedWidth and savedHeight. On drag,
 * moves the dialog by the cursor's distance from that offset. For example, pressing at (10,5) and
 * dragging to (14,5) moves the dialog 4 pixels right.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SettingsDragMouseAdapter extends MouseAdapter {
		private FrmSettings settings;

		SettingsDragMouseAdapter(final FrmSettings settings) {
			super();
			this.settings = settings;
		}

		@Override
		public final void mousePressed(final MouseEvent event) {
			this.settings.savedWidth = event.getX();
			this.settings.savedHeight = event.getY();
		}

		@Override
		public final void mouseDragged(final MouseEvent event) {
			this.settings.dialog.setLocation(this.settings.dialog
					.getLocation().x
					+ event.getX()
					- this.settings.savedWidth, this.settings.dialog
					.getLocation().y
					+ event.getY()
					- this.settings.savedHeight);
		}
	}
