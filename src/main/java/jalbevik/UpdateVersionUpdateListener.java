package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A private class for the Update button.
 *
 ***********************************************************************
 ***********************************************************************/
final class UpdateVersionUpdateListener implements ActionListener {

	// The UpdateVersion dialog this listener closes.
	private UpdateVersion version;

	/**
	 * Creates the UpdateVersionUpdateListener.
	 *
	 * @param aVersion
	 *            The UpdateVersion dialog this listener closes.
	 */
	UpdateVersionUpdateListener(UpdateVersion aVersion) {
		version = aVersion;
	}

	/**
	 * Closes the dialog and flags that an update was requested.
	 *
	 * @param e
	 *            The ActionEvent to respond to.
	 */
	public final void actionPerformed(ActionEvent e) {

	 version.dispose();
	 UpdateVersion.update=true;
	}
}
