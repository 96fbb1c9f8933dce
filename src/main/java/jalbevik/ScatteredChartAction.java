/*
 * Action that opens a scattered chart built from exactly two series. With any other series count
 * it shows a translated size-error message box at the mouse pointer instead. busy is cleared in
 * both cases.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

final class ScatteredChartAction implements ActionListener {
	private DashBoard board;

	ScatteredChartAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		if (board.seriesData.size() != 2) {
			new MsgBox(
					new JDialog(),
					MouseInfo.getPointerInfo().getLocation(),
					SQLiteAPI.getTranslate("Size Error", Jalbevik.lang),
					SQLiteAPI.getTranslate("Number of Series must be 2!", Jalbevik.lang),
					true, 250, 150);
		} else {
			Vector series = DashBoard.collectScatterSeries(board);
			// The collected series go to Desktop.setScattered along with the board id, -1, the
			// string "Scattered", both axis labels and chartParams element 1.
			Desktop.setScattered(board.dashBoardId, -1, "Scattered", series,
					board.xLabel, board.yLabel,
					(String) board.chartParams.get(1), true);
		}

		board.busy = false;
	}
}
