package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A private class to listen to mouse drags. As the UpdateVersion interface is set for
 * no decoration, the dialog is moved by dragging it.
 *
 ***********************************************************************
 ***********************************************************************/
final class UpdateVersionDragListener extends MouseMotionAdapter {

	// The UpdateVersion instance for which this listener listens for
	// drag events.
	private UpdateVersion version;

	/**
	 * Creates the UpdateVersionDragListener.
	 *
	 * @param dialog
	 *            The UpdateVersion instance for which this listener
	 *            listens for drag events.
	 */
	UpdateVersionDragListener(UpdateVersion dialog) {
		version = dialog;
	}

	/**
	 * Responds to drag events in the UpdateVersion dialog.
	 *
	 * @param e
	 *            The MouseEvent to respond to.
	 */
	public final void mouseDragged(MouseEvent e) {

		// Using the target x and y values periodically supplied during
		// the drag stage of the MouseEvent to move the location of the
		// dialog, giving the "drag dialog" effect.
		version.setLocation(version.getLocation().x + e.getX() - version.pressX, 
				              version.getLocation().y + e.getY() - version.pressY);
	}
}
