/*
 * Redraws the owning dashboard through DashBoard.redraw when the action fires, then clears the
 * board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedrawListener implements ActionListener
{
	private DashBoard board;
	
	RedrawListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.redraw(this.board);
		this.board.busy = false;
	}
}
