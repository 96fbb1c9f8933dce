package jalbevik;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Copies the data of a series chart to the clipboard (Ctrl+D, "Copy Data"): a tab-separated table
 * with a "Date" column and one column per series drawn (every subplot; hidden series left out),
 * for the dates in the visible window. A seasonal chart shows its dates as day and month.
 * With showAverage a last row holds the average of each column.
 */
final class CopyData {

	private static final Color HIDDEN = new Color(0, 0, 0, 0);

	CopyData(
		CombinedDomainXYPlot	plot,
		List			seriesData,		//unused
		List			annotationPositions,	//unused
		List			analysisSpecs,		//unused
		List			seriesWidths,		//unused
		List			seriesLabels,		//unused
		List			seriesColors,		//unused
		List			axisIndexes,		//unused
		String			startDate,		//unused
		String			endDate,		//unused
		boolean			seasonal,
		int			startMonth,		//unused
		int			endMonth,		//unused
		int			lines,			//unused
		int			datasetIndex,		//unused
		boolean			showAverage
	)
	{
		List columns = new ArrayList();
		for (Object o : plot.getSubplots()) {
			XYPlot subplot = (XYPlot) o;
			for (int d = 0; d <= subplot.getDatasetCount() - 1; d++) {
				if (subplot.getDataset(d) instanceof TimeSeriesCollection) {
					TimeSeriesCollection dataset = (TimeSeriesCollection) subplot.getDataset(d);
					XYItemRenderer renderer = subplot.getRendererForDataset(dataset);
					for (int s = 0; s <= dataset.getSeriesCount() - 1; s++) {
						if (renderer == null || !HIDDEN.equals(renderer.getSeriesPaint(s))) {
							columns.add(dataset.getSeries(s));
						}
					}
				}
			}
		}

		// the values of each date in the window, one per column
		Range window = plot.getDomainAxis().getRange();
		TreeMap rows = new TreeMap();
		for (int c = 0; c <= columns.size() - 1; c++) {
			TimeSeries series = (TimeSeries) columns.get(c);
			for (int i = 0; i <= series.getItemCount() - 1; i++) {
				long time = series.getTimePeriod(i).getFirstMillisecond();
				if (window.contains(time) && series.getValue(i) != null) {
					if (!rows.containsKey(time)) {
						rows.put(time, new Double[columns.size()]);
					}
					((Double[]) rows.get(time))[c] = series.getValue(i).doubleValue();
				}
			}
		}

		DecimalFormat format = new DecimalFormat("0.######");
		StringBuilder text = new StringBuilder(SQLiteAPI.getTranslate("Date", Jalbevik.lang));
		for (int c = 0; c <= columns.size() - 1; c++) {
			text.append('\t').append(((TimeSeries) columns.get(c)).getKey());
		}
		text.append('\n');
		double[] sums = new double[columns.size()];
		int[] counts = new int[columns.size()];
		for (Object o : rows.keySet()) {
			text.append(CommonMethods.convertDate(new Date((Long) o), seasonal ? "dd-MMM" : "dd-MMM-yyyy"));
			Double[] values = (Double[]) rows.get(o);
			for (int c = 0; c <= values.length - 1; c++) {
				text.append('\t');
				if (values[c] != null && !values[c].isNaN()) {
					text.append(format.format(values[c]));
					sums[c] += values[c];
					counts[c]++;
				}
			}
			text.append('\n');
		}
		if (showAverage) {
			text.append(SQLiteAPI.getTranslate("Average", Jalbevik.lang));
			for (int c = 0; c <= columns.size() - 1; c++) {
				text.append('\t');
				if (counts[c] > 0) {
					text.append(format.format(sums[c] / counts[c]));
				}
			}
			text.append('\n');
		}
		ClipBoard.setClipboard(text.toString());
	}
}
