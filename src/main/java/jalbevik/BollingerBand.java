package jalbevik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * The analysis of a chart series: the indicators of the chart popup (moving average,
 * Bollinger band, moving standard deviation, value and percent move, MACD, RSI,
 * stochastic) and the seasonal view that lays the years of a series over one another.
 *
 * Each indicator reads the values of the base series in their order (empty values are
 * skipped) and returns new series under the keys of the given ones, at the periods of
 * the base series. A moving average type is read from its first letter:
 * E = exponential, W = weighted (linear), anything else simple.
 * RSI and stochastic are drawn from 0 to 100, their bounds are fractions (0.7 = 70).
 */
public class BollingerBand {

	// the "Avg" series of the previous seasons made by the last createSeasonal
	public TimeSeries previousAverage;

	/**
	 * Milliseconds in a day; fillDays divides a gap by it and rounds, so a day of 23 or 25 clock
	 * hours still counts as one.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	// moving average of the base: target[0]
	TimeSeries[] createMovingAverage(TimeSeries[] target, TimeSeries base, String type, int period) {
		List points = points(base);
		double[] values = values(points);
		return new TimeSeries[] { fill(target[0], points, movingAverage(values, period, type)) };
	}

	// Bollinger band: target[0] the moving average, [1] the upper, [2] the lower band,
	// width standard deviations away from it
	TimeSeries[] createBollinger(TimeSeries[] target, TimeSeries base, String type, int period, double width) {
		List points = points(base);
		double[] values = values(points);
		double[] middle = movingAverage(values, period, type);
		double[] deviation = movingDeviation(values, period, type);
		double[] upper = new double[values.length];
		double[] lower = new double[values.length];
		// Where the average or the deviation is still NaN (the first period - 1 items), both bands
		// are NaN and fill leaves them out.
		for (int i = 0; i <= values.length - 1; i++) {
			upper[i] = middle[i] + width * deviation[i];
			lower[i] = middle[i] - width * deviation[i];
		}
		return new TimeSeries[] { fill(target[0], points, middle), fill(target[1], points, upper), fill(target[2], points, lower) };
	}

	public TimeSeries[] createMSTD(TimeSeries[] target, TimeSeries base, String type, int period) {
		List points = points(base);
		return new TimeSeries[] { fill(target[0], points, movingDeviation(values(points), period, type)) };
	}

	// the change of the value over the last period items
	public TimeSeries[] createValueMove(TimeSeries[] target, TimeSeries base, int period) {
		List points = points(base);
		double[] values = values(points);
		double[] move = empty(values.length);
		// Items before index period have no earlier value and stay NaN; with period 5 the first
		// move is values[5] - values[0].
		for (int i = period; i <= values.length - 1; i++) {
			move[i] = values[i] - values[i - period];
		}
		return new TimeSeries[] { fill(target[0], points, move) };
	}

	// the change in percent over the last period items; none where the earlier value is 0
	public TimeSeries[] createPercentMove(TimeSeries[] target, TimeSeries base, int period) {
		List points = points(base);
		double[] values = values(points);
		double[] move = empty(values.length);
		for (int i = period; i <= values.length - 1; i++) {
			if (values[i - period] != 0) {
				move[i] = (values[i] / values[i - period] - 1) * 100;
			}
		}
		return new TimeSeries[] { fill(target[0], points, move) };
	}

	// target: the MACD line, its signal line, the zero line and the histogram (MACD less signal)
	public TimeSeries[] createMACD(TimeSeries[] target, TimeSeries base, String type, int fast, int slow, int signal) {
		List points = points(base);
		double[] values = values(points);
		// The MACD is NaN until both averages exist, that is for the first max(fast, slow) - 1
		// items.
		double[] fastAverage = movingAverage(values, fast, type);
		double[] slowAverage = movingAverage(values, slow, type);
		double[] macd = empty(values.length);
		for (int i = 0; i <= values.length - 1; i++) {
			macd[i] = fastAverage[i] - slowAverage[i];
		}
		// The signal line starts at the first MACD value, so its own first value comes signal - 1
		// items later.
		double[] signalLine = movingAverageFrom(macd, signal, type);
		double[] zero = empty(values.length);
		double[] histogram = empty(values.length);
		for (int i = 0; i <= values.length - 1; i++) {
			// The zero line and the histogram exist only where the MACD does.
			if (!Double.isNaN(macd[i])) {
				zero[i] = 0;
				histogram[i] = macd[i] - signalLine[i];
			}
		}
		return new TimeSeries[] { fill(target[0], points, macd), fill(target[1], points, signalLine),
				fill(target[2], points, zero), fill(target[3], points, histogram) };
	}

	// Wilder's relative strength index; target: the RSI, the upper and the lower bound
	public TimeSeries[] createRSI(TimeSeries[] target, TimeSeries base, int period, double upperBound, double lowerBound) {
		List points = points(base);
		double[] values = values(points);
		double[] rsi = empty(values.length);
		double gain = 0;
		double loss = 0;
		// The first period changes seed the average gain and loss as plain means; later ones are
		// smoothed by Wilder's rule. With period 14 the first RSI is at index 14, after 14
		// changes.
		for (int i = 1; i <= values.length - 1; i++) {
			double change = values[i] - values[i - 1];
			double up = Math.max(change, 0);
			double down = Math.max(-change, 0);
			if (i <= period) {
				gain += up / period;
				loss += down / period;
			} else {
				gain = (gain * (period - 1) + up) / period;
				loss = (loss * (period - 1) + down) / period;
			}
			if (i >= period) {
				// No loss gives 100, which also covers a flat stretch where gain and loss are both
				// 0.
				rsi[i] = loss == 0 ? 100 : 100 - 100 / (1 + gain / loss);
			}
		}
		return new TimeSeries[] { fill(target[0], points, rsi), fill(target[1], points, level(rsi, upperBound * 100)),
				fill(target[2], points, level(rsi, lowerBound * 100)) };
	}

	/**
	 * Stochastic oscillator on the closing values: %K is where the value stands between the lowest and the
	 * highest value of the last kPeriod items; "Slow" smooths %K over slowing items first. %D is the
	 * average of %K over dPeriod items. target: %K, %D, the upper and the lower bound.
	 */
	public TimeSeries[] createStochastic(TimeSeries[] target, TimeSeries base, String type, String averageType,
			int kPeriod, int dPeriod, int slowing, double upperBound, double lowerBound) {
		List points = points(base);
		double[] values = values(points);
		double[] k = empty(values.length);
		// The first %K needs kPeriod values, so it is at index kPeriod - 1.
		for (int i = kPeriod - 1; i <= values.length - 1; i++) {
			double low = values[i];
			double high = values[i];
			for (int j = i - kPeriod + 1; j <= i; j++) {
				low = Math.min(low, values[j]);
				high = Math.max(high, values[j]);
			}
			// A flat window (high equals low) puts %K in the middle instead of dividing by 0.
			k[i] = high == low ? 50 : (values[i] - low) / (high - low) * 100;
		}
		// Only the exact word "Slow" smooths; any other type is the fast stochastic.
		if (type.equals("Slow")) {
			k = movingAverageFrom(k, slowing, averageType);
		}
		double[] d = movingAverageFrom(k, dPeriod, averageType);
		return new TimeSeries[] { fill(target[0], points, k), fill(target[1], points, d),
				fill(target[2], points, level(k, upperBound * 100)), fill(target[3], points, level(k, lowerBound * 100)) };
	}

