/*
 * Clears the owning dashboard's busy flag when the action fires and starts no other dashboard
 * work.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetFlagListener implements ActionListener
{
	private DashBoard board;
	
	ResetFlagListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		this.board.busy = false;
	}
}
