/*
 * When the reference-edit window is closing, tells the upload form held by the parent button
 * listener to leave ref-edit mode for its current refEdit.
 */
package jalbevik;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RefEditWindowCloseListener extends WindowAdapter {
		private RefEditButtonListener parent;

		RefEditWindowCloseListener(
				final RefEditButtonListener parent
		) {
			super();
			this.parent = parent;
		}
		
		@Override
		public final void windowClosing(final WindowEvent e) {
			this.parent.upload.exitRefEditMode(this.parent.upload.refEdit);
		}
	}