	// the seasonal view into a new dataset
	public TimeSeriesCollection createSeasonal(TimeSeries series, boolean normalise, int startMonth, int endMonth,
			int lines, boolean label, String name, boolean fillGaps) {
		return createSeasonal(new TimeSeriesCollection(), series, normalise, startMonth, endMonth, lines, label, name, fillGaps);
	}

	/**
	 * The seasonal view of a series, into dataset (its series are replaced). A season runs from the first
	 * day of startMonth to the last day of endMonth (1-12 a calendar month, 13-24 this month +0 to +11);
	 * it crosses into the next year when endMonth comes before startMonth. Each season is moved onto the
	 * dates of the latest season, the latest first. With lines above 0 only the latest lines seasons are
	 * drawn and the older ones become the band "Min"/"Max". "Avg", the average of the seasons before the
	 * latest (kept in previousAverage), is added before the band when the setting "average" is on.
	 * normalise starts each season at 0, fillGaps fills the days between two values linearly,
	 * label puts name before the season in the keys.
	 */
	public TimeSeriesCollection createSeasonal(TimeSeriesCollection dataset, TimeSeries series, boolean normalise,
			int startMonth, int endMonth, int lines, boolean label, String name, boolean fillGaps) {
		int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
		// 0-based calendar months. In May (thisMonth 4): startMonth 13 gives 4 (May), 24 gives (4
		// + 11) % 12 = 3 (April), 3 gives 2 (March).
		int first = startMonth > 12 ? (thisMonth + startMonth - 13) % 12 : startMonth - 1;
		int last = endMonth > 12 ? (thisMonth + endMonth - 13) % 12 : endMonth - 1;
		// The length of the season in months, both ends counted: November (10) to February (1)
		// gives (1 - 10 + 12) % 12 + 1 = 4. A season that starts and ends in the same month is one
		// month long.
		int months = (last - first + 12) % 12 + 1;

		// the values of each season by the day they fall on in the latest season
		List points = points(series);
		TreeMap seasons = new TreeMap();
		for (int i = 0; i <= points.size() - 1; i++) {
			Object[] point = (Object[]) points.get(i);
			Calendar day = startOfDay(((RegularTimePeriod) point[0]).getStart());
			int year = day.get(Calendar.YEAR);
			// A day in a month before the start month belongs to the season that began the year
			// before.
			if (day.get(Calendar.MONTH) < first) {
				year--;
			}
			// Midnight of some day, then moved to the first of the start month; end is the first
			// day after the season.
			Calendar start = startOfDay(new Date(0));
			start.set(year, first, 1);
			Calendar end = (Calendar) start.clone();
			end.add(Calendar.MONTH, months);
			// Days between the end of one season and the start of the next are left out.
			if (day.before(end)) {
				if (!seasons.containsKey(year)) {
					// seasons maps a start year to a map of day (ms) to value; two points on one
					// day keep the later one.
					seasons.put(year, new TreeMap());
				}
				((TreeMap) seasons.get(year)).put(day.getTimeInMillis(), (Double) point[1]);
			}
		}

		// The old series go first, so an empty season list leaves an empty dataset and an empty
		// previousAverage.
		dataset.removeAllSeries();
		previousAverage = new TimeSeries("Avg");
		if (seasons.isEmpty()) {
			return dataset;
		}
		int latest = (Integer) seasons.lastKey();
		// Latest season first, so s == 0 is the latest and the seasons count against lines from
		// the newest back.
		List seasonYears = new ArrayList(seasons.descendingKeySet());
		TreeMap sums = new TreeMap();
		TreeMap counts = new TreeMap();
		TreeMap minimum = new TreeMap();
		TreeMap maximum = new TreeMap();
		List drawn = new ArrayList();
		for (int s = 0; s <= seasonYears.size() - 1; s++) {
			int year = (Integer) seasonYears.get(s);
			// latest - year moves each season onto the dates of the latest, so all seasons share
			// the x axis.
			TreeMap season = moveToYear((TreeMap) seasons.get(year), latest - year);
			if (fillGaps) {
				season = fillDays(season);
			}
			// The first value after moving and filling; normalise takes it off every value of the
			// season.
			double startValue = (Double) season.firstEntry().getValue();
			// The key is the start year and, for a season crossing the year end, "/" and the last
			// two digits of the next year.
			String key = year + (first + months > 12 ? "/" + String.valueOf(year + 1).substring(2) : "");
			TimeSeries line = new TimeSeries(label ? name + " " + key : key);
			for (Object o : season.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				Long day = (Long) entry.getKey();
				double value = (Double) entry.getValue() - (normalise ? startValue : 0);
				// lines == 0 draws every season.
				if (lines == 0 || s < lines) {
					line.add(new Millisecond(new Date(day)), value, false);
				} else {
					minimum.put(day, minimum.containsKey(day) ? Math.min((Double) minimum.get(day), value) : value);
					maximum.put(day, maximum.containsKey(day) ? Math.max((Double) maximum.get(day), value) : value);
				}
				// The latest season is left out of the average.
				if (s > 0) {
					sums.put(day, (sums.containsKey(day) ? (Double) sums.get(day) : 0) + value);
					counts.put(day, (counts.containsKey(day) ? (Integer) counts.get(day) : 0) + 1);
				}
			}
			if (lines == 0 || s < lines) {
				drawn.add(line);
			}
		}
		// Each day is averaged over the seasons that have that day, so the count differs from day
		// to day.
		for (Object o : sums.keySet()) {
			Long day = (Long) o;
			previousAverage.add(new Millisecond(new Date(day)), (Double) sums.get(day) / (Integer) counts.get(day), false);
		}
		for (int i = 0; i <= drawn.size() - 1; i++) {
			dataset.addSeries((TimeSeries) drawn.get(i));
		}
		// Added only when the average setting holds exactly "0".
		if ("0".equals(CommonMethods.readFile(CommonMethods.getCurr() + "/files/average"))) {
			dataset.addSeries(previousAverage);
		}
		// minimum and maximum are always filled together, so one test covers both.
		if (!minimum.isEmpty()) {
			dataset.addSeries(toSeries("Min", minimum));
			dataset.addSeries(toSeries("Max", maximum));
		}
		return dataset;
	}

