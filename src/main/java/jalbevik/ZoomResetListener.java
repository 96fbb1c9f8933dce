/*
 * Resets the owning dashboard's zoom through DashBoard.resetZoom when the action fires, then
 * clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomResetListener implements ActionListener
{
	private DashBoard board;
	
	ZoomResetListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.resetZoom(this.board);
		this.board.busy = false;

	}
}
