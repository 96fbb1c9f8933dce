/*
 * Builds and shows a borderless modal dialog that holds a chart frame chosen by the first entry of
 * the board's chartParams, sized from a scale factor. "ShareExcel" gets a table-chart frame,
 * "Series" a series chart and "Live" a live chart; any other value keeps the dialog's own empty
 * content pane. Because the dialog is modal, setVisible blocks until the dialog closes, so the
 * resizer setup and the clearing of the board's busy flag run only after it is dismissed.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;

final class ChartDialogRunner implements Runnable {

	private DashBoard board = null;

	ChartDialogRunner(DashBoard mc) {
		this.board = mc;
	}

	@Override
	public final void run() {
		// The shared colour style is switched before any frame is built and is not restored
		// afterwards.
		CColor.style = "Dark";
		float gs;
		int width = 0;
		int height = 0;
		int x = 0;
		int y = 30;
		final JDialog dialog = new JDialog();
		// Series and ShareExcel charts take their scale from a 1650-wide reference layout; every
		// other kind uses 1250.
		if (((String) this.board.chartParams.get(0)).equals("Series") || ((String) this.board.chartParams.get(0)).equals("ShareExcel")) {
			gs = CommonMethods.getScale2(1650);
		} else {
			gs = CommonMethods.getScale2(1250);
		}
		// The default size is 1250 by 850 scaled, so gs 0.8 gives 1000 by 680; Series and
		// ShareExcel widen to 1650, which at 0.8 gives 1320 by 680.
		width = (int) (gs * 1250);
		height = (int) (gs * 850);
		if (((String) this.board.chartParams.get(0)).equals("Series") || ((String) this.board.chartParams.get(0)).equals("ShareExcel")) {
			width = (int) (gs * 1650);
			height = (int) (gs * 850);
		}
		dialog.setSize(width, height);
		Point p = new Point();
		// The dialog sits at monitor 0's origin with no x offset and 30 scaled pixels down, for
		// example 24 pixels at gs 0.8.
		p.setLocation(CommonMethods.getMonitorPoint(0).getX() + x, CommonMethods.getMonitorPoint(0).getY() + ((int) (y * gs)));
		dialog.setLocation(p);
		dialog.setUndecorated(true);

		// The null layout applies only to the default pane, which each of the three known chart
		// kinds replaces below.
		dialog.getContentPane().setLayout(null);
		dialog.toFront();
		dialog.setModal(true);
		if (((String) this.board.chartParams.get(0)).equals("ShareExcel")) {
			dialog.setContentPane(new FrmTableChartFrame(dialog,

				this.board.dashBoardId, this.board.chartHeight, this.board.label, this.board.seriesData, this.board.annotationPositions, this.board.renderGroups, this.board.seriesColors, this.board.seriesWidths, this.board.seriesLabels, this.board.axisIndexes, this.board.analysisSpecs, this.board.annotationLists, this.board.groupKey, this.board.chartMode, this.board.changeCount, this.board.excludedRows, this.board.alertItems));
		} else if (((String) this.board.chartParams.get(0)).equals("Series")) {
			// Entry 1 of chartParams holds the title text that ChartMouseListener2 copies in on
			// each click.
			dialog.setContentPane(new FrmSeriesChart(dialog, this.board.seriesData, this.board.seriesColors, this.board.seriesWidths, this.board.seriesLabels, this.board.axisIndexes, this.board.analysisSpecs, this.board.annotationLists, this.board.dashBoardId, this.board.chartHeight, this.board.xLabel, this.board.yLabel, (String) this.board.chartParams.get(1), this.board.shortDates, this.board.autoRange, this.board.decimals, this.board.endDate2, this.board.averageMode));
		} else if (((String) this.board.chartParams.get(0)).equals("Live")) {
			// The live frame gets the same title entry plus a fixed argument of 2 and the board's
			// change count.
			dialog.setContentPane(new FrmLiveChart(dialog, this.board.seriesData, this.board.seriesColors, this.board.seriesWidths, this.board.seriesLabels, this.board.axisIndexes, this.board.analysisSpecs, this.board.annotationLists, this.board.dashBoardId, this.board.chartHeight, this.board.xLabel, this.board.yLabel, (String) this.board.chartParams.get(1), 2, this.board.changeCount));
		}
		// Being modal, this call returns only after the dialog is closed.
		dialog.setVisible(true);
		final ComponentResizer cr2 = new ComponentResizer();

		// Resizing keeps the width fixed at 1650 scaled and lets the height range from 850 to 1050
		// scaled, snapping in steps of 10 scaled pixels.
		cr2.setMinimumSize(new Dimension((int) (gs * 1650), (int) (gs * 850)));
		cr2.setMaximumSize(new Dimension((int) (gs * 1650), (int) (gs * 1050)));
		cr2.registerComponent(dialog);
		cr2.setSnapSize(new Dimension((int) (gs * 10), (int) (gs * 10)));
		// The busy flag is cleared only as the last step, after the dialog has closed.
		this.board.busy = false;
	}
}
