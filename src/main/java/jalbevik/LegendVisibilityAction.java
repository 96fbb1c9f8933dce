/*
 * Menu handler that calls makeRemakeChart to rebuild the chart and then clears the board's busy
 * flag, the same steps LegendToggleAction takes.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LegendVisibilityAction implements ActionListener {

	private DashBoard board; 
	
	LegendVisibilityAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.board.makeRemakeChart();

		this.board.busy = false;

	}

}
