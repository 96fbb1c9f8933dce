/*
 * Named Swing action whose only effect is setting the board's showEma flag to true; the name
 * becomes the action's display text.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnableOtherFlagAction extends AbstractAction {
	private DashBoard board;

	EnableOtherFlagAction(DashBoard board, String name) {
		super(name);
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		board.showEma = true;
	}
}
