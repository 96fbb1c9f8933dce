/*
 * Menu handler that runs the board's file-open dialog and clears the busy flag once fileOpenDialog
 * returns.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenFileAction implements ActionListener {

	private DashBoard board; 
	
	OpenFileAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {

		this.board.fileOpenDialog();

		this.board.busy = false;

	}

}
