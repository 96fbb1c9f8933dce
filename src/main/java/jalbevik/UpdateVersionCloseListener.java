package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the UpdateVersion dialog without requesting an update.
 *
 ***********************************************************************
 ***********************************************************************/
final class UpdateVersionCloseListener implements ActionListener {

	// The UpdateVersion dialog this listener closes.
	private UpdateVersion version;

	/**
	 * Creates the UpdateVersionCloseListener.
	 *
	 * @param aVersion
	 *            The UpdateVersion dialog this listener closes.
	 */
	UpdateVersionCloseListener(UpdateVersion aVersion) {
		version = aVersion;
	}

	/**
	 * Disposes the dialog and lets it handle the close.
	 *
	 * @param e
	 *            The ActionEvent to respond to.
	 */
	public final void actionPerformed(ActionEvent e) {

	 version.dispose();
	 UpdateVersion.showUpdateGui(version);
	 
	}
}
