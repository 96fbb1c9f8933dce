/*
 * Tracks keys typed into the inactive dashboard's filter field, shows the resulting text in the
 * frame's label, reruns row filtering with it, and copies the selected rows on Ctrl+C.
 */
package jalbevik;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Inactive dashboard filter key listener
 */
final class InactiveDashboardFilterKeyListener extends KeyAdapter {
	private FrmDashboardInactive inactiveFrame;

	InactiveDashboardFilterKeyListener(FrmDashboardInactive inactiveDashboardFrame) {
		inactiveFrame = inactiveDashboardFrame;
	}

	@Override
	public final void keyPressed(KeyEvent arg0) {
		// Ctrl + C copies
		if (arg0.getKeyCode() == KeyEvent.VK_C && (arg0.getModifiers() & Event.CTRL_MASK) != 0) {
			FrmDashboardInactive.copySelectedRows(inactiveFrame);
		}
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	    	// The frame's timer is stopped before the filter text changes and started again once
	    	// filtering has run.
	    	inactiveFrame.timer.stop();
		if (evt.getKeyChar() == KeyEvent.VK_DELETE) {
			inactiveFrame.filterText = "";
		} else if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			// Guards the empty case, so backspace on "" leaves it unchanged rather than calling
			// substring(0, -1).
			if (inactiveFrame.filterText.length() - 1 >= 0) {
				inactiveFrame.filterText = inactiveFrame.filterText.substring(0, 
						(inactiveFrame.filterText.length() - 1));
			}
		} else if (!Character.isISOControl(evt.getKeyChar())) {
			inactiveFrame.filterText += evt.getKeyChar();
		}
		inactiveFrame.label.setText("Filter: " + inactiveFrame.filterText);
		FrmDashboardInactive.filterRows(inactiveFrame, inactiveFrame.filterText);
	    	inactiveFrame.timer.start();
	}
}
