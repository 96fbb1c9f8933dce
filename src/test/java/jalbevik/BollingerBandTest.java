package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.junit.jupiter.api.Test;

class BollingerBandTest {

	private static TimeSeries series(double... values) {
		TimeSeries series = new TimeSeries("base");
		for (int i = 0; i <= values.length - 1; i++) {
			// One value per consecutive day of the same month, from its first day on.
			series.add(new Day(i + 1, 3, 2024), values[i]);
		}
		return series;
	}

	private static TimeSeries[] targets(String... keys) {
		TimeSeries[] targets = new TimeSeries[keys.length];
		for (int i = 0; i <= keys.length - 1; i++) {
			targets[i] = new TimeSeries(keys[i]);
		}
		return targets;
	}

	@Test
	void analysisThreadFillsMovingAveragesAndBandsIntoTheDrawnSeries() {
		TimeSeries base = series(1, 2, 3, 4, 8);
		TimeSeries[] simple = targets("MAVG(S,3)");
		new AnalysisThread(simple, base, "MAVG,Simple,3".split(",")).run();
		// Simple average over 3 on 5 values gives 3 points, the first on the third day:
		// (1+2+3)/3=2, last (3+4+8)/3=5.
		assertEquals(3, simple[0].getItemCount());
		assertEquals(new Day(3, 3, 2024), simple[0].getTimePeriod(0));
		assertEquals(2.0, simple[0].getValue(0).doubleValue(), 1e-9);
		assertEquals(5.0, simple[0].getValue(2).doubleValue(), 1e-9);

		TimeSeries[] exponential = targets("MAVG(E,3)");
		new AnalysisThread(exponential, base, "MAVG,Exponential,3".split(",")).run();
		// Factor 2/(3+1)=0.5 from a start of 2: 0.5*4+0.5*2=3, then 0.5*8+0.5*3=5.5.
		assertEquals(5.5, exponential[0].getValue(2).doubleValue(), 1e-9);

		TimeSeries[] weighted = targets("MAVG(W,3)");
		new AnalysisThread(weighted, base, "MAVG,Weighted,3".split(",")).run();
		// Weights 1,2,3 on the first window: (1*1+2*2+3*3)/(1+2+3)=14/6.
		assertEquals(14.0 / 6, weighted[0].getValue(0).doubleValue(), 1e-9);

		TimeSeries[] band = targets("BB", "Upper", "Lower");
		new AnalysisThread(band, series(1, 2, 3), "BB,Simple,3,2.0".split(",")).run();
		assertEquals(2.0, band[0].getValue(0).doubleValue(), 1e-9);
		// Bands are the mean plus and minus 2 population standard deviations; the variance of
		// 1,2,3 is (1+0+1)/3=2/3.
		assertEquals(2 + 2 * Math.sqrt(2.0 / 3), band[1].getValue(0).doubleValue(), 1e-9);
		assertEquals(2 - 2 * Math.sqrt(2.0 / 3), band[2].getValue(0).doubleValue(), 1e-9);
		assertEquals("Upper", band[1].getKey());
	}

	@Test
	void rsiUsesWilderSmoothingWithBoundsAsFractionsOfOneHundred() {
		TimeSeries[] rsi = new BollingerBand().createRSI(targets("RSI(2)", "Upper Bound", "Lower Bound"), series(1, 2, 1.5, 2.5), 2, 0.7, 0.3);
		assertEquals(2, rsi[0].getItemCount());
		assertEquals(new Day(3, 3, 2024), rsi[0].getTimePeriod(0));
		// Changes +1, -0.5, +1: first average gain 0.5 and loss 0.25 give RS 2; then
		// (0.5+1)/2=0.75 and (0.25+0)/2=0.125 give RS 6.
		assertEquals(100 - 100 / 3.0, rsi[0].getValue(0).doubleValue(), 1e-9);
		assertEquals(100 - 100 / 7.0, rsi[0].getValue(1).doubleValue(), 1e-9);
		// Bounds passed as 0.7 and 0.3 are drawn at 70 and 30.
		assertEquals(70.0, rsi[1].getValue(1).doubleValue(), 1e-9);
		assertEquals(30.0, rsi[2].getValue(0).doubleValue(), 1e-9);
	}

	@Test
	void movesSkipAZeroStartAndABadSpecFails() {
		BollingerBand band = new BollingerBand();
		// The move from 0 to 2 is skipped, as it would divide by zero; only 2 to 3 remains, 50%.
		TimeSeries[] percent = band.createPercentMove(targets("PMOVE(1)"), series(0, 2, 3), 1);
		assertEquals(1, percent[0].getItemCount());
		assertEquals(50.0, percent[0].getValue(0).doubleValue(), 1e-9);
		TimeSeries[] value = band.createValueMove(targets("VMOVE(2)"), series(5, 1, 8), 2);
		// A move over 2 steps: 8-5=3.
		assertEquals(3.0, value[0].getValue(0).doubleValue(), 1e-9);

		// A period that is not a number fails the run with NumberFormatException.
		assertThrows(NumberFormatException.class, () -> new AnalysisThread(targets("MAVG"), series(1, 2), "MAVG,Simple,x".split(",")).run());
	}
}
