/*
 * Action listener that calls DashBoard.selectSeries with -1 for its board and then clears that
 * board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectSeriesListener implements ActionListener
{
	private DashBoard board;
	
	DeselectSeriesListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.selectSeries(this.board, -1);
		this.board.busy = false;
	}
}
