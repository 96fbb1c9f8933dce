/*
 * On a background thread, when the chart's earliest shown date is before the board's endDate,
 * reloads every series for that gap using one loader thread per series and waits for all of them.
 * It then applies the given axis bounds and date window and starts an analysis refresh. Live
 * charts load with SeriesThreadLive and UTC millisecond timestamps; other charts use SeriesThread
 * and day-month-year strings. endDate is moved back to the minimum date, so a later run loads only
 * older data, and short-date charts are left untouched.
 */
package jalbevik;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.jfree.chart.axis.DateAxis;
import org.jfree.data.time.TimeSeries;

final class RangeRefreshThread extends Thread {

	private DashBoard mc = null;

	/**
	 * The two arrays hold the lower and upper bound per range axis index, and maxValues2 must be
	 * at least as long as minValues2.
	 */
	private final double[] minValues2;
	private final double[] maxValues2;
	private final Date sDate;
	private final Date eDate;

	RangeRefreshThread(DashBoard mc, double[] minValues2, double[] maxValues2, Date sDate, Date eDate) {
		this.mc = mc;
		this.minValues2 = minValues2;
		this.maxValues2 = maxValues2;
		this.sDate = sDate;
		this.eDate = eDate;
	}

	@Override
	public final void run() {
		if (!this.mc.shortDates) {
			final Date minDate = ((DateAxis) this.mc.xyPlot2.getDomainAxis()).getMinimumDate();
			// The reload runs only when the axis minimum is strictly earlier than endDate; an
			// equal or later date does nothing.
			if (minDate.compareTo(this.mc.endDate) < 0) {
				final List threads = Collections.synchronizedList(new ArrayList());
				final List threads2 = Collections.synchronizedList(new ArrayList());

				// Live charts format both ends as UTC timestamps with milliseconds, and the other
				// kinds use the day-month-year form.
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
				String from2 = "";
				String to2 = "";
				if (((String) this.mc.chartParams.get(0)).equals("Live")) {
					from2 = sdf2.format(minDate);
					to2 = sdf2.format(this.mc.endDate);
				} else {
					from2 = CommonMethods.convertDate(minDate, "dd-MMM-yyyy");
					to2 = CommonMethods.convertDate(this.mc.endDate, "dd-MMM-yyyy");
				}
				// seriesList must line up with seriesData index by index, because series i is
				// filled from data entry i.
				for (int i = 0; i <= this.mc.seriesData.size() - 1; i++) {
					if (((String) this.mc.chartParams.get(0)).equals("Live")) {
						final TimeSeries serie = (TimeSeries) this.mc.seriesList.get(i);
						final SeriesThreadLive st = new SeriesThreadLive(serie, (ArrayList) this.mc.seriesData.get(i), from2, to2, true, this.mc.autoScale);
						threads.add(st);
						st.start();
					} else {
						if (!this.mc.shortDates) {
							final TimeSeries serie = (TimeSeries) this.mc.seriesList.get(i);
							final SeriesThread st = new SeriesThread(serie, (ArrayList) this.mc.seriesData.get(i), from2, to2, this.mc.autoScale, false, "");
							threads2.add(st);
							st.start();
						}
					}
				}
				// endDate moves to the loaded start before the waits, so the loaded span is not
				// fetched again.
				this.mc.endDate = minDate;
				if (((String) this.mc.chartParams.get(0)).equals("Live")) {
					final Iterator it = threads.iterator();
					while (it.hasNext()) {
						SeriesThreadLive th2;
						// An interrupted wait is skipped (printed for non-live charts), and the
						// loop moves on to join the next thread.
						try {
							th2 = (SeriesThreadLive) it.next();
							th2.join();
						} catch (final InterruptedException ex) {
						}
					}
				} else {
					final Iterator it = threads2.iterator();
					while (it.hasNext()) {
						SeriesThread th3;
						try {
							th3 = (SeriesThread) it.next();
							th3.join();
						} catch (final InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// The saved bounds and date window are applied only after every loader has
				// finished.
				for (int k = 0; k <= this.minValues2.length - 1; k++) {
					((RangeValueAxis) this.mc.xyPlot2.getRangeAxis(k)).setLowerBound(this.minValues2[k]);
					((RangeValueAxis) this.mc.xyPlot2.getRangeAxis(k)).setUpperBound(this.maxValues2[k]);
				}
				((DateAxis) this.mc.xyPlot2.getDomainAxis()).setMinimumDate(this.sDate);
				((DateAxis) this.mc.xyPlot2.getDomainAxis()).setMaximumDate(this.eDate);
				// The analysis refresh runs on its own thread after the data and bounds are in
				// place.
				final RefreshAnalysisThread rnt2 = new RefreshAnalysisThread(this.mc.combinedPlot, this.mc.analysisSpecs);
				rnt2.start();
			}
		}
	}
}
