/*
 * Starts a chart print job on the owning dashboard when the action fires, then clears the board's
 * busy flag afterwards.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintChartListener implements ActionListener
{
	private DashBoard board;
	
	PrintChartListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		this.board.createChartPrintJob();
		this.board.busy = false;
	}
}
