package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jalbevik.stub.VendorServer;

// The vendor symbol searches of the formula builder's Add menu, each against its stand-in (stubs/server
// VendorServer, the connectors of stubs/vendors): a search lists the stand-in's symbols, the chosen symbol's
// formula goes from the builder into a new series chart, whose history is the stand-in's values.
class VendorSearchTest {

	@BeforeAll
	static void startVendors() throws Exception {
		Path data = DesktopSession.startService();
		Path settings = Paths.get(System.getProperty("project.dir"), "target", "vendors");
		VendorServer.start(data, settings.resolve("vendors.p12").toString(), "changeit", 443, 8095);
		DesktopSession.ensureLoggedIn();
	}

	@Test
	void spGlobalSymbolHistoryReachesTheChart() throws Exception {
		account(2, "sam.platts@example.com", "Platts2026");
		assertEquals("Login Successful", dismiss());
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add S&P Global Energy Symbol");
		FrmSPGlobal form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmSPGlobal.class));
		search(form.searchField, "brent");
		assertEquals(List.of("PCAAS00", "AAEBS00"), column(form.table, 0));
		choose(form.table, 0);
		SwingUtilities.invokeAndWait(() -> form.fieldCombo.setSelectedIndex(0));
		DesktopSession.press(form, "OK");
		assertChart(builder, "plattsgetdata(\"PCAAS00\",\"c\")", stubValues("spglobal", "c", "PCAAS00"));
	}

	@Test
	void zemaFeedKeysListAndTheirHistoryReachesTheChart() throws Exception {
		account(3, "sam@example.com", "Zema2026");
		assertEquals("Login Successful", dismiss());
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add Zema Marketplace Symbol");
		FrmMorningStar form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmMorningStar.class));
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < form.sourceCombo.getItemCount(); i++) {
				Object item = form.sourceCombo.getItemAt(i);
				if (item instanceof SortableItem && ((SortableItem) item).getValue().equals("ICE_FUTURES")) {
					form.sourceCombo.setSelectedIndex(i);
				}
			}
			form.sourceCombo.firePopupMenuWillBecomeInvisible();
		});
		DesktopSession.waitFor(() -> form.table.getRowCount() == 2 && form.fieldCombo.getItemCount() == 2 ? true : null);
		assertEquals(List.of("ticker=BRN", "ticker=G"), column(form.table, 0));
		// keys typed into the table filter its rows, also on the screen (the rows left out are painted over); Delete clears
		Color first = onScreen(form.table, 0), second = onScreen(form.table, 1);
		type(form.table, "gasoil");
		assertEquals(List.of("ticker=G"), column(form.table, 0));
		assertNotEquals(second, onScreen(form.table, 1));
		type(form.table, "\u007fzzq");
		assertEquals(List.of(), column(form.table, 0));
		assertNotEquals(first, onScreen(form.table, 0));
		type(form.table, "\u007f");
		choose(form.table, 0);
		SwingUtilities.invokeAndWait(() -> form.fieldCombo.setSelectedItem("settle"));
		DesktopSession.press(form, "OK");
		assertChart(builder, "limsr(\"ICE_FUTURES\",\"ticker=BRN\",\"settle\")", stubValues("zema", "settle", "ticker=BRN"));
		// a request that ends today is fetched again, though a fetch up to today is noted: today is not past yet
		String call = "limsr(\"ICE_FUTURES\", \"ticker=BRN\", \"settle\")";
		String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
		Jalbevik.thirdParty.put(call, List.of(CommonMethods.convertDate("01-Nov-2026", "dd-MMM-yyyy"), CommonMethods.convertDate(today, "dd-MMM-yyyy")));
		assertEquals(stubValues("zema", "settle", "ticker=BRN").size() + 1,
				ChartAPI.getSeriesChartString(List.of(call, "", "", ""), "01-Nov-2026", today, false, false, false).length);
	}

	@Test
	void nasdaqDatasetHistoryReachesTheChart() throws Exception {
		account(0, "NDL500KEY", "");
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add Nasdaq Symbol");
		FrmQuandl form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmQuandl.class));
		search(form.searchField, "brent crude");
		assertEquals(List.of("CHRIS/ICE_B1"), column(form.table, 0));
		choose(form.table, 0);
		SwingUtilities.invokeAndWait(() -> form.fieldCombo.setSelectedItem("Settle"));
		DesktopSession.press(form, "OK");
		assertChart(builder, "qseries(\"CHRIS/ICE_B1\",\"Settle\")", stubValues("nasdaq", "Settle", "CHRIS/ICE_B1"));
	}

	@Test
	void bloombergSymbolHistoryReachesTheChart() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add Bloomberg Symbol");
		FrmBloomberg form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmBloomberg.class));
		search(form.searchField, "brent");
		assertEquals(List.of("CO1 Comdty"), column(form.table, 0));
		choose(form.table, 0);
		DesktopSession.press(form, "OK");
		assertChart(builder, "bdh(\"CO1 Comdty\",\"PX_LAST\")", stubValues("bloomberg", "PX_LAST", "CO1 Comdty"));
	}

	// the LSEG item is in the Add menu on Windows only (its connector is a Windows program): opened as the item does
	@Test
	void lsegSymbolViewsAndHistoryReachTheChart() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		SwingUtilities.invokeLater(builder::addEikon);
		FrmEikon form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmEikon.class));
		search(form.searchField, "brent");
		assertEquals(List.of("LCOc1"), column(form.resultTable, 0));
		choose(form.resultTable, 0);
		DesktopSession.waitFor(() -> form.fieldComboBox.getItemCount() == 2 ? true : null);
		SwingUtilities.invokeAndWait(() -> form.fieldComboBox.setSelectedItem("TS_CLOSE"));
		DesktopSession.press(form, "OK");
		assertChart(builder, "rhistory(\"LCOc1\",\"TS_CLOSE\")", stubValues("lseg", "CLOSE", "LCOc1"));
	}

	// iFinD has no search form: its call is typed into the equation
	@Test
	void iFinDHistoryQuotesReachTheChart() throws Exception {
		account(1, "sam_ths", "Ths2026");
		FrmChartFormulaBuilder builder = openBuilder();
		String formula = "hisquote(\"600028.SH\",\"close\")";
		SwingUtilities.invokeAndWait(() -> {
			try {
				builder.txtPaneEquation.getStyledDocument().insertString(builder.txtPaneEquation.getCaretPosition(), formula, null);
			} catch (javax.swing.text.BadLocationException e) {
				throw new IllegalStateException(e);
			}
		});
		assertChart(builder, formula, stubValues("ifind", "close", "600028.SH"));
	}

	// the trend's lists come from the service, which works the trend out (ClipperData has no client call of its own)
	@Test
	void clipperTrendReachesTheChart() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add ClipperData Trend");
		FrmClipper form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmClipper.class));
		SwingUtilities.invokeAndWait(() -> {
			select(form.typeCombo, "CRUDE");
			select(form.productCombo, "ARAB_LIGHT");
			form.frequencyCombo.setSelectedItem("Weekly");
			form.fromList.setSelectedIndices(new int[] { 0, 1 });
		});
		assertEquals("NWE", ((SortableItem) form.fromList.getModel().getElementAt(1)).getValue());
		DesktopSession.press(form, "OK");
		assertChart(builder, "clipper(\"CRUDE\",\"ARAB_LIGHT\",\"Weekly\",\"AG,NWE\")",
				stubValues("clipper", "", "CRUDE/ARAB_LIGHT/Weekly/AG", "CRUDE/ARAB_LIGHT/Weekly/NWE"));
	}

	// the Freepoint item is in the Add menu for one company only: opened as the item does
	@Test
	void freepointFlowsOfTheFundamentalsServiceReachTheChart() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		SwingUtilities.invokeLater(builder::addFreepoint);
		FrmFreepoint form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmFreepoint.class));
		SwingUtilities.invokeAndWait(() -> form.dateTypeCombo.setSelectedItem("IEA"));
		SwingUtilities.invokeAndWait(() -> select(form.curveCombo, "CRUDEOIL"));
		assertEquals(List.of("DEMAND", "PRODUCTION"), items(form.sndCombo));
		SwingUtilities.invokeAndWait(() -> select(form.sndCombo, "DEMAND"));
		DesktopSession.waitFor(() -> form.list.getModel().getSize() == 3 ? true : null);
		SwingUtilities.invokeAndWait(() -> form.list.setSelectedIndex(0));
		DesktopSession.press(form, "Save");
		assertChart(builder, "freepoint(\"iea\",\"crudeoil\",\"demand\",\"us\")", stubValues("freepoint", "", "iea/crudeoil/demand/us"));
	}

	// a ShareExcel table's dated column and another chosen column, from the table's last upload the service holds
	@Test
	void shareExcelTrendReachesTheChart() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add ShareExcel Trend");
		FrmTableChartFrameForFormula form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmTableChartFrameForFormula.class));
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> nodes = ((DefaultMutableTreeNode) form.tree.getModel().getRoot()).breadthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (node.toString().startsWith("Northwind Energy|Curves|crude_spreads \u2014 ")) {
					form.tree.setSelectionPath(new TreePath(node.getPath()));
				}
			}
			form.tree.dispatchEvent(new MouseEvent(form.tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		DesktopSession.waitFor(() -> form.table.getColumnCount() == 3 && form.table.getColumnModel().getColumn(2).getHeaderRenderer() != null ? true : null);
		// the Date and WTI columns: the header check boxes a click toggles
		SwingUtilities.invokeAndWait(() -> {
			((JCheckBox) form.table.getColumnModel().getColumn(1).getHeaderRenderer()).setSelected(false);
			((JCheckBox) form.table.getColumnModel().getColumn(2).getHeaderRenderer()).setSelected(true);
		});
		DesktopSession.press(form, "OK");
		assertChart(builder, "shareexcel(\"Northwind Energy|Curves\",\"crude_spreads\",\"false\",\"1\",\"3\")",
				tableValues("Northwind Energy|Curves", "crude_spreads", 2));
	}

	@Test
	void refusedAccountsSayLoginError() throws Exception {
		account(2, "sam.platts@example.com", "NotThePassword");
		assertEquals("Login Error", dismiss());
		account(3, "sam@example.com", "NotThePassword");
		assertEquals("Login Error", dismiss());
	}

	// a short text is not searched; a wrong key or a text nothing matches finds no dataset
	@Test
	void searchesWithoutResultLeaveTheTableEmpty() throws Exception {
		FrmChartFormulaBuilder builder = openBuilder();
		DesktopSession.press(builder, "Add Nasdaq Symbol");
		FrmQuandl form = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmQuandl.class));
		account(0, "WRONGKEY", "");
		search(form.searchField, "brent");
		assertEquals(List.of(), column(form.table, 0));
		account(0, "NDL500KEY", "");
		search(form.searchField, "naphtha");
		assertEquals(List.of(), column(form.table, 0));
		DesktopSession.press(form, "Cancel");
		DesktopSession.press(builder, "Add Bloomberg Symbol");
		FrmBloomberg bloomberg = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmBloomberg.class));
		SwingUtilities.invokeLater(() -> {
			bloomberg.searchField.setText("co1");
			bloomberg.searchField.dispatchEvent(new KeyEvent(bloomberg.searchField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("Search", dismiss());
		assertEquals(List.of(), column(bloomberg.table, 0));
		DesktopSession.press(bloomberg, "Cancel");
		DesktopSession.press(builder, "Cancel");
		DesktopSession.press(DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmSeriesChart.class)), "Cancel");
	}

	// ---- helpers

	/** Waits for the program's message box, presses its OK and returns its title. */
	private static String dismiss() throws Exception {
		MsgBox box = DesktopSession.waitFor(() -> DesktopSession.findInWindows(MsgBox.class));
		String title = box.getTitle();
		DesktopSession.press(box, "OK");
		DesktopSession.waitFor(() -> box.isShowing() ? null : true);
		return title;
	}

	/** Saves the vendor account through its form of the dashboard bar's Accounts menu (0 Nasdaq, 1 iFinD, 2 S&P, 3 Zema). */
	private static void account(int source, String user, String password) throws Exception {
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		List<CredentialPanel> forms = new ArrayList<>();
		collect(bar.adminMenu, CredentialPanel.class, forms);
		CredentialPanel form = forms.get(source);
		SwingUtilities.invokeAndWait(() -> {
			form.userField.setText(user);
			if (form.passwordField != null) {
				form.passwordField.setText(password);
			}
		});
		DesktopSession.press(form, "Save");
	}

	/**
	 * Opens a new series chart (the bar's New > Historical Chart, on a new dashboard when none is open), then its
	 * Add Equation: the formula builder.
	 */
	private static FrmChartFormulaBuilder openBuilder() throws Exception {
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		if (Desktop.frameGroups.isEmpty()) {
			SwingUtilities.invokeLater(() -> new NewDashboardAction(bar).actionPerformed(null));
			InputBox name = DesktopSession.waitFor(() -> DesktopSession.findInWindows(InputBox.class));
			SwingUtilities.invokeAndWait(() -> name.inputText.setText("Vendors"));
			DesktopSession.press(name, "OK");
			DesktopSession.waitFor(() -> Desktop.frameGroups.isEmpty() ? null : true);
		}
		List<JMenuItem> items = new ArrayList<>();
		collect(bar.contextMenu, JMenuItem.class, items);
		JMenuItem historical = items.stream().filter(i -> i.getText().equals("Historical Chart")).findFirst().get();
		SwingUtilities.invokeLater(historical::doClick);
		FrmSeriesChart chart = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmSeriesChart.class));
		SwingUtilities.invokeLater(chart.addEquationItem::doClick);
		return DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmChartFormulaBuilder.class));
	}

	/** Types the text into the search field and presses Enter; waits until the search has ended. */
	private static void search(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		DesktopSession.waitFor(() -> searching(SwingUtilities.getWindowAncestor(field)) ? null : true);
	}

	// a "Searching" label is showing
	private static boolean searching(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && "Searching".equals(((JLabel) child).getText()) && child.isVisible()
					|| child instanceof Container && searching((Container) child)) {
				return true;
			}
		}
		return false;
	}

	/** Selects the row and releases the mouse on the table, as a click does. */
	private static void choose(JTable table, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(row, row);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, table.getCellRect(row, 0, true).y + 2,
					1, false, MouseEvent.BUTTON1));
		});
	}

	/** The colour the screen shows at the right end of the table's row slot (slots of the first row's height). */
	private static Color onScreen(JTable table, int slot) throws Exception {
		Thread.sleep(1000);
		Point p = new Point(table.getWidth() - 3, table.getRowHeight(0) * slot + table.getRowHeight(0) / 2);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.convertPointToScreen(p, table));
		return new Robot().getPixelColor(p.x, p.y);
	}

	private static void type(JTable table, String keys) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (char c : keys.toCharArray()) {
				table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			}
		});
	}

	private static List<String> column(JTable table, int column) throws Exception {
		List<String> values = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				values.add(String.valueOf(table.getValueAt(i, column)));
			}
		});
		return values;
	}

	/** The builder's equation is the formula; saved into the series chart and the chart, the chart's series is the expected values. */
	private static void assertChart(FrmChartFormulaBuilder builder, String formula, Map<String, Double> expected) throws Exception {
		assertEquals(formula, DesktopSession.waitFor(() -> {
			String text = builder.getEquationString(builder.txtPaneEquation);
			return text.isEmpty() ? null : text;
		}));
		DesktopSession.press(builder, "Save");
		FrmSeriesChart chart = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmSeriesChart.class));
		DesktopSession.waitFor(() -> FrmSeriesChart.seriesTable.getRowCount() == 1 ? true : null);
		DesktopSession.press(chart, "Save");
		TimeSeries series = DesktopSession.waitFor(() -> {
			DashBoard board = chartOf(formula);
			TimeSeries s = board == null || board.seriesList.isEmpty() ? null : (TimeSeries) board.seriesList.get(0);
			return s == null || s.getItemCount() == 0 ? null : s;
		});
		Map<String, Double> charted = new TreeMap<>();
		for (Object item : series.getItems()) {
			TimeSeriesDataItem i = (TimeSeriesDataItem) item;
			charted.put(new SimpleDateFormat("yyyy-MM-dd").format(i.getPeriod().getStart()), i.getValue().doubleValue());
		}
		assertEquals(expected, charted);
	}

	private static DashBoard chartOf(String formula) {
		for (Window w : Window.getWindows()) {
			List<DashBoard> boards = new ArrayList<>();
			collect(w, DashBoard.class, boards);
			for (DashBoard b : boards) {
				if (!b.seriesData.isEmpty() && formula.equals(b.seriesData.get(0).get(0))) {
					return b;
				}
			}
		}
		return null;
	}

	// the stand-in's values of the field of the symbols (vendors/values.tsv of the service's data) by date, added up
	private static Map<String, Double> stubValues(String vendor, String field, String... symbols) throws Exception {
		Map<String, Double> values = new TreeMap<>();
		for (String line : Files.readAllLines(DesktopSession.data.resolve("vendors/values.tsv"))) {
			String[] c = line.split("\t", -1);
			if (c[0].equals(vendor) && List.of(symbols).contains(c[1]) && c[2].equals(field) && c[5].isEmpty()) {
				values.merge(c[3], Double.parseDouble(c[4]), Double::sum);
			}
		}
		return values;
	}

	// the last upload of the ShareExcel table (tables.tsv of the service's data): the column's numbers by the first column's dates
	private static Map<String, Double> tableValues(String path, String name, int column) throws Exception {
		String grid = "";
		for (String line : Files.readAllLines(DesktopSession.data.resolve("tables.tsv"))) {
			String[] c = line.split("\t", -1);
			grid = c[0].equals(path) && c[1].equals(name) ? c[4] : grid;
		}
		Map<String, Double> values = new TreeMap<>();
		for (String row : grid.split(Pattern.quote("%|!"))) {
			String[] cells = row.split(Pattern.quote("!|%"));
			if (cells[0].matches("\\d{4}-\\d\\d-\\d\\d")) {
				values.put(cells[0], Double.parseDouble(cells[column]));
			}
		}
		return values;
	}

	private static void select(JComboBox combo, String value) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (((SortableItem) combo.getItemAt(i)).getValue().equals(value)) {
				combo.setSelectedIndex(i);
			}
		}
	}

	private static List<String> items(JComboBox combo) throws Exception {
		List<String> values = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < combo.getItemCount(); i++) {
				values.add(((SortableItem) combo.getItemAt(i)).getValue());
			}
		});
		return values;
	}

	// every component of the type under c, menus' items included
	private static <T> void collect(Container c, Class<T> type, List<T> out) {
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, out);
			}
		}
	}
}
