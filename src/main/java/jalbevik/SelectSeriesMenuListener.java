/*
 * Selects a series from a menu item whose second space-separated word is its 1-based number,
 * passes that number 0-based to DashBoard.selectSeries, then clears the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class SelectSeriesMenuListener implements ActionListener
{
	private DashBoard board;
	
	SelectSeriesMenuListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		String text = ((JMenuItem)e.getSource()).getText();
		String[] parts
		= text.split("\\ ", -1);
		// For example, "Series 2" selects index 1; a non-numeric second word throws
		// NumberFormatException.
		int number = Integer.parseInt(parts[1]);
		DashBoard.selectSeries(this.board, (number - 1));
		this.board.busy = false;
	}
}
