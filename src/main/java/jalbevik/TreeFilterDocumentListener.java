package jalbevik;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Restarts the filter timer whenever the search text changes, so that the
 * tree is filtered a fixed delay after the last key press.
 *
 ***********************************************************************
 ***********************************************************************/
final class TreeFilterDocumentListener implements DocumentListener {
	// The TreeFilterDecorator instance for which this listener
	// handles changes.
	private TreeFilterDecorator decorator;

	/**
	 * Creates the TreeFilterDocumentListener.
	 *
	 * @param aDecorator
	 *            The TreeFilterDecorator instance for which this
	 *            listener handles changes.
	 */
	TreeFilterDocumentListener(TreeFilterDecorator aDecorator) {

		decorator = aDecorator;

	}

	public final void insertUpdate(DocumentEvent e) {

		// Restart the timer and clear the pending flag.
		if (decorator.timer.isRunning()) {
			decorator.timer.stop();
		}

		decorator.pending = false;

		decorator.timer.start();
	}

	public final void removeUpdate(DocumentEvent e) {

		// Restart the timer and clear the pending flag.
		if (decorator.timer.isRunning()) {
			decorator.timer.stop();
		}

		decorator.pending = false;

		decorator.timer.start();
	}

	public final void changedUpdate(DocumentEvent e) {

		// Restart the timer and clear the pending flag.
		if (decorator.timer.isRunning()) {
			decorator.timer.stop();
		}

		decorator.pending = false;

		decorator.timer.start();
	}
}
