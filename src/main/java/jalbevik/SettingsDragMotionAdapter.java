/*
 * While the mouse is dragged, moves the settings dialog so the grab point stays under the cursor.
 * The new position is the current location plus the event point minus savedWidth and savedHeight,
 * the offsets recorded on press.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SettingsDragMotionAdapter extends MouseMotionAdapter {
		private FrmSettings settings;

		SettingsDragMotionAdapter(final FrmSettings settings) {
			super();
			this.settings = settings;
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
