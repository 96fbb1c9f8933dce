/*
 * Action listener that disposes the ValueBox2's owner and, unlike the reset listener, leaves both
 * spinner fields set.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueBox2CloseActionListener implements ActionListener {

	private ValueBox2 b;

	ValueBox2CloseActionListener(ValueBox2 b) {
		super();
		this.b = b;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.b.owner.dispose();
	}

}
