/*
 * Named Swing action whose only effect is setting the board's showAverage flag to false; the name
 * becomes the action's display text.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisableFlagAction extends AbstractAction {
	private DashBoard board;

	DisableFlagAction(DashBoard board, String name) {
		super(name);
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		board.showAverage = false;
	}
}
