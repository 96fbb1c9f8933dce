/*
 * Action listener that runs DashBoard.refreshBoard on its board, then clears the board's busy
 * flag, so busy stays set until the refresh returns.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction
    implements ActionListener {
       
	 private DashBoard board;
    RefreshAction(DashBoard bd) {
        this.board = bd;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
    	DashBoard.refreshBoard(board);
    	board.busy=false;
    }

}
