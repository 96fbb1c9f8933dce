/*
 * Menu handler that calls the board's zoomIn and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomInAction implements ActionListener {

	private DashBoard board; 
	
	ZoomInAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.zoomIn();

		this.board.busy = false;

	}

}
