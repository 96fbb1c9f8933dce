/*
 * Menu handler that calls the board's zoomOut and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomOutAction implements ActionListener {

	private DashBoard board; 
	
	ZoomOutAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.zoomOut();

		this.board.busy = false;

	}

}
