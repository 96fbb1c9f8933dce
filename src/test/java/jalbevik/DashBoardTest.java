package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedAreaRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The chart window as Desktop creates it (Desktop.setChart and friends) on dashboards of the logged-in desktop, with
// data from the replacement service; the popup is driven as a user drives it: a right click on the chart, then the item.
class DashBoardTest {

	private static int dash;
	private static int spare;

	@BeforeAll
	static void dashboards() throws Exception {
		DesktopSession.ensureLoggedIn();
		edt(() -> Desktop.newDashboard("7001/Chart Tests.dat"));
		dash = Desktop.frameGroups.size() - 1;
		edt(() -> Desktop.newDashboard("7001/Spare.dat"));
		spare = Desktop.frameGroups.size() - 1;
	}

	// ---- the jobs

	@Test
	void aSeriesChartShowsTheValuesOfItsChartList() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""), spec("wti", "WTI Cushing", "close", ""));
		TreeMap<LocalDate, Double> brent = closes("brent", LocalDate.now().minusDays(365));
		TimeSeries shown = main(board, 0);
		assertEquals(brent.size(), shown.getItemCount());
		assertEquals(brent.lastEntry().getValue(), shown.getValue(shown.getItemCount() - 1).doubleValue(), 1e-9);
		assertEquals(closes("wti", LocalDate.now().minusDays(365)).lastEntry().getValue(), last(main(board, 1)), 1e-9);
		assertEquals("WTI Cushing", board.xyPlot2.getLegendItems().get(1).getLabel());
	}

	@Test
	void curveSeasonalListAndLiveChartsDrawFromTheirLists() throws Exception {
		DashBoard curve = series(spec("brent_swap", "Brent Swap", "settle", "Today()"));
		List<String> rows = Files.readAllLines(DesktopSession.data.resolve("curves/brent_swap.tsv"));
		String lastRow = rows.get(rows.size() - 1);
		assertEquals(Double.parseDouble(lastRow.split("\t")[2]), last(main(curve, 0)), 1e-9);

		DashBoard seasonal = open(dash, () -> Desktop.setChart(dash, -1, "Series", data(spec("brent", "Dated Brent", "close", "")),
				"Today()-730", "Today()", "Seasonal", true, false, 1, 12, 2, true));
		TimeSeriesCollection years = DesktopSession.waitFor(() -> {
			TimeSeriesCollection c = (TimeSeriesCollection) seasonal.xyPlot2.getDataset(0);
			return c.getSeriesCount() == 2 ? c : null;
		});
		assertEquals(String.valueOf(LocalDate.now().getYear()), years.getSeries(0).getKey());
		assertEquals(String.valueOf(LocalDate.now().getYear() - 1), years.getSeries(1).getKey());

		DashBoard list = open(dash, () -> Desktop.setLiveTable(dash, -1, "List", data(spec("brent_swap_2027F", "")), "Quotes", false, 0));
		// the bid and the ask of one quote (the list writes each side as its quote comes)
		DesktopSession.waitFor(() -> {
			Double bid = number(list.spreadSheet.getValueAt(0, 2)), ask = number(list.spreadSheet.getValueAt(0, 3));
			return bid != null && ask != null && Math.abs(ask - bid - 0.04) < 1e-6 ? true : null;
		});

		DashBoard live = open(dash, () -> Desktop.setLiveChart(dash, -1, "Live", data(spec("brent_swap_2027F", "Brent Jan27", "", "")), null, null,
				"Live", false));
		TimeSeries ticks = (TimeSeries) live.seriesList.get(0);
		long loaded = DesktopSession.waitFor(() -> ticks.getItemCount() > 0 ? ticks.getTimePeriod(ticks.getItemCount() - 1).getStart().getTime() : null);
		// the service pushes a tick every few seconds, to the charts Desktop keeps among its live frames
		DesktopSession.waitFor(() -> ticks.getTimePeriod(ticks.getItemCount() - 1).getStart().getTime() > loaded ? true : null);
	}

	@Test
	void refreshDashboardReloadsASeasonalChartByItsSeasonalLoad() throws Exception {
		java.nio.file.Path average = java.nio.file.Paths.get("files", "average");
		byte[] setting = Files.readAllBytes(average);
		// the average of the past seasons shown, which the seasonal load colours as a season
		Files.write(average, "0".getBytes());
		try {
			DashBoard seasonal = open(spare, () -> Desktop.setChart(spare, -1, "Series", data(spec("brent", "Dated Brent", "close", "")),
					"Today()-730", "Today()", "Seasonal", true, false, 1, 12, 0, true));
			String loaded = DesktopSession.waitFor(() -> seasons(seasonal).endsWith("Avg true") ? seasons(seasonal) : null);
			TimeSeries latest = ((TimeSeriesCollection) seasonal.xyPlot2.getDataset(0)).getSeries(0);
			rightClick(seasonal, xy(seasonal, 0));
			edt(() -> find(seasonal, "Data", "Refresh Dashboard").doClick());
			// the seasons loaded anew, coloured as before (the load sets the seasons, then their colours)
			DesktopSession.waitFor(() -> {
				TimeSeriesCollection now = (TimeSeriesCollection) seasonal.xyPlot2.getDataset(0);
				return now != null && now.getSeriesCount() > 0 && now.getSeries(0) != latest && seasons(seasonal).equals(loaded) ? true : null;
			});
		} finally {
			Files.write(average, setting);
		}
	}

	@Test
	void theWheelScrollsTheDatesAndAResizeKeepsThem() throws Exception {
		DashBoard board = series(spec("soybeans", "Soybeans", "close", ""));
		Point at = item(board, 0);
		org.jfree.data.Range shown = board.combinedPlot.getDomainAxis().getRange();
		edt(() -> board.chartPanel.dispatchEvent(new java.awt.event.MouseWheelEvent(board.chartPanel, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
				at.x, at.y, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		org.jfree.data.Range moved = board.combinedPlot.getDomainAxis().getRange();
		assertEquals(shown.getLowerBound() - shown.getLength() / 20, moved.getLowerBound(), 1);
		assertEquals(shown.getLength(), moved.getLength(), 1);
		int width = board.chartPanel.getWidth();
		edt(() -> SwingUtilities.getWindowAncestor(board).setSize(SwingUtilities.getWindowAncestor(board).getWidth() + 200, 400));
		DesktopSession.waitFor(() -> board.chartPanel.getWidth() > width ? true : null);
		edt(() -> {
		});
		assertEquals(moved, board.combinedPlot.getDomainAxis().getRange());
	}

	@Test
	void aShareExcelChartDrawsEachKindWithItsRenderer() throws Exception {
		Class<?>[] renderers = {LineAndShapeRenderer.class, StackedBarRenderer.class, BarRenderer.class, StackedAreaRenderer.class};
		String[] kinds = {"line", "stackedbar", "clusteredbar", "stackedarea"};
		for (int k = 0; k <= kinds.length - 1; k++) {
			String kind = kinds[k];
			DashBoard board = open(dash, () -> Desktop.setDataTable(dash, -1, data(table()), "Spreads", "chart", kind, 0, ""));
			CategoryDataset drawn = DesktopSession.waitFor(() -> filled(board));
			assertTrue(renderers[k].isInstance(board.categoryPlot.getRendererForDataset(drawn)), kind);
			assertEquals(120.33, drawn.getValue("Brent", "2026-12-09").doubleValue(), 1e-9, kind);
		}
	}

	@Test
	void indicatorsFromThePopupAddTheirSeries() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""));
		rightClick(board, xy(board, 0));
		JMenu average = (JMenu) find(board, "Analysis", "Moving Average");
		edt(() -> DesktopSession.findButton((Container) average.getMenuComponent(0), "OK").doClick());
		TimeSeries mavg = DesktopSession.waitFor(() -> board.xyPlot2.getDatasetCount() > 1 && board.xyPlot2.getDataset(1) != null
				&& ((TimeSeriesCollection) board.xyPlot2.getDataset(1)).getSeries(0).getItemCount() > 0
				? ((TimeSeriesCollection) board.xyPlot2.getDataset(1)).getSeries(0) : null);
		assertEquals("[MAVG,Simple,20]", board.analysisSpecs.get(0).toString());
		Double[] brent = closes("brent", LocalDate.now().minusDays(365)).values().toArray(new Double[0]);
		double sum = 0;
		for (int i = brent.length - 20; i <= brent.length - 1; i++) {
			sum += brent[i];
		}
		assertEquals(sum / 20, last(mavg), 1e-9);

		rightClick(board, xy(board, 0));
		JMenu rsi = (JMenu) find(board, "Analysis", "RSI");
		edt(() -> DesktopSession.findButton((Container) rsi.getMenuComponent(0), "OK").doClick());
		TimeSeriesCollection sub = DesktopSession.waitFor(() -> board.combinedPlot.getSubplots().size() == 2
				? (TimeSeriesCollection) ((XYPlot) board.combinedPlot.getSubplots().get(1)).getDataset(0) : null);
		// the refresh empties the subplot's dataset, then adds its three filled series
		DesktopSession.waitFor(() -> sub.getSeriesCount() == 3 && sub.getSeries(1).getItemCount() > 0 ? true : null);
		assertEquals("RSI(14)", sub.getSeries(0).getKey());
		assertEquals(70.0, last(sub.getSeries(1)), 1e-9);

		// under the RSI subplot, a right click on the main plot's line picks that series, which takes a Bollinger band
		rightClick(board, xy(board, 0));
		assertEquals(0, board.seriesIndex);
		assertTrue(board.colorItem.isEnabled());
		JMenu bollinger = (JMenu) find(board, "Analysis", "Bollinger Band");
		edt(() -> DesktopSession.findButton((Container) bollinger.getMenuComponent(0), "OK").doClick());
		TimeSeriesCollection bands = DesktopSession.waitFor(() -> board.xyPlot2.getDatasetCount() > 2 && board.xyPlot2.getDataset(2) != null
				&& ((TimeSeriesCollection) board.xyPlot2.getDataset(2)).getSeries(2).getItemCount() > 0 ? (TimeSeriesCollection) board.xyPlot2.getDataset(2) : null);
		assertEquals("[MAVG,Simple,20, RSI,14,0.7,0.3, BB,Simple,20,2.0]", board.analysisSpecs.get(0).toString());
		assertEquals("BB-Lower", bands.getSeries(2).getKey());
		assertEquals("Dated Brent", board.xyPlot2.getLegendItems().get(0).getLabel());
		// the legend, now in two rows, draws the series' name inside the main plot
		drawn(board, e -> e instanceof LegendItemEntity && "Dated Brent".equals(((LegendItemEntity) e).getSeriesKey())
				&& board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(0).getDataArea().contains(e.getArea().getBounds2D()));
	}

	@Test
	void statisticsOpenAHistogramAScatterAndTheStatsOfTheSeries() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""), spec("wti", "WTI Cushing", "close", ""));
		rightClick(board, xy(board, 0));
		JMenu histogram = (JMenu) find(board, "Statistics", "Histogram");
		// opening the menu makes its settings
		edt(() -> histogram.setSelected(true));
		DashBoard bins = open(dash, () -> DesktopSession.findButton((Container) histogram.getMenuComponent(0), "OK").doClick());
		assertEquals(Arrays.asList("brent", "Dated Brent", "close", ""), bins.seriesData.get(0));
		CategoryDataset counts = DesktopSession.waitFor(() -> bins.categoryPlot.getDataset());
		int total = 0;
		for (int c = 0; c <= counts.getColumnCount() - 1; c++) {
			total += counts.getValue(0, c).intValue();
		}
		assertEquals(main(board, 0).getItemCount(), total);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(""), null);
		edt(() -> bins.chartPanel.dispatchEvent(new MouseEvent(bins.chartPanel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 50, 50, 1, false,
				MouseEvent.BUTTON3)));
		assertTrue(bins.popupMenu.isVisible());
		edt(() -> find(bins, "Copy").doClick());
		assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));

		rightClick(board, xy(board, 0));
		DashBoard scatter = open(dash, () -> find(board, "Statistics", "Scattered Chart").doClick());
		DesktopSession.waitFor(() -> scatter.xyPlot.getDataset().getSeriesCount() == 1 ? true : null);
		assertEquals(main(board, 0).getValue(0).doubleValue(), scatter.xyPlot.getDataset().getXValue(0, 0), 1e-9);
		assertEquals(main(board, 1).getValue(0).doubleValue(), scatter.xyPlot.getDataset().getYValue(0, 0), 1e-9);

		rightClick(board, xy(board, 0));
		click(find(board, "Statistics", "View Stats"));
		StatsTable stats = DesktopSession.waitFor(() -> DesktopSession.findInWindows(StatsTable.class));
		// a row per year of the series, then mean, min, max and standard deviation
		long years = closes("brent", LocalDate.now().minusDays(365)).keySet().stream().map(LocalDate::getYear).distinct().count();
		assertEquals(years + 4, stats.getRowCount());
		assertEquals(12, stats.getColumnCount());
		DesktopSession.press(SwingUtilities.getWindowAncestor(stats), "OK");
		DesktopSession.waitFor(() -> stats.isShowing() ? null : true);
	}

	@Test
	void thePopupFormatsTheSelectedSeries() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""), spec("wti", "WTI Cushing", "close", ""));
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Thickness", "3.0").doClick());
		assertEquals(3.0f, ((BasicStroke) board.xyPlot2.getRenderer(0).getSeriesStroke(0)).getLineWidth());
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Line Style", "Dash").doClick());
		assertEquals("[[dash], [line]]", board.seriesLabels.toString());
		assertNotNull(((BasicStroke) board.xyPlot2.getRenderer(0).getSeriesStroke(0)).getDashArray());

		rightClick(board, xy(board, 0));
		click(find(board, "Color"));
		JColorChooser chooser = DesktopSession.waitFor(() -> DesktopSession.findInWindows(JColorChooser.class));
		edt(() -> chooser.setColor(Color.MAGENTA));
		DesktopSession.press(SwingUtilities.getWindowAncestor(chooser), "Ok");
		DesktopSession.waitFor(() -> Color.MAGENTA.equals(board.xyPlot2.getRenderer(0).getSeriesPaint(0)) ? true : null);
		assertEquals(Color.MAGENTA, board.seriesColors.get(0).get(0));

		rightClick(board, xy(board, 0));
		edt(() -> find(board, "View", "Hide Grid").doClick());
		assertFalse(board.xyPlot2.isRangeGridlinesVisible());
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Legend").doClick());
		assertFalse(board.xyPlot2.getAnnotations().contains(board.legendAnnotation));

		rightClick(board, xy(board, 1));
		edt(() -> find(board, "Axis", "New Axis").doClick());
		DesktopSession.waitFor(() -> board.xyPlot2.getRangeAxisCount() == 2 && main(board, 1).getItemCount() > 0 ? true : null);
		assertEquals("[0, 1]", board.axisIndexes.get(0).toString());
		double width = board.combinedPlot.getDomainAxis().getRange().getLength();
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "View", "Zoom In").doClick());
		assertTrue(board.combinedPlot.getDomainAxis().getRange().getLength() < width);
		assertEquals(board.combinedPlot.getDomainAxis().getLowerBound(), (Double) board.annotationPositions.get(0), 1e-3);
	}

	@Test
	void notesAndLinesAreDrawnOnTheChart() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""));
		Point spot = item(board, 0);
		DesktopSession.waitFor(() -> {
			boolean[] typed = new boolean[1];
			edt(() -> {
				// where the chart drew the item last: a redraw since may have moved it
				Point at = at(board, xy(board, 0));
				if (at == null) {
					return;
				}
				for (int clicks = 1; clicks <= 2; clicks++) {
					mouse(board, MouseEvent.MOUSE_PRESSED, at, MouseEvent.BUTTON1, clicks);
					mouse(board, MouseEvent.MOUSE_RELEASED, at, MouseEvent.BUTTON1, clicks);
					mouse(board, MouseEvent.MOUSE_CLICKED, at, MouseEvent.BUTTON1, clicks);
				}
				for (char c : "Peak".toCharArray()) {
					board.dispatchEvent(new KeyEvent(board, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
				}
				typed[0] = true;
			});
			return typed[0] ? true : null;
		});
		assertTrue(board.annotationLists.get(0).get(0).startsWith("Text,0,") && board.annotationLists.get(0).get(0).endsWith(",Peak"));

		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Trend Lines", "Line", "Range Axis 1").doClick());
		Point end = new Point(spot.x + 60, spot.y - 40);
		edt(() -> {
			mouse(board, MouseEvent.MOUSE_PRESSED, spot, MouseEvent.BUTTON1, 1);
			mouse(board, MouseEvent.MOUSE_DRAGGED, end, MouseEvent.BUTTON1, 1);
			mouse(board, MouseEvent.MOUSE_RELEASED, end, MouseEvent.BUTTON1, 1);
		});
		String[] line = board.annotationLists.get(0).get(1).split(",");
		assertEquals("Line", line[0]);
		assertTrue(Double.parseDouble(line[4]) > Double.parseDouble(line[2]) && Double.parseDouble(line[5]) > Double.parseDouble(line[3]));

		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Clear Notes and Lines").doClick());
		assertEquals("[[]]", board.annotationLists.toString());
	}

	@Test
	void currentSettingsApplyToTheOtherChartsOfTheDashboard() throws Exception {
		DashBoard other = series(spec("dubai", "Dubai", "close", ""));
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""));
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Thickness", "2.5").doClick());
		rightClick(board, xy(board, 0));
		click(find(board, "Apply Current Chart Settings"));
		DesktopSession.press(DesktopSession.waitFor(() -> dialog("Apply Current Chart Settings")), "OK");
		DesktopSession.waitFor(() -> {
			DashBoard now = board(dash, other.chartHeight);
			return now.xyPlot2.getRenderer(0) != null && ((BasicStroke) now.xyPlot2.getRenderer(0).getSeriesStroke(0)).getLineWidth() == 2.5f ? true : null;
		});
		assertEquals("[[2.5]]", other.seriesWidths.toString());
	}

	@Test
	void dataAndPictureAreCopiedSavedAndPrinted() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""), spec("wti", "WTI Cushing", "close", ""));
		TreeMap<LocalDate, Double> brent = closes("brent", LocalDate.now().minusDays(365));
		TreeMap<LocalDate, Double> wti = closes("wti", LocalDate.now().minusDays(365));
		String lastLine = CommonMethods.convertDate(java.sql.Date.valueOf(brent.lastKey()), "dd-MMM-yyyy") + "\t" + format(brent.lastEntry().getValue())
				+ "\t" + format(wti.lastEntry().getValue());
		ClipBoard.setClipboard("");
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Data", "Copy Data").doClick());
		String copied = DesktopSession.waitFor(() -> ClipBoard.getClipboard().equals("") ? null : ClipBoard.getClipboard());
		assertTrue(copied.startsWith("Date\tDated Brent\tWTI Cushing\n"));
		assertEquals(lastLine, copied.substring(copied.lastIndexOf('\n', copied.length() - 2) + 1, copied.length() - 1));

		ClipBoard.setClipboard("");
		key(board, KeyEvent.VK_D);
		assertEquals(copied, DesktopSession.waitFor(() -> ClipBoard.getClipboard().equals("") ? null : ClipBoard.getClipboard()));
		key(board, KeyEvent.VK_C);
		assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));

		File png = new File(Files.createTempDirectory("chart").toFile(), "brent.png");
		rightClick(board, xy(board, 0));
		click(find(board, "Save Image"));
		JFileChooser chooser = DesktopSession.waitFor(() -> DesktopSession.findInWindows(JFileChooser.class));
		edt(() -> {
			chooser.setSelectedFile(png);
			chooser.approveSelection();
		});
		DesktopSession.waitFor(() -> png.length() > 0 ? true : null);

		// without a printer the print dialog says so (JFreeChart's own handling); with one, it is cancelled
		rightClick(board, xy(board, 0));
		click(find(board, "Print"));
		Window print = DesktopSession.waitFor(() -> dialog("Message") != null ? dialog("Message") : dialog("Print"));
		DesktopSession.press(print, ((Dialog) print).getTitle().equals("Message") ? "OK" : "Cancel");
		DesktopSession.waitFor(() -> print.isShowing() ? null : true);
		assertTrue(board.isShowing());
	}

	@Test
	void aChartMovesAndDuplicatesToAnotherDashboard() throws Exception {
		DashBoard board = series(spec("gasoil", "Gasoil", "close", ""));
		int before = frames(spare);
		rightClick(board, xy(board, 0));
		DashBoard copy = open(spare, () -> find(board, "Duplicate to Dashboard", "Spare").doClick());
		assertEquals(last(main(board, 0)), last(DesktopSession.waitFor(() -> main(copy, 0).getItemCount() > 0 ? main(copy, 0) : null)), 1e-9);
		assertEquals(spare, copy.dashBoardId);

		int here = frames(dash);
		rightClick(board, xy(board, 0));
		DashBoard moved = open(spare, () -> find(board, "Move to Dashboard", "Spare").doClick());
		assertEquals(before + 2, frames(spare));
		// the old window leaves its dashboard after the new one came
		DesktopSession.waitFor(() -> frames(dash) == here - 1 ? true : null);
		// the old window is gone, the moved chart waits on its dashboard
		DesktopSession.waitFor(() -> SwingUtilities.getWindowAncestor(board).isDisplayable() ? null : true);
		assertEquals(Arrays.asList("gasoil", "Gasoil", "close", ""), moved.seriesData.get(0));

		// a Live chart's popup lists the dashboards as well
		DashBoard live = open(dash, () -> Desktop.setLiveChart(dash, -1, "Live", data(spec("brent_swap_2027F", "Brent Jan27", "", "")), null, null,
				"Live", false));
		rightClick(live, e -> e instanceof org.jfree.chart.entity.PlotEntity);
		assertEquals("Live", open(spare, () -> find(live, "Duplicate to Dashboard", "Spare").doClick()).chartParams.get(0));
	}

	@Test
	void aShareExcelChartChangesTypeAxisAndView() throws Exception {
		DashBoard board = open(dash, () -> Desktop.setDataTable(dash, -1, data(table()), "Spreads", "chart", "line", 0, ""));
		DesktopSession.waitFor(() -> filled(board));
		rightClick(board, category(board, 1));
		edt(() -> find(board, "Chart Type", "Stacked Bar").doClick());
		// drawn to the end: the bars show their values as tooltips
		DesktopSession.waitFor(() -> board.categoryPlot.getDataset(1) != null && board.categoryPlot.getDataset(1).getRowCount() > 0
				&& board.categoryPlot.getRenderer(1) instanceof StackedBarRenderer && board.categoryPlot.getRenderer(1).getDefaultToolTipGenerator() != null
				? true : null);
		assertEquals("[WTI]", board.categoryPlot.getDataset(1).getRowKeys().toString());
		assertEquals("[[0], [1], [], []]", board.renderGroups.toString());
		rightClick(board, category(board, 0));
		edt(() -> find(board, "Axis", "New Axis").doClick());
		DesktopSession.waitFor(() -> board.categoryPlot.getRangeAxisForDataset(0) == board.categoryPlot.getRangeAxis(1) ? true : null);
		// a drag down along a range axis takes its lower bound down
		double lower = board.categoryPlot.getRangeAxis(0).getLowerBound();
		Point axis = DesktopSession.waitFor(() -> {
			Point[] at = new Point[1];
			edt(() -> at[0] = at(board, e -> e instanceof AxisEntity && ((AxisEntity) e).getAxis() == board.categoryPlot.getRangeAxis(0)));
			return at[0];
		});
		edt(() -> {
			mouse(board, MouseEvent.MOUSE_MOVED, axis, MouseEvent.NOBUTTON, 0);
			mouse(board, MouseEvent.MOUSE_PRESSED, axis, MouseEvent.BUTTON1, 1);
			mouse(board, MouseEvent.MOUSE_DRAGGED, new Point(axis.x, axis.y + 30), MouseEvent.BUTTON1, 1);
			mouse(board, MouseEvent.MOUSE_RELEASED, new Point(axis.x, axis.y + 30), MouseEvent.BUTTON1, 1);
		});
		assertTrue(board.categoryPlot.getRangeAxis(0).getLowerBound() < lower);

		rightClick(board, category(board, 0));
		edt(() -> find(board, "Table View").doClick());
		DesktopSession.waitFor(() -> board.spreadSheet != null && "120.33".equals(String.valueOf(board.spreadSheet.getValueAt(1, 1))) ? true : null);
		// a column widened at its header border lays the table body out again
		boolean[] laidOut = new boolean[1];
		edt(() -> {
			board.spreadSheet.getParent().validate();
			board.spreadSheet.getTableHeader().setResizingColumn(board.spreadSheet.getColumnModel().getColumn(1));
			board.spreadSheet.getColumnModel().getColumn(1).setWidth(board.spreadSheet.getColumnModel().getColumn(1).getWidth() + 50);
			board.spreadSheet.getTableHeader().setResizingColumn(null);
			laidOut[0] = !board.spreadSheet.isValid();
		});
		assertTrue(laidOut[0]);
		edt(() -> board.spreadSheet.dispatchEvent(new MouseEvent(board.spreadSheet, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
				false, MouseEvent.BUTTON3)));
		assertTrue(board.popupMenu.isVisible());
		ClipBoard.setClipboard("");
		edt(() -> find(board, "Copy Data").doClick());
		assertEquals("Date\tBrent\tWTI\n2026-12-08\t118.80\t115.43\n2026-12-09\t120.33\t116.74\n",
				DesktopSession.waitFor(() -> ClipBoard.getClipboard().equals("") ? null : ClipBoard.getClipboard()));
		edt(() -> find(board, "Chart View").doClick());
		CategoryDataset drawn = DesktopSession.waitFor(() -> filled(board) != null
				&& board.categoryPlot.getRendererForDataset(filled(board)).getDefaultToolTipGenerator() != null ? filled(board) : null);
		assertEquals(120.33, drawn.getValue("Brent", "2026-12-09").doubleValue(), 1e-9);
	}

	// ---- the rules and error paths

	@Test
	void aScatterNeedsTwoSeries() throws Exception {
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""), spec("wti", "WTI", "close", ""), spec("dubai", "Dubai", "close", ""));
		int charts = frames(dash);
		rightClick(board, xy(board, 0));
		click(find(board, "Statistics", "Scattered Chart"));
		Window box = DesktopSession.waitFor(() -> dialog("Size Error"));
		DesktopSession.press(box, "OK");
		DesktopSession.waitFor(() -> box.isShowing() ? null : true);
		assertEquals(charts, frames(dash));
	}

	@Test
	void cancelledSettingsChangeNoChart() throws Exception {
		DashBoard other = series(spec("henry_hub", "Henry Hub", "close", ""));
		DashBoard board = series(spec("brent", "Dated Brent", "close", ""));
		rightClick(board, xy(board, 0));
		edt(() -> find(board, "Thickness", "4.0").doClick());
		rightClick(board, xy(board, 0));
		click(find(board, "Apply Current Chart Settings"));
		Window form = DesktopSession.waitFor(() -> dialog("Apply Current Chart Settings"));
		DesktopSession.press(form, "Cancel");
		DesktopSession.waitFor(() -> form.isShowing() ? null : true);
		edt(() -> {
		});
		assertEquals("[[1.5]]", other.seriesWidths.toString());
	}

	// ---- helpers

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static ArrayList<String> spec(String... fields) {
		return new ArrayList<>(Arrays.asList(fields));
	}

	private static ArrayList<String> table() {
		return spec("Northwind Energy|Curves", "crude_spreads", "1", "false");
	}

	@SafeVarargs
	private static Vector data(ArrayList<String>... specs) {
		Vector data = new Vector();
		data.add(new ArrayList<>(Arrays.asList(specs)));
		return data;
	}

	private static int frames(int dashboard) {
		return ((Vector) Desktop.frameGroups.get(dashboard)).size();
	}

	private static DashBoard board(int dashboard, int chart) {
		return (DashBoard) ((JFrame) ((Vector) Desktop.frameGroups.get(dashboard)).get(chart)).getContentPane().getComponent(0);
	}

	/** Runs what opens a chart on the event thread and returns the chart that it adds to the dashboard. */
	private static DashBoard open(int dashboard, Runnable opening) throws Exception {
		int before = frames(dashboard);
		SwingUtilities.invokeLater(opening);
		return DesktopSession.waitFor(() -> frames(dashboard) > before ? board(dashboard, frames(dashboard) - 1) : null);
	}

	@SafeVarargs
	private static DashBoard series(ArrayList<String>... specs) throws Exception {
		DashBoard board = open(dash, () -> Desktop.setChart(dash, -1, "Series", data(specs), "Today()-365", "Today()", specs[0].get(1), false, false, 0,
				0, 0, true));
		for (int i = 0; i <= specs.length - 1; i++) {
			int s = i;
			DesktopSession.waitFor(() -> main(board, s).getItemCount() > 0 ? true : null);
		}
		return board;
	}

	private static TimeSeries main(DashBoard board, int i) {
		return ((TimeSeriesCollection) board.xyPlot2.getDataset(i)).getSeries(0);
	}

	private static double last(TimeSeries series) {
		return series.getValue(series.getItemCount() - 1).doubleValue();
	}

	private static Double number(Object text) {
		try {
			return Double.valueOf(String.valueOf(text));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String format(double value) {
		return new java.text.DecimalFormat("0.######").format(value);
	}

	/** The closes of a series in the service's data from a day to today. */
	private static TreeMap<LocalDate, Double> closes(String symbol, LocalDate from) throws Exception {
		TreeMap<LocalDate, Double> closes = new TreeMap<>();
		for (String line : Files.readAllLines(DesktopSession.data.resolve("series/" + symbol + ".tsv"))) {
			String[] cells = line.split("\t");
			if (cells[0].matches("\\d{4}-\\d\\d-\\d\\d") && !LocalDate.parse(cells[0]).isBefore(from) && !LocalDate.parse(cells[0]).isAfter(LocalDate.now())) {
				closes.put(LocalDate.parse(cells[0]), Double.valueOf(cells[1]));
			}
		}
		return closes;
	}

	/** The seasons a seasonal chart draws, each with its colour (true: the colour of the chart's palette). */
	private static String seasons(DashBoard board) {
		TimeSeriesCollection c = (TimeSeriesCollection) board.xyPlot2.getDataset(0);
		StringBuilder drawn = new StringBuilder();
		// (none while the chart has no data)
		for (int i = 0; c != null && i <= c.getSeriesCount() - 1; i++) {
			drawn.append(" " + c.getSeries(i).getKey() + " " + CColor.clrs.contains(board.xyPlot2.getRenderer(0).getSeriesPaint(i)));
		}
		return drawn.toString();
	}

	/** The first dataset of a category chart that has data. */
	private static CategoryDataset filled(DashBoard board) {
		for (int i = 0; board.categoryPlot != null && i <= board.categoryPlot.getDatasetCount() - 1; i++) {
			if (board.categoryPlot.getDataset(i) != null && board.categoryPlot.getDataset(i).getRowCount() > 0) {
				return board.categoryPlot.getDataset(i);
			}
		}
		return null;
	}

	/** The middle item of series dataset of the main plot, drawn inside the plot (a draw while the series loads may place it outside). */
	private static java.util.function.Predicate<ChartEntity> xy(DashBoard board, int dataset) {
		return e -> e instanceof XYItemEntity && ((XYItemEntity) e).getDataset() == board.xyPlot2.getDataset(dataset)
				&& ((XYItemEntity) e).getItem() == ((XYItemEntity) e).getDataset().getItemCount(0) / 2
				&& board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(new Point2D.Double(e.getArea().getBounds().getCenterX(),
						e.getArea().getBounds().getCenterY())) >= 0;
	}

	private static java.util.function.Predicate<ChartEntity> category(DashBoard board, int dataset) {
		return e -> e instanceof CategoryItemEntity && ((CategoryItemEntity) e).getDataset() == board.categoryPlot.getDataset(dataset);
	}

	/** The middle of the entity the chart drew last for what is wanted, or null. */
	private static Point at(DashBoard board, java.util.function.Predicate<ChartEntity> wanted) {
		Point at = null;
		for (Object o : board.chartPanel.getChartRenderingInfo().getEntityCollection().getEntities()) {
			if (wanted.test((ChartEntity) o)) {
				Rectangle r = ((ChartEntity) o).getArea().getBounds();
				at = board.chartPanel.translateJava2DToScreen(new Point2D.Double(r.getCenterX(), r.getCenterY()));
			}
		}
		return at;
	}

	/** The middle of an item of series dataset of the main plot, once the chart has drawn it. */
	private static Point item(DashBoard board, int dataset) throws Exception {
		return drawn(board, xy(board, dataset));
	}

	/** The middle of the entity wanted, once the chart has drawn it. */
	private static Point drawn(DashBoard board, java.util.function.Predicate<ChartEntity> wanted) throws Exception {
		return DesktopSession.waitFor(() -> {
			Point[] at = new Point[1];
			edt(() -> at[0] = at(board, wanted));
			return at[0];
		});
	}

	private static void mouse(DashBoard board, int id, Point at, int button, int clicks) {
		int mask = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED
				? (button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK) : 0;
		board.chartPanel.dispatchEvent(new MouseEvent(board.chartPanel, id, System.currentTimeMillis(), mask, at.x, at.y, clicks, false, button));
	}

	/** A right click on what is wanted, as the chart shows it: the chart's mouse handlers fill and show its popup. */
	private static void rightClick(DashBoard board, java.util.function.Predicate<ChartEntity> wanted) throws Exception {
		DesktopSession.waitFor(() -> {
			boolean[] shown = new boolean[1];
			edt(() -> {
				Point at = at(board, wanted);
				if (at != null) {
					board.popupMenu.setVisible(false);
					mouse(board, MouseEvent.MOUSE_PRESSED, at, MouseEvent.BUTTON3, 1);
					mouse(board, MouseEvent.MOUSE_RELEASED, at, MouseEvent.BUTTON3, 1);
					mouse(board, MouseEvent.MOUSE_CLICKED, at, MouseEvent.BUTTON3, 1);
					shown[0] = board.popupMenu.isVisible();
				}
			});
			return shown[0] ? true : null;
		});
	}

	/** The item of the board's popup at this path of menu texts. */
	private static JMenuItem find(DashBoard board, String... path) {
		Component[] items = board.popupMenu.getComponents();
		JMenuItem found = null;
		for (String text : path) {
			found = null;
			for (Component c : items) {
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
					found = (JMenuItem) c;
				}
			}
			assertNotNull(found, text);
			items = found instanceof JMenu ? ((JMenu) found).getMenuComponents() : new Component[0];
		}
		return found;
	}

	/** Clicks an item that opens a modal dialog. */
	private static void click(JMenuItem item) {
		SwingUtilities.invokeLater(item::doClick);
	}

	private static void key(DashBoard board, int code) throws Exception {
		edt(() -> board.dispatchEvent(new KeyEvent(board, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, code,
				KeyEvent.CHAR_UNDEFINED)));
	}

	private static Window dialog(String title) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) {
				return w;
			}
		}
		return null;
	}
}
