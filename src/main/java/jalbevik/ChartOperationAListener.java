/*
 * Forwards an action event to the chart form's moveRowsUp, which does the row reordering. The
 * event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartOperationAListener implements ActionListener {
	private FrmCreateChart chart;

	ChartOperationAListener(FrmCreateChart chart) {
		this.chart = chart;
	}
    
	public final void actionPerformed(ActionEvent arg0) {
		chart.moveRowsUp();
	}
}
