/*
 * Reloads the board's chart on each action event and changes no other board state here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadChartAction2 implements ActionListener {

	private DashBoard board;

	ReloadChartAction2(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Reload chart
		board.reloadChart();
	}

}
