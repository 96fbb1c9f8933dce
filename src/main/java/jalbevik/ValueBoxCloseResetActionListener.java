/*
 * Action listener that nulls the ValueBox spinner and then disposes its owner, with no
 * look-and-feel switch.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueBoxCloseResetActionListener implements ActionListener {


	private ValueBox box;

	ValueBoxCloseResetActionListener(ValueBox box) {
		this.box = box;
	}	

	@Override
	public final void actionPerformed(ActionEvent e) {
	
		box.spinner = null;
		this.box.owner.dispose();
	}
}
