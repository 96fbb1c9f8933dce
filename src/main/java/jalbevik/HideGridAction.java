/*
 * Menu handler that calls the board's hideGrid and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideGridAction implements ActionListener {

	private DashBoard board; 
	
	HideGridAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {

		this.board.hideGrid();

		this.board.busy = false;

	}

}
