package jalbevik;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Date;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;

/**
 * Loads the ticks of one live chart series between two times ("yyyy-MM-dd HH:mm:ss.SSS", UTC) from
 * the web service ("livechart") and adds them to its TimeSeries. spec is the series row of the chart:
 * [formula, description, field, ...]. The answer rows are [time (UTC, same format), price] after a
 * row of column names.
 */
final class SeriesThreadLive extends Thread {
	private final TimeSeries	series;
	private final ArrayList		spec;
	private final String		fromTime;
	private final String		toTime;
	private final boolean		dataThread;
	private final boolean		includeBenchmarks;

	SeriesThreadLive(TimeSeries series, ArrayList spec, String fromTime, String toTime, boolean dataThread,
			boolean includeBenchmarks) {
		this.series		= series;
		this.spec		= spec;
		this.fromTime		= fromTime;
		this.toTime		= toTime;
		this.dataThread		= dataThread;
		this.includeBenchmarks	= includeBenchmarks;
	}

	@Override
	public void run() {
		String text = WebServiceOps.getOpLiveChart(spec.get(0) + "@|+" + spec.get(2) + "@|+" + fromTime + "@|+" + toTime,
				includeBenchmarks, dataThread);
		if (text == null || text.equals("")) {
			return;
		}
		String[] rows = text.split("\\%\\|\\!", -1);
		synchronized (series) {
			series.setNotify(false);
			for (int i = 1; i <= rows.length - 1; i++) {
				String[] cells = rows[i].split("\\!\\|\\%", -1);
				if (cells.length >= 2) {
					Date time = CommonMethods.getUTCDate(cells[0], "yyyy-MM-dd HH:mm:ss.SSS");
					try {
						double price = Double.parseDouble(cells[1]);
						if (time != null) {
							series.addOrUpdate(new Millisecond(time), price);
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		// the chart takes the series on the event thread, where it draws
		EventQueue.invokeLater(() -> series.setNotify(true));
	}
}