	// the values of a season moved by years onto the dates of the latest season (29 February onto the 28th)
	private static TreeMap moveToYear(TreeMap season, int years) {
		TreeMap moved = new TreeMap();
		for (Object o : season.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			Calendar day = startOfDay(new Date((Long) entry.getKey()));
			day.add(Calendar.YEAR, years);
			// Two days landing on the same date (28 and 29 February) keep the value of the later
			// one, as the map is walked in date order.
			moved.put(day.getTimeInMillis(), entry.getValue());
		}
		return moved;
	}

	// every day between two values, by linear interpolation
	private static TreeMap fillDays(TreeMap season) {
		TreeMap filled = new TreeMap(season);
		Long previous = null;
		for (Object o : season.keySet()) {
			Long day = (Long) o;
			if (previous != null) {
				// Rounded, as a gap across a clock change is not a whole number of 24-hour days. A
				// 3-day gap adds 2 days at from + (to - from) / 3 and from + 2 (to - from) / 3.
				long gap = Math.round((day - previous) / (double) DAY);
				double from = (Double) season.get(previous);
				double to = (Double) season.get(day);
				// Stepping by calendar days keeps each new key at midnight, as the keys of
				// moveToYear are.
				Calendar step = startOfDay(new Date(previous));
				for (int i = 1; i <= gap - 1; i++) {
					step.add(Calendar.DATE, 1);
					filled.put(step.getTimeInMillis(), from + (to - from) * i / gap);
				}
			}
			previous = day;
		}
		return filled;
	}

