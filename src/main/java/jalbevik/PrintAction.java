/*
 * Menu handler that calls the board's printTable and clears the busy flag after it returns.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintAction implements ActionListener {

	private DashBoard board; 
	
	PrintAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.printTable();

		this.board.busy = false;

	}

}
