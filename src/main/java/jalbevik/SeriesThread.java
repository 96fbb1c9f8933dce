package jalbevik;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Date;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;

/**
 * Loads the data of one chart series (ChartAPI) into its TimeSeries. spec is the series row of the
 * chart: [formula, description, field, curve date]; with a curve date the forward curve of that day
 * is loaded (its contract dates along the axis) and replaces the series.
 * fromDate (dd-MMM-yyyy) asks, for a series that has data, only for the values from that day, put over
 * the ones there (a refresh after the server reported changes); otherwise replace clears the series
 * first, else the values from start to end are added to it (the chart scrolled back).
 */
final class SeriesThread extends Thread {
	private final TimeSeries	series;
	private final ArrayList		spec;
	private final String		startDate;
	private final String		endDate;
	private final boolean		dataThread;
	private final boolean		replace;
	private final String		fromDate;

	SeriesThread(TimeSeries series, ArrayList spec, String startDate, String endDate, boolean dataThread, boolean replace,
			String fromDate) {
		this.series	= series;
		this.spec	= spec;
		this.startDate	= startDate;
		this.endDate	= endDate;
		this.dataThread	= dataThread;
		this.replace	= replace;
		this.fromDate	= fromDate;
	}

	@Override
	public void run() {
		String curveDate = spec.size() > 3 ? (String) spec.get(3) : "";
		boolean curve = curveDate != null && !curveDate.equals("");
		boolean update = !curve && fromDate != null && CommonMethods.isDate(fromDate, "dd-MMM-yyyy") && series.getItemCount() > 0;
		String[][] rows;
		if (curve) {
			String day = CommonMethods.decodeDate(curveDate);
			rows = ChartAPI.getCurveChartString(spec, day, day, dataThread);
		} else {
			rows = ChartAPI.getSeriesChartString(spec, update ? fromDate : startDate, endDate, true, true, dataThread);
		}
		synchronized (series) {
			series.setNotify(false);
			if (curve || (replace && !update)) {
				series.clear();
			}
			for (int i = 1; i <= rows.length - 1; i++) {
				if (rows[i].length >= 2) {
					Date date = toDate(rows[i][0]);
					try {
						double value = Double.parseDouble(rows[i][1]);
						if (date != null) {
							series.addOrUpdate(new Millisecond(date), value);
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		// the chart takes the whole series on the event thread (turning notify on fires the change there): a draw beside the
		// load may have used the axes from before it, and the chart's axes and its draw share the dataset's calendar
		EventQueue.invokeLater(() -> series.setNotify(true));
	}

	// the answer dates: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or "dd-MMM-yyyy"
	static Date toDate(String text) {
		String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MMM-yyyy" };
		for (int i = 0; i <= formats.length - 1; i++) {
			if (CommonMethods.isDate(text, formats[i])) {
				return CommonMethods.convertDate(text, formats[i]);
			}
		}
		return null;
	}
}
