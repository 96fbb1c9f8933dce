/*
 * Action listener that reloads its board with the board's current x and y labels, then clears busy
 * once the reload returns.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadAction  implements ActionListener {
	private DashBoard board;
    ReloadAction(DashBoard bd) {
        this.board = bd;
    }
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
		DashBoard.reloadBoard(board,board.xLabel,board.yLabel);
		board.busy=false;
    }
}
