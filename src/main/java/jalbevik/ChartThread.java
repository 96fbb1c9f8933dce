package jalbevik;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Builds one saved chart of a dashboard into its frame (Desktop.loadDashboard, which has placed and
 * sized the frame) and counts it into the loading progress.
 *
 * The chart gets its saved lists as its data, in the order the chart threads hand a chart to
 * Desktop.setChart (seriesData, annotationPositions, seriesColors, seriesWidths, seriesLabels,
 * axisIndexes, analysisSpecs, annotationLists) followed by renderGroups and rowSettings; here
 * annotationPositions is the saved one, where a new chart has null.
 */
final class ChartThread extends Thread {
	// charts built in the current load; a load starts with Desktop.serverState = 0
	private static int loaded = 0;

	private final JFrame frame;
	private final List chartParams;
	private final Vector data = new Vector();
	private final String chartID;
	private final int dashboardId;
	private final int chartNo;

	ChartThread(JFrame frame, List chartParams, List seriesData, ArrayList annotationPositions, List seriesColors,
			List seriesWidths, List seriesLabels, List axisIndexes, List analysisSpecs, List annotationLists,
			List renderGroups, List rowSettings, String chartID, int dashboardId, int chartNo) {
		this.frame = frame;
		this.chartParams = chartParams;
		data.add(seriesData);
		data.add(annotationPositions);
		data.add(seriesColors);
		data.add(seriesWidths);
		data.add(seriesLabels);
		data.add(axisIndexes);
		data.add(analysisSpecs);
		data.add(annotationLists);
		data.add(renderGroups);
		data.add(rowSettings);
		this.chartID = chartID;
		this.dashboardId = dashboardId;
		this.chartNo = chartNo;
	}

	@Override
	public void run() {
		// only a series chart that is not seasonal (5th parameter, see Desktop.setChart) gets the range buttons
		boolean heading = true;
		if (((String) chartParams.get(0)).equals("Series") && chartParams.size() > 4) {
			heading = Boolean.parseBoolean((String) chartParams.get(4));
		}
		frame.setContentPane(new OutsidePanel(frame, new ArrayList(), chartParams, data, chartID, dashboardId, chartNo, false, heading));
		frame.pack();
		frame.setVisible(true);

		synchronized (ChartThread.class) {
			if (Desktop.serverState == 0) {
				loaded = 0;
			}
			loaded++;
			Desktop.serverState = Math.max(1, Math.min(100, loaded * 100 / Math.max(Desktop.totalFrames, 1)));
			Desktop.progressBar.setValue(Desktop.serverState);
		}
	}
}
