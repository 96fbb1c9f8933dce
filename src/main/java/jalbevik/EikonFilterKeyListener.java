/*
 * Builds a filter string from keys typed into the search field, echoes it to the message label and
 * standard output, and reapplies it to the frame's results.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Search text filter key listener.
 */
final class EikonFilterKeyListener extends KeyAdapter {
	private FrmEikon eikon;

	EikonFilterKeyListener(FrmEikon eikonFrame) {
		eikon = eikonFrame;		
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	    	eikon.searchTimer.stop();
		if (evt.getKeyChar() == KeyEvent.VK_DELETE) {
			eikon.filterText = "";
		} else if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			// Only a non-empty filter is trimmed; any other control character changes nothing but
			// still refreshes the label and filter.
			if (eikon.filterText.length() - 1 >= 0) {
				eikon.filterText = eikon.filterText.substring(0, 
						(eikon.filterText.length() - 1));
			}
		} else if (!Character.isISOControl(evt.getKeyChar())) {
			eikon.filterText += evt.getKeyChar();
		}
		eikon.messageLabel.setText("Filter: " + eikon.filterText);
		System.out.println(eikon.filterText);
		FrmEikon.applyFilter(eikon, eikon.filterText);
	    eikon.searchTimer.start();
	}
}
