/*
 * Removes every series from the owning dashboard through DashBoard.clearSeries when the action
 * fires, then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener implements ActionListener
{
	private DashBoard board;
	
	ClearListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.clearSeries(this.board);
		this.board.busy = false;
	}
}
