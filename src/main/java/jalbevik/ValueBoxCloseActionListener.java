/*
 * Action listener that disposes the ValueBox's owner and leaves its spinner field set.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueBoxCloseActionListener implements ActionListener {

	private ValueBox b;

	ValueBoxCloseActionListener(ValueBox b) {
		super();
		this.b = b;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.b.owner.dispose();
	}

}
