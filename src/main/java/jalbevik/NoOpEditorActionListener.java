/*
 * Action listener that keeps no reference to the editor it is given and does nothing when an
 * action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpEditorActionListener implements ActionListener {
	
	NoOpEditorActionListener(WrapTableCellEditor editor) {
	}

	@Override 
	public final void actionPerformed(ActionEvent e) {
	
		//intentionally empty
	}

}
