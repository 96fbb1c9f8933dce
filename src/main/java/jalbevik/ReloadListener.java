/*
 * Reloads the owning dashboard's data through DashBoard.reloadData when the action fires, then
 * clears the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener
{
	private DashBoard board;
	
	ReloadListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.reloadData(this.board);
		this.board.busy = false;
	}
}
