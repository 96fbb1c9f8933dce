package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The chart editors as the dashboard opens them: a tab's "New" items (the tab's right-click menu) and a chart's own
// menu (Edit, Send to User), against the replacement service. Only data no other test reads is changed.
class ChartEditorTest {

	private static DashBoardMenu bar;
	// the charts a test put on the dashboard, closed after it (they keep refreshing)
	private static final List<DashBoard> made = new ArrayList<>();

	@BeforeAll
	static void login() throws Exception {
		DesktopSession.ensureLoggedIn();
		bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
	}

	@AfterEach
	void closeCharts() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JDialog && (DesktopSession.find(w, FrmSeriesChart.class) != null
					|| DesktopSession.find(w, FrmLiveChart.class) != null || DesktopSession.find(w, FrmTableChartFrame.class) != null)) {
				on(() -> w.dispose());
			}
		}
		for (DashBoard board : made) {
			on(() -> item(board.popupMenu, "Close").doClick());
		}
		made.clear();
	}

	// ---- the jobs

	@Test
	void aSeriesChartSavedFromTheEditorShowsTheServiceValuesAndEditsFromItsMenu() throws Exception {
		FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
		click(editor.seriesTree, "Energy", 1);
		click(editor.seriesTree, "Crude Oil", 1);
		click(editor.seriesTree, "brent", 2);
		on(() -> {
			FrmSeriesChart.startDateField.setText("01-Dec-2026");
			editor.endDateField.setText("04-Dec-2026");
		});
		DashBoard board = saved(editor);
		assertEquals(service("brent", "close", "2026-12-01", "2026-12-04"), values(board, 0));

		// the chart's Edit item opens the editor on the chart: its series and dates, saved back into the same chart
		FrmSeriesChart again = opened(item(board.popupMenu, "Edit"), FrmSeriesChart.class);
		assertEquals("brent.close|01-Dec-2026|04-Dec-2026", on(() -> FrmSeriesChart.seriesTable.getModel().getValueAt(0, 0)
				+ "|" + FrmSeriesChart.startDateField.getText() + "|" + again.endDateField.getText()));
		on(() -> again.endDateField.setText("08-Dec-2026"));
		press(again, "Save");
		DesktopSession.waitFor(() -> values(board, 0).size() == 6 ? true : null);
		assertEquals(service("brent", "close", "2026-12-01", "2026-12-08"), values(board, 0));
	}

	@Test
	void aSeasonalChartShowsEachYearOfTheSeries() throws Exception {
		FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
		click(editor.seriesTree, "Energy", 1);
		click(editor.seriesTree, "Crude Oil", 1);
		click(editor.seriesTree, "wti", 2);
		on(() -> {
			FrmSeriesChart.startDateField.setText("01-Jan-2025");
			editor.endDateField.setText("09-Dec-2026");
			FrmSeriesChart.seasonalBox.doClick();
		});
		assertTrue(on(() -> FrmSeriesChart.normalizeBox.isVisible() && FrmSeriesChart.startMonthCombo.isVisible()));
		DashBoard board = saved(editor);
		TimeSeriesCollection years = DesktopSession.waitFor(() -> on(() -> {
			XYPlot plot = (XYPlot) ((CombinedDomainXYPlot) board.chart.getPlot()).getSubplots().get(0);
			return plot.getDataset(0) != null && plot.getDataset(0).getSeriesCount() == 2 ? (TimeSeriesCollection) plot.getDataset(0) : null;
		}));
		// each year is drawn over the same months: 2025's values on this year's days
		TimeSeries last = years.getSeries("2025");
		Map<String, Double> year = service("wti", "close", "2025-01-01", "2025-12-31");
		assertEquals(year.size(), last.getItemCount());
		assertEquals(year.values().iterator().next(), last.getValue(0).doubleValue(), 1e-9);
		assertEquals(service("wti", "close", "2026-01-01", "2026-12-09").size(), years.getSeries("2026").getItemCount());
	}

	@Test
	void internalSeriesAndSavedFormulasJoinTheSeriesList() throws Exception {
		Path db = Files.createTempDirectory("internal").resolve("internal.dat");
		SQLiteAPI.createSQLiteDatabase(db.toString(), false);
		String previous = FrmUsersAndPermissions.local_db;
		FrmUsersAndPermissions.local_db = db.toString();
		try {
			SQLiteAPI.insertInternal("symbol", "Desk|Crude", "deskbrent", "Desk Brent", "close",
					"2026-12-01!|%101.5%|!2026-12-02!|%102.25%|!2026-12-03!|%99.75", "yyyy-MM-dd");
			FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
			on(() -> editor.tabbedPane.setSelectedIndex(1));
			type(editor.internalSearchField, "desk");
			click(editor.internalTree, "deskbrent", 2);
			// its preview shows the internal values of the last 50 days
			TableBox preview = fromTreePopup(editor.internalTree, "deskbrent", editor.internalPopup, "Preview Data", TableBox.class);
			long recent = List.of("2026-12-01", "2026-12-02", "2026-12-03").stream().filter(day -> day.compareTo(new SimpleDateFormat("yyyy-MM-dd")
					.format(new java.util.Date(System.currentTimeMillis() - 50L * 86_400_000L))) >= 0).count();
			assertEquals(recent, (long) on(() -> preview.table.getRowCount()));
			on(() -> preview.dispose());
			on(() -> editor.tabbedPane.setSelectedIndex(2));
			type(editor.formulaSearchField, "brent_wti");
			DesktopSession.waitFor(() -> editor.formulaTable.getRowCount() == 1 ? true : null);
			on(() -> editor.formulaTable.setRowSelectionInterval(0, 0));
			mouse(editor.formulaTable, new Rectangle(2, 2, 1, 1), 2, MouseEvent.BUTTON1);
			assertEquals("[internal(deskbrent.close), [brent_wti]]", on(() -> column(FrmSeriesChart.seriesTable, 0).toString()));
			on(() -> {
				FrmSeriesChart.startDateField.setText("01-Dec-2026");
				editor.endDateField.setText("03-Dec-2026");
			});
			DashBoard board = saved(editor);
			DesktopSession.waitFor(() -> values(board, 0).size() == 3 && values(board, 1).size() == 3 ? true : null);
			Map<String, Double> internal = new LinkedHashMap<>();
			internal.put("2026-12-01", 101.5);
			internal.put("2026-12-02", 102.25);
			internal.put("2026-12-03", 99.75);
			assertEquals(internal, values(board, 0));
			Map<String, Double> spread = service("brent", "close", "2026-12-01", "2026-12-03");
			service("wti", "close", "2026-12-01", "2026-12-03").forEach((day, wti) -> spread.put(day, Math.round((spread.get(day) - wti) * 100) / 100.0));
			assertEquals(spread, values(board, 1));
		} finally {
			FrmUsersAndPermissions.local_db = previous;
		}
	}

	@Test
	void thePopupsPreviewASymbolAndShowItsMetaDataEditableOnlyInItsCompany() throws Exception {
		FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
		click(editor.seriesTree, "Energy", 1);
		click(editor.seriesTree, "Crude Oil", 1);
		// the last 50 days, from the tree's popup (the list is still empty) and from the list's
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		String from = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 50L * 86_400_000L));
		int days = service("brent", "close", from, today).size();
		click(editor.seriesTree, "brent", 1);
		TableBox preview = fromTreePopup(editor.seriesTree, "brent", editor.internalPopup, "Preview Data", TableBox.class);
		assertEquals(days, on(() -> preview.table.getRowCount()));
		on(() -> preview.dispose());
		click(editor.seriesTree, "brent", 2);
		on(() -> FrmSeriesChart.seriesTable.setRowSelectionInterval(0, 0));
		mouse(FrmSeriesChart.seriesTable, new Rectangle(2, 2, 1, 1), 1, MouseEvent.BUTTON3);
		TableBox listed = opened(item(editor.seriesPopup, "Preview Data"), TableBox.class);
		assertEquals(days, on(() -> listed.table.getRowCount()));
		on(() -> listed.dispose());

		// brent is company 500's: its Super User may add, edit and delete; ttf is company 501's
		FrmMetaData meta = fromTreePopup(editor.seriesTree, "brent", editor.internalPopup, "View Meta Data", FrmMetaData.class);
		assertEquals("[Source, Timezone]", on(() -> column(FrmMetaData.table, 0).toString()));
		mouse(FrmMetaData.table, new Rectangle(2, 40, 1, 1), 1, MouseEvent.BUTTON3);
		assertTrue(meta.addMenuItem.isEnabled());
		InputBox2 box = opened(meta.addMenuItem, InputBox2.class);
		on(() -> {
			box.firstText.setText("Unit");
			box.secondText.setText("USD/BBL");
		});
		press(box, "OK");
		DesktopSession.waitFor(() -> FrmMetaData.table.getRowCount() == 3 ? true : null);
		assertTrue(Files.readString(DesktopSession.data.resolve("meta.tsv")).contains("brent\tUnit\tUSD/BBL"));
		on(() -> SwingUtilities.getWindowAncestor(meta).dispose());

		click(editor.seriesTree, "Natural Gas", 1);
		click(editor.seriesTree, "ttf", 1);
		FrmMetaData other = fromTreePopup(editor.seriesTree, "ttf", editor.internalPopup, "View Meta Data", FrmMetaData.class);
		mouse(FrmMetaData.table, new Rectangle(2, 2, 1, 1), 1, MouseEvent.BUTTON3);
		assertFalse(other.addMenuItem.isEnabled() || other.editMenuItem.isEnabled() || other.deleteMenuItem.isEnabled());
		on(() -> SwingUtilities.getWindowAncestor(other).dispose());
		press(editor, "Cancel");
	}

	@Test
	void deletingASymbolAsksFirstThenTheServiceAndTheRefreshedTreeLoseIt() throws Exception {
		FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
		click(editor.seriesTree, "Agriculture", 1);
		click(editor.seriesTree, "Grains", 1);
		click(editor.seriesTree, "corn", 1);
		QuestionBox question = fromTreePopup(editor.seriesTree, "corn", editor.internalPopup, "Delete Symbol", QuestionBox.class);
		press(question, "Yes");
		MsgBox result = DesktopSession.waitFor(() -> DesktopSession.findInWindows(MsgBox.class));
		assertTrue(on(() -> text(result)).contains("records were deleted"));
		press(result, "OK");
		assertFalse(Files.readString(DesktopSession.data.resolve("symbols.tsv")).contains("corn"));
		// the folder keeps its other symbol
		assertTrue(on(() -> node(editor.seriesTree, "Grains") != null && node(editor.seriesTree, "soybeans") != null));
		// Refresh Folders reloads the tree from the service: Grains has soybeans alone
		Object before = on(() -> editor.seriesTree.getModel());
		fromTreePopup(editor.seriesTree, "Agriculture", editor.internalPopup, "Refresh Folders", null);
		DesktopSession.waitFor(() -> on(() -> editor.seriesTree.getModel() != before ? true : null));
		click(editor.seriesTree, "Agriculture", 1);
		click(editor.seriesTree, "Grains", 1);
		click(editor.seriesTree, "soybeans", 1);
		assertEquals(null, on(() -> node(editor.seriesTree, "corn")));
		// the editor's repaint timer runs while it shows, and stops once it is closed
		Field timer = FrmSeriesChart.class.getDeclaredField("refreshTimer");
		timer.setAccessible(true);
		assertTrue(((Timer) timer.get(editor)).isRunning());
		press(editor, "Cancel");
		DesktopSession.waitFor(() -> ((Timer) timer.get(editor)).isRunning() ? null : true);
	}

	@Test
	void aLiveOtcChartFollowsTheServiceTicks() throws Exception {
		FrmLiveChart editor = fromTabMenu("Live OTC Chart", FrmLiveChart.class);
		// the dialog is resizable while it shows
		assertTrue(List.of(on(() -> SwingUtilities.getWindowAncestor(editor).getMouseListeners())).stream().anyMatch(l -> l instanceof ComponentResizer));
		expandAll(editor.seriesTree);
		click(editor.seriesTree, "brent_swap_", 2);
		assertTrue(on(() -> (String) FrmLiveChart.seriesTable.getModel().getValueAt(0, 0)).matches("brent_swap_\\d{4}[a-z]\\.mid"));
		DashBoard board = saved(editor);
		int seen = DesktopSession.waitFor(() -> values(board, 0).size() > 0 ? values(board, 0).size() : null);
		// the service ticks every few seconds and pushes the new quote over the websocket
		DesktopSession.waitFor(() -> values(board, 0).size() > seen ? true : null);

		FrmLiveChart again = opened(item(board.popupMenu, "Edit"), FrmLiveChart.class);
		assertEquals(board.seriesData.get(0).get(0), on(() -> FrmLiveChart.seriesTable.getModel().getValueAt(0, 0)));
		press(again, "Cancel");
	}

	@Test
	void aLiveOtcListShowsBidAndAskAndItsFieldCanBeChanged() throws Exception {
		FrmLiveChart editor = fromTabMenu("Live OTC List", FrmLiveChart.class);
		expandAll(editor.seriesTree);
		click(editor.seriesTree, "wti_swap_", 2);
		on(() -> FrmLiveChart.seriesTable.setRowSelectionInterval(0, 0));
		mouse(FrmLiveChart.seriesTable, new Rectangle(2, 2, 1, 1), 1, MouseEvent.BUTTON3);
		JDialog fields = opened(editor.changeFieldItem, JDialog.class);
		JList list = DesktopSession.find(fields, JList.class);
		on(() -> list.setSelectedValue("bid", false));
		press(fields, "OK");
		DesktopSession.waitFor(() -> "bid".equals(FrmLiveChart.seriesTable.getModel().getValueAt(0, 2)) ? true : null);
		mouse(FrmLiveChart.seriesTable, new Rectangle(2, 2, 1, 1), 1, MouseEvent.BUTTON3);
		TableBox preview = opened(item(editor.tableMenu, "Preview Data"), TableBox.class);
		assertTrue(on(() -> preview.table.getRowCount()) > 0);
		on(() -> preview.dispose());
		DashBoard board = saved(editor);
		DesktopSession.waitFor(() -> board.spreadSheet != null && board.spreadSheet.getRowCount() == 1
				&& board.spreadSheet.getValueAt(0, 2) != null ? true : null);
		double bid = Double.parseDouble(String.valueOf(board.spreadSheet.getValueAt(0, 2)));
		double ask = Double.parseDouble(String.valueOf(board.spreadSheet.getValueAt(0, 3)));
		assertTrue(bid < ask, bid + " < " + ask);
	}

	@Test
	void aShareExcelTableChartDrawsTheSharedTableAndFollowsItsUploads() throws Exception {
		WebServiceAPI.opInsertShareExcelTS("Northwind Energy|Curves@|+editor_spreads@|+Date!|%Brent!|%WTI%|!2026-12-08!|%118.80!|%115.43%|!2026-12-09!|%120.33!|%116.74");
		FrmTableChartFrame editor = fromTabMenu("ShareExcel Data", FrmTableChartFrame.class);
		expandAll(editor.tree);
		click(editor.tree, "editor_spreads", 1);
		DesktopSession.waitFor(() -> editor.dataTable.getRowCount() == 3 ? true : null);
		assertEquals("[Date, 2026-12-08, 2026-12-09]", on(() -> column(editor.dataTable, 0).toString()));
		on(() -> editor.transposeCheck.doClick());
		assertEquals("[Date, Brent, WTI]", on(() -> column(editor.dataTable, 0).toString()));
		on(() -> editor.transposeCheck.doClick());
		on(() -> editor.chartRadio.doClick());
		on(() -> editor.stackedBarButton.doClick());
		DashBoard board = saved(editor);
		DesktopSession.waitFor(() -> on(() -> board.chart != null && board.chart.getPlot() instanceof CategoryPlot
				&& ((CategoryPlot) board.chart.getPlot()).getRenderer() instanceof StackedBarRenderer ? true : null));
		assertEquals(120.33, cell((CategoryPlot) board.chart.getPlot(), "Brent", "2026-12-09"), 1e-9);

		// a new upload of the table is pushed over the websocket and redrawn
		WebServiceAPI.opInsertShareExcelTS("Northwind Energy|Curves@|+editor_spreads@|+Date!|%Brent!|%WTI%|!2026-12-08!|%118.80!|%115.43%|!2026-12-09!|%121.50!|%116.74");
		DesktopSession.waitFor(() -> cell((CategoryPlot) board.chart.getPlot(), "Brent", "2026-12-09") == 121.5 ? true : null);

		// its Edit item opens the editor on the table, as a stacked bar chart
		FrmTableChartFrame again = opened(item(board.popupMenu, "Edit"), FrmTableChartFrame.class);
		assertEquals("editor_spreads|true|true|3", on(() -> again.tableName + "|" + again.chartRadio.isSelected() + "|"
				+ again.stackedBarButton.isSelected() + "|" + again.dataTable.getRowCount()));
		on(() -> again.clusteredBarButton.doClick());
		press(again, "Save");
		DesktopSession.waitFor(() -> on(() -> ((CategoryPlot) board.chart.getPlot()).getRenderer() instanceof StackedBarRenderer ? null : true));
	}

	@Test
	void aPersonalTableKeptInCsDbShowsInTheTreeAndOpens() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + CommonMethods.getCurr() + "/files/cs.db"); Statement s = c.createStatement()) {
			s.execute("insert into share_excel (path, name, owner_id, updated, content) values ('personal|Mine', 'my_spreads', '7001',"
					+ " '2026-12-09 08:00:00', '{{\"Date\",\"Brent\"},{\"2026-12-08\",\"118.80\"}}')");
		}
		FrmTableChartFrame editor = fromTabMenu("ShareExcel Data", FrmTableChartFrame.class);
		expandAll(editor.tree);
		click(editor.tree, "my_spreads", 1);
		DesktopSession.waitFor(() -> editor.dataTable.getRowCount() == 2 ? true : null);
		assertEquals("[Date, 2026-12-08]", on(() -> column(editor.dataTable, 0).toString()));
		assertEquals("my_spreads", editor.tableName);
		on(() -> SwingUtilities.getWindowAncestor(editor).dispose());
	}

	@Test
	void sendingAChartToAUserLeavesItInTheirMessages() throws Exception {
		FrmSeriesChart editor = fromTabMenu("Historical Chart", FrmSeriesChart.class);
		click(editor.seriesTree, "Energy", 1);
		click(editor.seriesTree, "Crude Oil", 1);
		click(editor.seriesTree, "wti", 2);
		on(() -> FrmSeriesChart.chartTitleField.setText("For Carol"));
		DashBoard board = saved(editor);
		JList users = opened(item(board.popupMenu, "Send to User"), JList.class);
		on(() -> users.setSelectedValue("carol", false));
		press(SwingUtilities.getWindowAncestor(users), "OK");
		DesktopSession.waitFor(() -> Files.readString(DesktopSession.data.resolve("messages.tsv")).contains("sam\tcarol\tincoming chart\t"
				+ CommonMethods.encode("For Carol")) ? true : null);
	}

	// ---- helpers

	/** Right-clicks the first dashboard tab, as a user opens its menu, and clicks the New item. */
	private static <T> T fromTabMenu(String item, Class<T> type) throws Exception {
		JToggleButton tab = DesktopSession.waitFor(() -> DesktopSession.find(bar.buttonPanel, JToggleButton.class));
		on(() -> tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
				2, 2, 1, true, MouseEvent.BUTTON3)));
		assertTrue(bar.contextMenu.isShowing());
		on(() -> bar.contextMenu.setVisible(false));
		return opened(item(bar.contextMenu, item), type);
	}

	/** Presses the editor's Save and gives the chart window it adds to the dashboard. */
	private static DashBoard saved(Container editor) throws Exception {
		Set<Window> before = showing();
		press(editor, "Save");
		return DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				DashBoard board = w.isShowing() && !before.contains(w) ? DesktopSession.find(w, DashBoard.class) : null;
				if (board != null) {
					made.add(board);
					return board;
				}
			}
			return null;
		});
	}

	/** Clicks the item (its modal form blocks), then waits for a new window holding a T. */
	private static <T> T opened(AbstractButton item, Class<T> type) throws Exception {
		Set<Window> before = showing();
		SwingUtilities.invokeLater(item::doClick);
		return opened(before, type);
	}

	/**
	 * Right-clicks the node and clicks the item of the popup that shows, in one go on the event thread (the editors'
	 * tree threads set the selection back when they end), then waits for a new window holding a T (type null: none).
	 */
	private static <T> T fromTreePopup(JTree tree, String name, JPopupMenu popup, String item, Class<T> type) throws Exception {
		quiet();
		DesktopSession.waitFor(() -> on(() -> node(tree, name)));
		Set<Window> before = showing();
		SwingUtilities.invokeLater(() -> {
			TreePath path = node(tree, name);
			tree.setSelectionPath(path);
			dispatch(tree, tree.getPathBounds(path), 1, MouseEvent.BUTTON3);
			item(popup, item).doClick();
		});
		return type == null ? null : opened(before, type);
	}

	private static <T> T opened(Set<Window> before, Class<T> type) throws Exception {
		return DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !before.contains(w)) {
					T found = type.isInstance(w) ? type.cast(w) : DesktopSession.find(w, type);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		});
	}

	/** The daily values of the symbol's field in the service's data, by day, from and to the days given. */
	private static Map<String, Double> service(String symbol, String field, String from, String to) throws Exception {
		Map<String, Double> values = new LinkedHashMap<>();
		List<String> lines = Files.readAllLines(DesktopSession.data.resolve("series/" + symbol + ".tsv"));
		List<String> columns = List.of(lines.get(1).split("\t"));
		for (String line : lines.subList(2, lines.size())) {
			String[] cells = line.split("\t");
			if (cells[0].compareTo(from) >= 0 && cells[0].compareTo(to) <= 0) {
				values.put(cells[0], Double.parseDouble(cells[columns.indexOf(field)]));
			}
		}
		return values;
	}

	/** The values the chart draws for its series n, by day (by time for a live chart); none while it loads. */
	private static Map<String, Double> values(DashBoard board, int n) throws Exception {
		return on(() -> {
			Map<String, Double> values = new LinkedHashMap<>();
			Object plot = board.chart == null ? null : board.chart.getPlot();
			plot = plot instanceof CombinedDomainXYPlot ? ((CombinedDomainXYPlot) plot).getSubplots().get(0) : plot;
			if (!(plot instanceof XYPlot) || ((XYPlot) plot).getDataset(n) == null) {
				return values;
			}
			TimeSeries series = ((TimeSeriesCollection) ((XYPlot) plot).getDataset(n)).getSeries(0);
			for (int i = 0; i < series.getItemCount(); i++) {
				values.put(new SimpleDateFormat(board.chartParams.get(0).equals("Live") ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd")
						.format(series.getTimePeriod(i).getStart()), series.getValue(i).doubleValue());
			}
			return values;
		});
	}

	private static double cell(CategoryPlot plot, String row, String column) {
		for (int d = 0; d < plot.getDatasetCount(); d++) {
			CategoryDataset data = plot.getDataset(d);
			if (data != null && data.getRowKeys().contains(row) && data.getColumnKeys().contains(column)) {
				return data.getValue(row, column).doubleValue();
			}
		}
		return Double.NaN;
	}

	/** The first visible row whose node is the name, or a leaf "name - ..." (its last path part). */
	private static TreePath node(JTree tree, String name) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			String last = tree.getPathForRow(i).getLastPathComponent().toString();
			last = last.substring(last.lastIndexOf('|', last.contains(" - ") ? last.indexOf(" - ") : last.length()) + 1);
			if (last.equals(name) || last.startsWith(name + " - ") || last.startsWith(name + " \u2014 ")
					|| name.endsWith("_") && last.startsWith(name)) {
				return tree.getPathForRow(i);
			}
		}
		return null;
	}

	/** Selects the node (waiting for it to show) and clicks it: clicks 1 or 2 with the left button, or a right click. */
	private static void click(JTree tree, String name, int clicks) throws Exception {
		quiet();
		boolean right = clicks == MouseEvent.BUTTON3;
		// in one go on the event thread: the editors' tree threads may set a new model at any time
		DesktopSession.waitFor(() -> on(() -> {
			TreePath path = node(tree, name);
			if (path == null) {
				return null;
			}
			tree.setSelectionPath(path);
			dispatch(tree, tree.getPathBounds(path), right ? 1 : clicks, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
			return true;
		}));
	}

	/** Waits for the editors' tree threads to end and to have set their models (each sets the tree back as it was when it began). */
	private static void quiet() throws Exception {
		DesktopSession.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t instanceof TreeThread || t instanceof TreeInternalThread) ? null : true);
		on(() -> {
		});
	}

	private static void mouse(Component c, Rectangle at, int clicks, int button) throws Exception {
		on(() -> dispatch(c, at, clicks, button));
	}

	private static void dispatch(Component c, Rectangle at, int clicks, int button) {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		boolean popup = button == MouseEvent.BUTTON3;
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask, at.x + 2, at.y + 2, clicks, popup, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, clicks, false, button));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, clicks, false, button));
	}

	private static void expandAll(JTree tree) throws Exception {
		DesktopSession.waitFor(() -> on(() -> tree.getRowCount() > 0 ? true : null));
		on(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
		});
	}

	private static void type(javax.swing.JTextField field, String text) throws Exception {
		on(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
		});
	}

	private static List<Object> column(JTable table, int column) {
		List<Object> values = new ArrayList<>();
		for (int r = 0; r < table.getModel().getRowCount(); r++) {
			values.add(table.getModel().getValueAt(r, column));
		}
		return values;
	}

	private static String text(Container c) {
		StringBuilder text = new StringBuilder();
		for (Component x : c.getComponents()) {
			text.append(x instanceof JLabel ? ((JLabel) x).getText() + "\n" : "").append(x instanceof Container ? text((Container) x) : "");
		}
		return text.toString();
	}

	private static JMenuItem item(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			JMenuItem found = e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()) ? (JMenuItem) e : item(e, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void press(Container c, String text) throws Exception {
		AbstractButton button = DesktopSession.waitFor(() -> on(() -> DesktopSession.findButton(c, text)));
		SwingUtilities.invokeLater(button::doClick);
	}

	private static Set<Window> showing() {
		Set<Window> windows = new HashSet<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				windows.add(w);
			}
		}
		return windows;
	}

	private static <T> T on(Callable<T> work) throws Exception {
		Object[] out = new Object[1];
		Exception[] failed = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				out[0] = work.call();
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		if (failed[0] != null) {
			throw failed[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) out[0];
		return value;
	}

	private static void on(Runnable work) throws Exception {
		SwingUtilities.invokeAndWait(work);
	}
}
