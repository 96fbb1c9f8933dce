package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jfree.data.time.TimeSeries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

// The equation builder, saved formulas and the spread-type queries, opened where the desktop opens them (the
// historical chart editor's series popup, the live chart editor's table popup), against the replacement service.
// Early in the order: the builder hands its equation to the first open form of FrmDownload, FrmCreateChart and
// FrmSeriesChart, through their static tables.
@Order(2)
class FormulaBuilderTest {

	private FrmSeriesChart chart;

	@BeforeEach
	void openChart() throws Exception {
		DesktopSession.ensureLoggedIn();
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		chart = opened(item(bar.contextMenu, "Historical Chart"), FrmSeriesChart.class);
	}

	@AfterEach
	void closeChart() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JDialog && (DesktopSession.find(w, FrmSeriesChart.class) != null
					|| DesktopSession.find(w, FrmLiveChart.class) != null)) {
				on(w::dispose);
			}
		}
	}

	@Test
	void anEquationComposedFromTheTabsGoesBackToTheChart() throws Exception {
		Path db = Files.createTempDirectory("internal").resolve("internal.dat");
		SQLiteAPI.createSQLiteDatabase(db.toString(), false);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement()) {
			s.execute("insert into internal_tree (kind, path, symbol, description) values ('symbol', 'Desk', 'MYBRENT', 'My Brent')");
			s.execute("insert into internal_value (kind, symbol, field, price_date, value) values ('symbol', 'MYBRENT', 'Close', '2024-01-02', 80)");
		}
		String previous = FrmUsersAndPermissions.local_db;
		FrmUsersAndPermissions.local_db = db.toString();
		try {
			FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
			assertEquals("[Series, Internal, Functions, Formulas]", on(() -> titles(b)));
			// Series: a first-layer click loads the folder, a double click adds the symbol
			mouse(b.chartTree, node(b.chartTree, "Energy"), 1);
			mouse(b.chartTree, DesktopSession.waitFor(() -> {
				TreePath p = node(b.chartTree, "Energy", "Energy|Crude Oil", "Energy|Crude Oil|brent");
				return p != null && on(() -> {
					b.chartTree.expandPath(p.getParentPath());
					return b.chartTree.getPathBounds(p);
				}) != null ? p : null;
			}), 2);
			on(() -> b.txtPaneEquation.replaceSelection("-"));
			// Functions: a click shows the help, a double click adds the name
			on(() -> b.tabbedPane.setSelectedIndex(2));
			TreePath avg = DesktopSession.waitFor(() -> node(b.formulaTree, "Time Series", "Time Series|avg"));
			mouse(b.formulaTree, avg, 2);
			assertTrue(on(() -> panes(b).get(0).getText()).startsWith("avg(x, n)\nMoving average"));
			on(() -> b.txtPaneEquation.replaceSelection("("));
			mouse(b.chartTree, node(b.chartTree, "Energy", "Energy|Crude Oil", "Energy|Crude Oil|wti"), 2);
			on(() -> b.txtPaneEquation.replaceSelection(",5)+"));
			// Formulas: found by the filter, added as [name]
			on(() -> {
				b.tabbedPane.setSelectedIndex(3);
				b.formulaFilterField.setText("crack");
				b.formulaFilterField.dispatchEvent(new KeyEvent(b.formulaFilterField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_K, 'k'));
			});
			DesktopSession.waitFor(() -> FrmChartFormulaBuilder.formulaTable.getRowCount() == 1 ? true : null);
			on(() -> FrmChartFormulaBuilder.formulaTable.setRowSelectionInterval(0, 0));
			Rectangle cell = FrmChartFormulaBuilder.formulaTable.getCellRect(0, 0, true);
			mouse(FrmChartFormulaBuilder.formulaTable, new Point(cell.x + 2, cell.y + 2), 2);
			// Internal: dragged from the tree of the internal database
			on(() -> {
				b.txtPaneEquation.replaceSelection("*");
				b.tabbedPane.setSelectedIndex(1);
				b.internalCombo.setSelectedIndex(1);
			});
			TreePath mine = DesktopSession.waitFor(() -> node(b.internalTree, "Desk", "Desk|MYBRENT"));
			on(() -> {
				b.internalTree.setSelectionPath(mine);
				Clipboard drag = new Clipboard("drag");
				b.internalTree.getTransferHandler().exportToClipboard(b.internalTree, drag, TransferHandler.COPY);
				b.txtPaneEquation.getTransferHandler().importData(new TransferHandler.TransferSupport(b.txtPaneEquation, drag.getContents(null)));
				b.descriptionField.setText("Brent vs WTI");
			});
			// the builder's repaint timer runs while it shows, and stops once it is closed
			Field timer = FrmChartFormulaBuilder.class.getDeclaredField("refreshTimer");
			timer.setAccessible(true);
			assertTrue(((Timer) timer.get(b)).isRunning());
			press(b, "Save");
			assertEquals("[brent.close-avg(wti.close,5)+[crack_gasoil]*internal(MYBRENT.Close), Brent vs WTI, , ]", on(() -> row(FrmSeriesChart.seriesTable, 0, 4)));
			assertFalse(b.isShowing());
			DesktopSession.waitFor(() -> ((Timer) timer.get(b)).isRunning() ? null : true);
		} finally {
			FrmUsersAndPermissions.local_db = previous;
		}
	}

	@Test
	void aCurveEquationCarriesItsCurveDate() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> all(b, JRadioButton.class).get(1).doClick());
		assertEquals("Curve", on(() -> b.tabbedPane.getTitleAt(0)));
		mouse(b.chartTree, DesktopSession.waitFor(() -> node(b.chartTree, "Energy")), 1);
		mouse(b.chartTree, DesktopSession.waitFor(() -> node(b.chartTree, "Energy", "Energy|Crude Oil", "Energy|Crude Oil|Swaps",
				"Energy|Crude Oil|Swaps|brent_swap")), 2);
		on(() -> b.dateField.setText("Today()-7"));
		press(b, "Save");
		assertEquals("[brent_swap.settle, , , Today()-7]", on(() -> row(FrmSeriesChart.seriesTable, 0, 4)));
	}

	@Test
	void anUnmatchedClosingBracketIsLeftUncoloured() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		JTextPane pane = b.txtPaneEquation;
		on(() -> {
			pane.replaceSelection("avg(wti.close))");
			pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, ')'));
		});
		Color open = on(() -> colour(pane, 3)), close = on(() -> colour(pane, 13)), extra = on(() -> colour(pane, 14));
		assertEquals(open, close);
		assertNotEquals(CColor.colorFG, open);
		assertEquals(CColor.colorFG, extra);
	}

	@Test
	void aSharedFormulaIsSavedListedAgainAfterReopeningEditedAndDeleted() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> {
			b.setEquationText("gasoil.close-brent.close", "");
			FrmChartFormulaBuilder.selectAllEquation(b);
			b.txtsel = b.txtPaneEquation.getSelectedText();
		});
		JDialog create = opened(item(b.addPopup, "Create Formula"), JDialog.class, "OK");
		assertEquals("gasoil.close-brent.close", on(() -> all(create, JTextArea.class).get(1).getText()));
		on(() -> {
			all(create, JTextArea.class).get(0).setText("my crack");
			all(create, JTextArea.class).get(2).setText("Gasoil crack");
			DesktopSession.find(create, JCheckBox.class).setSelected(true);
		});
		press(create, "OK");
		assertEquals("Formula is created successfully.", answer("OK"));
		assertTrue(Files.readString(DesktopSession.data.resolve("formulas.tsv")).contains("my_crack\tgasoil.close-brent.close\tGasoil crack\ttrue\t7001"));
		press(b, "Cancel");

		// listed again in a new builder (shared: "t"), and put into the chart as [my_crack]
		FrmChartFormulaBuilder again = listFormulas("my_crack");
		JTable table = FrmChartFormulaBuilder.formulaTable;
		assertEquals("[my_crack, gasoil.close-brent.close, Gasoil crack, t]", on(() -> row(table, 0, 4)));
		on(() -> table.setRowSelectionInterval(0, 0));
		JDialog edit = opened(again.editFormulaTreeItem, JDialog.class, "OK");
		assertTrue(on(() -> DesktopSession.find(edit, JCheckBox.class).isSelected()));
		press(edit, "Cancel");
		Rectangle cell = table.getCellRect(0, 0, true);
		mouse(table, new Point(cell.x + 2, cell.y + 2), 2);
		press(again, "Save");
		assertEquals("[my_crack]", on(() -> FrmSeriesChart.seriesTable.getValueAt(0, 0)));

		// edited from the chart's series cell: its details come from the service
		JTable series = FrmSeriesChart.seriesTable;
		WrapTableCellEditor editor = (WrapTableCellEditor) series.getDefaultEditor(String.class);
		on(() -> series.editCellAt(0, 0, new MouseEvent(series, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 2, false)));
		on(() -> editor.editorPane.select(0, 1));
		JDialog details = opened(editor.editFormulaItem, JDialog.class, "OK");
		assertEquals("Gasoil crack", on(() -> all(details, JTextArea.class).get(2).getText()));
		assertTrue(on(() -> DesktopSession.find(details, JCheckBox.class).isSelected()));
		on(() -> all(details, JTextArea.class).get(2).setText("Gasoil crack spread"));
		press(details, "OK");
		assertEquals("Formula is changed successfully.", answer("OK"));
		assertTrue(Files.readString(DesktopSession.data.resolve("formulas.tsv")).contains("my_crack\tgasoil.close-brent.close\tGasoil crack spread\ttrue"));

		FrmChartFormulaBuilder last = listFormulas("my_crack");
		JTable listed = FrmChartFormulaBuilder.formulaTable;
		on(() -> listed.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(last.removeFormulaTreeItem::doClick);
		assertTrue(answer("Yes").contains("my_crack"));
		assertEquals("Formula is deleted successfully.", answer("OK"));
		assertEquals(0, (int) on(listed::getRowCount));
		assertFalse(Files.readString(DesktopSession.data.resolve("formulas.tsv")).contains("my_crack"));
	}

	@Test
	void formulasOfCoworkersCannotBeDeletedNorTheirNamesTaken() throws Exception {
		FrmChartFormulaBuilder b = listFormulas("brent_wti");
		JTable table = FrmChartFormulaBuilder.formulaTable;
		on(() -> table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(b.removeFormulaTreeItem::doClick);
		answer("Yes");
		assertTrue(answer("OK").startsWith("Formula cannot be deleted because"));
		assertEquals(1, (int) on(table::getRowCount));

		JDialog create = opened(item(b.addPopup, "Create Formula"), JDialog.class, "OK");
		press(create, "OK");
		assertEquals("Formula cannot be blank.", answer("OK"));
		on(() -> {
			all(create, JTextArea.class).get(0).setText("brent_wti");
			all(create, JTextArea.class).get(1).setText("brent.close");
		});
		press(create, "OK");
		assertEquals("Formula brent_wti is already used.", answer("OK"));
		press(create, "Cancel");
		assertTrue(Files.readString(DesktopSession.data.resolve("formulas.tsv")).contains("brent_wti\tbrent.close-wti.close\tBrent/WTI spread\ttrue\t7002"));
	}

	@Test
	void aSpreadQueryBuildsItsLegsFromTheProductParameters() throws Exception {
		JDialog query = opened(item(chart.seriesPopup, "Spread Query"), JDialog.class, "OK");
		on(() -> {
			List<JComboBox> c = all(query, JComboBox.class); // type, product 1, period 1, type 2, product 2, period 2, units
			c.get(4).setSelectedItem(item(c.get(4), "WTI"));
			c.get(5).setSelectedItem("Mar");
			c.get(6).setSelectedItem("USD/BBL");
		});
		press(query, "OK");
		assertEquals("[if (month>=1 AND month<=2) then roll_contract(brent_swap.settle,\"F\")-roll_contract(wti_swap.settle,\"2H\")"
				+ " else roll_contract(brent_swap.settle,\"F\")-roll_contract(wti_swap.settle,\"H\") end, Brent Jan Vs WTI Mar<<Jan-y(1)/Mar>>, , ]",
				on(() -> row(FrmSeriesChart.seriesTable, 0, 4)));
	}

	@Test
	void theBuildersSpreadQueryIsInsertedIntoTheEquation() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		JDialog query = opened(item(b.addPopup, "Spread Query"), JDialog.class, "OK");
		on(() -> {
			List<JComboBox> c = all(query, JComboBox.class);
			c.get(0).setSelectedItem("Rolling Month");
			c.get(5).setSelectedItem("Month 2");
			c.get(6).setSelectedItem("USD/BBL");
		});
		press(query, "OK");
		DesktopSession.waitFor(() -> query.isShowing() ? null : true);
		assertEquals("roll_month(brent_swap.settle,\"1\")-roll_month(brent_swap.settle,\"2\")", on(() -> b.getEquationString(b.txtPaneEquation)).trim());
	}

	@Test
	void aFlyQueryWeighsItsMiddleLegTwice() throws Exception {
		JDialog query = opened(item(chart.seriesPopup, "Fly Query"), JDialog.class, "OK");
		on(() -> {
			List<JComboBox> c = all(query, JComboBox.class); // type, product, period 1, 2, 3, units
			c.get(0).setSelectedItem("Rolling Month");
			c.get(1).setSelectedItem(item(c.get(1), "WTI"));
			c.get(3).setSelectedItem("Month 2");
			c.get(4).setSelectedItem("Month 3");
			c.get(5).setSelectedItem("USD/BBL");
		});
		press(query, "OK");
		assertEquals("[roll_month(wti_swap.settle,1)-2*roll_month(wti_swap.settle,2)+roll_month(wti_swap.settle,3), WTI Month 1/Month 2/Month 3, , ]",
				on(() -> row(FrmSeriesChart.seriesTable, 0, 4)));
	}

	@Test
	void aCondorQueryTakesTheMiddleLegsOff() throws Exception {
		JDialog query = opened(item(chart.seriesPopup, "Condor Query"), JDialog.class, "OK");
		on(() -> {
			List<JComboBox> c = all(query, JComboBox.class); // type, product, period 1..4, units
			c.get(0).setSelectedItem("Rolling Month");
			for (int leg = 2; leg <= 5; leg++) {
				c.get(leg).setSelectedItem("Month " + (leg - 1));
			}
			c.get(6).setSelectedItem("USD/BBL");
		});
		press(query, "OK");
		assertEquals("[roll_month(brent_swap.settle,1)-roll_month(brent_swap.settle,2)-roll_month(brent_swap.settle,3)+roll_month(brent_swap.settle,4),"
				+ " Brent Month 1/Month 2/Month 3/Month 4, , ]", on(() -> row(FrmSeriesChart.seriesTable, 0, 4)));
	}

	@Test
	void aMarginsQueryWeighsTheProductYieldsOfTheRegion() throws Exception {
		JDialog query = opened(item(chart.seriesPopup, "Margins Query"), JDialog.class, "OK");
		on(() -> all(query, JComboBox.class).get(1).setSelectedItem("Europe"));
		press(query, "OK");
		String equation = on(() -> row(FrmSeriesChart.seriesTable, 0, 4));
		assertTrue(equation.startsWith("[roll_contract("), equation);
		assertTrue(equation.contains("*0.35") && equation.contains("-roll_contract(Swap_Brent"), equation);
	}

	@Test
	void aLiveSpreadQueryAddsBidAndAskOfTheLiveProductAndEditFormulaChangesItsRow() throws Exception {
		on(chart.dialog::dispose);
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		FrmLiveChart live = opened(item(bar.contextMenu, "Live OTC Chart"), FrmLiveChart.class);
		JDialog query = opened(item(live.tableMenu, "Spread Query"), JDialog.class, "OK");
		on(() -> {
			all(query, JRadioButton.class).get(1).doClick(); // Timespread/Box: two periods
			JComboBox product = all(query, JComboBox.class).get(1);
			product.setSelectedItem(item(product, "WTI Swap"));
		});
		press(query, "OK");
		assertEquals("[next_curve(wti_swap_2018Z.Bid,1,2), WTI Swap Bid d(MMM-yy,1)/d(MMM-yy,2)]", on(() -> row(FrmLiveChart.seriesTable, 0, 2)));
		assertEquals("[next_curve(wti_swap_2018Z.Ask,1,2), WTI Swap Ask d(MMM-yy,1)/d(MMM-yy,2)]", on(() -> row(FrmLiveChart.seriesTable, 1, 2)));
		// Edit Formula on the Bid row: the builder opens on its formula (the live builder, no curve date), Save changes the row
		on(() -> FrmLiveChart.seriesTable.setRowSelectionInterval(0, 0));
		FrmChartFormulaBuilder b = opened(item(live.tableMenu, "Edit Formula"), FrmChartFormulaBuilder.class);
		assertEquals("next_curve(wti_swap_2018Z.Bid,1,2)", on(() -> b.getEquationString(b.txtPaneEquation)));
		on(() -> b.descriptionField.setText("WTI box bid"));
		press(b, "Save");
		DesktopSession.waitFor(() -> "WTI box bid".equals(on(() -> FrmLiveChart.seriesTable.getValueAt(0, 1))) ? true : null);
		assertEquals("[next_curve(wti_swap_2018Z.Bid,1,2), WTI box bid]", on(() -> row(FrmLiveChart.seriesTable, 0, 2)));
	}

	@Test
	void aFormulaAddedFromTheLiveChartsTableMenuIsDrawnByTheLiveChart() throws Exception {
		on(chart.dialog::dispose);
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		FrmLiveChart live = opened(item(bar.contextMenu, "Live OTC Chart"), FrmLiveChart.class);
		FrmChartFormulaBuilder b = opened(item(live.tableMenu, "Add Formula"), FrmChartFormulaBuilder.class);
		on(() -> {
			b.txtPaneEquation.replaceSelection("next_curve(brent_swap_2018Z.Ask,1)-next_curve(brent_swap_2018Z.Bid,1)");
			b.descriptionField.setText("Brent bid/ask");
		});
		press(b, "Save");
		DesktopSession.waitFor(() -> FrmLiveChart.seriesTable.getRowCount() == 1 ? true : null);
		assertEquals("[next_curve(brent_swap_2018Z.Ask,1)-next_curve(brent_swap_2018Z.Bid,1), Brent bid/ask]", on(() -> row(FrmLiveChart.seriesTable, 0, 2)));
		// saved, the live chart draws the formula's value at each tick: the product's spread (stubs/data/live.tsv)
		Set<Window> before = new HashSet<>(List.of(Window.getWindows()));
		press(live, "Save");
		DashBoard board = DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				DashBoard d = w.isShowing() && !before.contains(w) ? DesktopSession.find(w, DashBoard.class) : null;
				if (d != null && on(() -> d.seriesList != null && d.seriesList.size() == 1 && ((TimeSeries) d.seriesList.get(0)).getItemCount() > 0)) {
					return d;
				}
			}
			return null;
		});
		TimeSeries ticks = (TimeSeries) board.seriesList.get(0);
		int seen = on(ticks::getItemCount); // and the service pushes the formula's value at the next tick
		DesktopSession.waitFor(() -> on(ticks::getItemCount) > seen ? true : null);
		for (int i = 0; i < on(ticks::getItemCount); i++) {
			assertEquals(0.04, ticks.getValue(i).doubleValue(), 1e-9);
		}
		on(() -> item(board.popupMenu, "Close").doClick());
	}

	@Test
	void theBuildersPreviewEvaluatesAConditionalOnTheMonth() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> {
			b.setEquationText("if (month=currentmonth AND brent.close>0) then brent.close else mod(brent.close,10) end", "");
			FrmChartFormulaBuilder.selectAllEquation(b);
		});
		TableBox preview = opened(item(b.addPopup, "Preview Data"), TableBox.class);
		String month = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString().substring(0, 8);
		List<String> brent = Files.readAllLines(DesktopSession.data.resolve("series/brent.tsv"));
		int rows = on(preview.table::getRowCount);
		assertTrue(rows > 20, "rows " + rows);
		for (int r = 0; r < rows; r++) {
			String day = String.valueOf(preview.table.getValueAt(r, 0)).substring(0, 10);
			double close = brent.stream().filter(l -> l.startsWith(day)).mapToDouble(l -> Double.parseDouble(l.split("\t")[1])).findFirst().getAsDouble();
			assertEquals(day.startsWith(month) ? close : close % 10, Double.parseDouble(String.valueOf(preview.table.getValueAt(r, 1))), 1e-6, day);
		}
		on(preview::dispose);
	}

	@Test
	void thePreviewOfASavedFormulaShowsItsValues() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> {
			b.setEquationText("[brent_wti]", "");
			FrmChartFormulaBuilder.selectAllEquation(b);
		});
		TableBox preview = opened(item(b.addPopup, "Preview Data"), TableBox.class); // as F9 does
		assertTrue(on(preview.table::getRowCount) > 20);
		on(preview::dispose);
	}

	@Test
	void thePreviewOfAFormulaWithAnUnclosedBracketStillComesUp() throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> {
			b.setEquationText("brent.close-[brent_wti", "");
			FrmChartFormulaBuilder.selectAllEquation(b);
		});
		// the saved formulas in brackets are looked up until none is left: a bracket never closed ends the look-up
		TableBox preview = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> opened(item(b.addPopup, "Preview Data"), TableBox.class));
		on(preview::dispose);
	}

	// ---- helpers

	/** Opens the builder from the chart and searches its Formulas tab for the one formula of this name. */
	private FrmChartFormulaBuilder listFormulas(String name) throws Exception {
		FrmChartFormulaBuilder b = opened(chart.addEquationItem, FrmChartFormulaBuilder.class);
		on(() -> {
			b.tabbedPane.setSelectedIndex(3);
			b.formulaFilterField.setText(name);
			b.formulaFilterField.dispatchEvent(new KeyEvent(b.formulaFilterField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		});
		DesktopSession.waitFor(() -> FrmChartFormulaBuilder.formulaTable.getRowCount() == 1 ? true : null);
		return b;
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

	private static void press(Container c, String text) throws Exception {
		AbstractButton button = DesktopSession.findButton(c, text);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks the item (its modal form blocks), then waits for a new window holding a T (and the button). */
	private static <T> T opened(AbstractButton item, Class<T> type, String... button) throws Exception {
		Set<Window> before = new HashSet<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				before.add(w);
			}
		}
		SwingUtilities.invokeLater(item::doClick);
		return DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !before.contains(w) && (button.length == 0 || DesktopSession.findButton(w, button[0]) != null)) {
					T found = type.isInstance(w) ? type.cast(w) : DesktopSession.find(w, type);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		});
	}

	/** Presses the button of the message or question box that comes up and gives its message. */
	private static String answer(String button) throws Exception {
		JDialog box = DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (w instanceof MsgBox || w instanceof QuestionBox)) {
					return (JDialog) w;
				}
			}
			return null;
		});
		String message = "";
		for (JLabel label : on(() -> all(box, JLabel.class))) {
			message = label.getText().startsWith("<html>") ? label.getText().replaceAll("<[^>]*>", "").replace("\n", "").trim() : message;
		}
		press(box, button);
		DesktopSession.waitFor(() -> box.isShowing() ? null : true);
		return message;
	}

	private static JMenuItem item(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem found = item(e, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Object item(JComboBox box, String text) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (String.valueOf(box.getItemAt(i)).equals(text)) {
				return box.getItemAt(i);
			}
		}
		return null;
	}

	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component x : c.getComponents()) {
			if (type.isInstance(x)) {
				out.add(type.cast(x));
			}
			if (x instanceof Container) {
				out.addAll(all((Container) x, type));
			}
		}
		return out;
	}

	private static List<JTextPane> panes(FrmChartFormulaBuilder b) {
		List<JTextPane> helpers = all(b, JTextPane.class);
		helpers.remove(b.txtPaneEquation);
		return helpers;
	}

	private static String titles(FrmChartFormulaBuilder b) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < b.tabbedPane.getTabCount(); i++) {
			titles.add(b.tabbedPane.getTitleAt(i));
		}
		return titles.toString();
	}

	private static String row(JTable table, int r, int columns) {
		List<Object> cells = new ArrayList<>();
		for (int c = 0; c < columns; c++) {
			cells.add(table.getModel().getValueAt(r, c));
		}
		return cells.toString();
	}

	private static Color colour(JTextPane pane, int offset) {
		return StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(offset).getAttributes());
	}

	/** The path of the shown nodes with these names from the root down, or null while one is missing. */
	private static TreePath node(JTree tree, String... names) {
		TreeModel model = tree.getModel();
		TreePath path = new TreePath(model.getRoot());
		for (String name : names) {
			Object parent = path.getLastPathComponent(), next = null;
			for (int i = 0; i < model.getChildCount(parent); i++) {
				String shown = String.valueOf(((javax.swing.tree.DefaultMutableTreeNode) model.getChild(parent, i)).getUserObject() instanceof FileStore
						? ((FileStore) ((javax.swing.tree.DefaultMutableTreeNode) model.getChild(parent, i)).getUserObject()).keyValue.key.split(" - |::")[0]
						: model.getChild(parent, i));
				next = shown.equals(name) ? model.getChild(parent, i) : next;
			}
			if (next == null) {
				return null;
			}
			path = path.pathByAddingChild(next);
		}
		return path;
	}

	/** Selects and clicks the node as the mouse does (count 2: a double click). */
	private static void mouse(Component c, TreePath path, int count) throws Exception {
		on(() -> {
			JTree tree = (JTree) c;
			tree.expandPath(path.getParentPath());
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		});
		Rectangle r = on(() -> ((JTree) c).getPathBounds(path));
		mouse(c, new Point(r.x + 2, r.y + r.height / 2), count);
	}

	private static void mouse(Component c, Point p, int count) throws Exception {
		on(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
						p.x, p.y, count, false, MouseEvent.BUTTON1));
			}
		});
	}
}
