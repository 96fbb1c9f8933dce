package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A private class to listen for MousePressed events, and to use the x and y
 * coordinates thereof as reference points for the upcoming drag event.
 *
 ***********************************************************************
 ***********************************************************************/
final class UpdateVersionPressListener extends MouseAdapter {

	// The UpdateVersion instance for which this MouseListener listens for
	// drag events.
	private UpdateVersion version;

	/**
	 * Creates the UpdateVersionPressListener.
	 *
	 * @param dialog
	 *            The UpdateVersion instance for which this MouseListener
	 *            listens for drag events.
	 */
	UpdateVersionPressListener(UpdateVersion dialog) {

		version = dialog;
	}

	public final void mousePressed(MouseEvent e) {

		// Get the x and y values and use them as reference points for
		// the drag
		// event that will follow.
		version.pressX = e.getX();
		version.pressY = e.getY();
	}

	public final void mouseDragged(MouseEvent e) {

		// Using the target x and y values periodically supplied during
		// the drag stage of the MouseEvent to move the location of the
		// dialog, giving the "drag dialog" effect.
		version.setLocation(version.getLocation().x + e.getX() - version.pressX,
				version.getLocation().y + e.getY() - version.pressY);
	}
}
