/*
 * Named Swing action whose only effect is setting the board's showAverage flag to true; the name
 * becomes the action's display text.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnableFlagAction extends AbstractAction {
	private DashBoard board;

	EnableFlagAction(DashBoard board, String name) {
		super(name);
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		board.showAverage = true;
	}
}
