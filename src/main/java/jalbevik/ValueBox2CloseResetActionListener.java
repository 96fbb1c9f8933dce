/*
 * Action listener that nulls the ValueBox2's upper and lower spinners before disposing its owner,
 * with no look-and-feel change.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueBox2CloseResetActionListener implements ActionListener {

		
	private ValueBox2 b;
	
	ValueBox2CloseResetActionListener(ValueBox2 b) {
		this.b = b;
	}	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	
		b.upperSpinner = null;
		b.lowerSpinner = null;
		this.b.owner.dispose();
	}

}
