/*
 * Menu handler that opens the board's save-image dialog and clears the busy flag after
 * saveImageDialog returns.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveImageAction implements ActionListener {

	private DashBoard board; 
	
	SaveImageAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {
		this.board.saveImageDialog();

		this.board.busy = false;

	}

}
