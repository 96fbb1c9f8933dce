package jalbevik;

import java.awt.EventQueue;

import org.jfree.data.time.TimeSeries;

/**
 * Recomputes a moving average or a Bollinger band of base into the series drawn for it.
 * tokens is the analysis spec: "MAVG,type,period" (target: the average) or
 * "BB,type,period,width" (target: the average, the upper and the lower band).
 */
final class AnalysisThread extends Thread {
	private final TimeSeries[]	target;
	private final TimeSeries	base;
	private final String[]		tokens;

	AnalysisThread(TimeSeries[] target, TimeSeries base, String[] tokens) {
		this.target	= target;
		this.base	= base;
		this.tokens	= tokens;
	}

	@Override
	public void run() {
		BollingerBand band = new BollingerBand();
		TimeSeries[] result;
		if (tokens[0].equals("MAVG")) {
			result = band.createMovingAverage(target, base, tokens[1], Integer.parseInt(tokens[2]));
		} else if (tokens[0].equals("BB")) {
			result = band.createBollinger(target, base, tokens[1], Integer.parseInt(tokens[2]), Double.parseDouble(tokens[3]));
		} else {
			return;
		}
		for (int i = 0; i <= result.length - 1; i++) {
			TimeSeries drawn = target[i];
			drawn.setNotify(false);
			drawn.clear();
			for (int j = 0; j <= result[i].getItemCount() - 1; j++) {
				drawn.add(result[i].getTimePeriod(j), result[i].getValue(j), false);
			}
			// the chart takes the series on the event thread, where it draws
			EventQueue.invokeLater(() -> drawn.setNotify(true));
		}
	}
}