	private static TimeSeries toSeries(String key, TreeMap values) {
		TimeSeries series = new TimeSeries(key);
		for (Object o : values.keySet()) {
			series.add(new Millisecond(new Date((Long) o)), (Double) values.get(o), false);
		}
		return series;
	}

	private static Calendar startOfDay(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	// the periods and values of a series, without the empty ones
	private static List points(TimeSeries series) {
		List points = new ArrayList();
		for (int i = 0; i <= series.getItemCount() - 1; i++) {
			Number value = series.getValue(i);
			// Null and NaN items are dropped here, so every index of the indicators counts points,
			// not series items.
			if (value != null && !Double.isNaN(value.doubleValue())) {
				points.add(new Object[] { series.getTimePeriod(i), value.doubleValue() });
			}
		}
		return points;
	}

	private static double[] values(List points) {
		double[] values = new double[points.size()];
		for (int i = 0; i <= values.length - 1; i++) {
			values[i] = (Double) ((Object[]) points.get(i))[1];
		}
		return values;
	}

	private static double[] empty(int length) {
		double[] values = new double[length];
		Arrays.fill(values, Double.NaN);
		return values;
	}

	// a level line wherever the indicator has a value
	private static double[] level(double[] indicator, double level) {
		double[] line = empty(indicator.length);
		for (int i = 0; i <= indicator.length - 1; i++) {
			if (!Double.isNaN(indicator[i])) {
				line[i] = level;
			}
		}
		return line;
	}

	// a new series under the key of target with the values that are not NaN
	private static TimeSeries fill(TimeSeries target, List points, double[] values) {
		TimeSeries series = new TimeSeries(target.getKey());
		for (int i = 0; i <= values.length - 1; i++) {
			if (!Double.isNaN(values[i])) {
				series.add((RegularTimePeriod) ((Object[]) points.get(i))[0], values[i], false);
			}
		}
		return series;
	}

	/**
	 * W weights 1 to period, newest heaviest; E weights (1 - alpha)^(period - 1 - j), newest 1, so
	 * period 3 gives 0.25, 0.5, 1. Any other type weights all values 1.
	 */
	private static double[] weights(int period, String type) {
		double[] weights = new double[period];
		double alpha = 2.0 / (period + 1);
		for (int j = 0; j <= period - 1; j++) {
			if (type.startsWith("W")) {
				weights[j] = j + 1;
			} else if (type.startsWith("E")) {
				weights[j] = Math.pow(1 - alpha, period - 1 - j);
			} else {
				weights[j] = 1;
			}
		}
		return weights;
	}

	// NaN until period values are there; the exponential average starts from the simple one
	static double[] movingAverage(double[] values, int period, String type) {
		double[] average = empty(values.length);
		// alpha = 2 / (period + 1): period 9 gives 0.2.
		double alpha = 2.0 / (period + 1);
		double[] weights = weights(period, type);
		// With fewer values than period the loop does not run and the result stays all NaN.
		for (int i = period - 1; i <= values.length - 1; i++) {
			// The exponential average starts from the plain mean of its first period values
			// (weight 1), then is carried forward one value at a time.
			if (type.startsWith("E") && i >= period) {
				average[i] = average[i - 1] + alpha * (values[i] - average[i - 1]);
			} else {
				double sum = 0;
				double total = 0;
				for (int j = 0; j <= period - 1; j++) {
					double weight = type.startsWith("E") ? 1 : weights[j];
					sum += weight * values[i - period + 1 + j];
					total += weight;
				}
				average[i] = sum / total;
			}
		}
		return average;
	}

	// the moving average of a line that starts with NaN
	private static double[] movingAverageFrom(double[] line, int period, String type) {
		int start = 0;
		// The average starts where the line does; an all-NaN line gives all NaN.
		while (start <= line.length - 1 && Double.isNaN(line[start])) {
			start++;
		}
		double[] result = empty(line.length);
		if (start <= line.length - 1) {
			double[] part = movingAverage(Arrays.copyOfRange(line, start, line.length), period, type);
			System.arraycopy(part, 0, result, start, part.length);
		}
		return result;
	}

	// the standard deviation over the last period values, weighted as the average of the type
	static double[] movingDeviation(double[] values, int period, String type) {
		double[] deviation = empty(values.length);
		double[] weights = weights(period, type);
		for (int i = period - 1; i <= values.length - 1; i++) {
			double sum = 0;
			double total = 0;
			for (int j = 0; j <= period - 1; j++) {
				sum += weights[j] * values[i - period + 1 + j];
				total += weights[j];
			}
			double mean = sum / total;
			double squares = 0;
			for (int j = 0; j <= period - 1; j++) {
				squares += weights[j] * Math.pow(values[i - period + 1 + j] - mean, 2);
			}
			// Divided by the total weight (population form, not n - 1): simple 1, 2, 3 gives
			// sqrt(2 / 3), about 0.816.
			deviation[i] = Math.sqrt(squares / total);
		}
		return deviation;
	}
}
