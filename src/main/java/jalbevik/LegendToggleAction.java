/*
 * Menu handler that rebuilds the chart through makeRemakeChart, then clears the board's busy flag;
 * LegendVisibilityAction does the same.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LegendToggleAction implements ActionListener {

	private DashBoard board; 
	
	LegendToggleAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {

		this.board.makeRemakeChart();

		this.board.busy = false;

	}

}
