/*
 * Updates the owning dashboard's chart through DashBoard.updateChart when the action fires, then
 * clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateListener implements ActionListener
{
	private DashBoard board;
	
	UpdateListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.updateChart(this.board);
		this.board.busy = false;
	}
}
