/*
 * Menu action that takes the first domain marker's label, reformats its date, and passes it with
 * element 0 of the current series entry to DashBoard.setLabelDate before clearing busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class LabelDateAction implements ActionListener {
	private DashBoard board;

	LabelDateAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		String label = board.domainMarkers[0].getLabel();
		// The input pattern expects a leading space, and the output adds a literal 00 for seconds.
		label = CommonMethods.convertDate(label, " dd-MMM-yyyy HH:mm",
				"dd-MMM-yyyy HH:mm:00");
		DashBoard
				.setLabelDate(board,
						(String) ((ArrayList) board.seriesData
								.get(board.datasetIndex)).get(0), label);
		board.busy = false;
	}
}
