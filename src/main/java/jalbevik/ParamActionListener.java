/*
 * Calls DashBoard.applyParam for the series name fixed at construction, then clears the board's
 * busy flag. Each instance is bound to exactly one series name.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParamActionListener implements ActionListener
{
	private DashBoard board;
	private final String seriesName;
	
	ParamActionListener(final DashBoard board, final String seriesName)
	{
		this.board = board;
		this.seriesName = seriesName;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		DashBoard.applyParam(this.board, this.seriesName);
		this.board.busy = false;
	}
}
