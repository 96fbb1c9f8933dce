package jalbevik;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

// Toggles ref-edit mode for the RefEdit whose button was pressed.
	final class RefEditButtonListener implements ActionListener {
		FrmUpload upload;

		RefEditButtonListener(final FrmUpload upload) {
			this.upload = upload;
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			upload.refEdit = (RefEdit) ((Component) e.getSource())
					.getParent();
			upload.myRefEdit = upload.refEdit.textFieldRef;
			if (SwingUtilities.getWindowAncestor(upload.contentPanel).getSize().height == ((int) (80 * upload.scale)))
				upload.exitRefEditMode(upload.refEdit);
			else {
				FrmUpload.enterRefEditMode(upload, upload.refEdit);
				// Leave ref-edit mode if the window is closed while editing.
				upload.addWindowListener(new RefEditWindowCloseListener(this));
			}

		}
	}
