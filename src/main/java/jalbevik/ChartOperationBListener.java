/*
 * This is the counterpart of the move-up listener: an action event calls the chart form's
 * moveRowsDown and nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartOperationBListener implements ActionListener {
	private FrmCreateChart chart;

	ChartOperationBListener(FrmCreateChart chart) {
		this.chart = chart;
	}

	public final void actionPerformed(ActionEvent e) {
		chart.moveRowsDown();
	}
}
