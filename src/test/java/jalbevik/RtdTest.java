package jalbevik;

import static jalbevik.DesktopSession.press;
import static jalbevik.DesktopSession.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.eclipse.jetty.websocket.api.Session;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.excel.IRtdServer;

import excel.RtdExample;

// Real-time data into Excel. The form: FrmRTD started as the add-in starts it, in a child JVM (its Save ends in
// System.exit), on a stand-in workbook (stubs/src/excel TextWorkbook). The server: the RTD server the desktop registers
// after its login (RtdServerStartThread), reached as Excel reaches it (stubs/src/excel/RtdExample), its values from
// the replacement service's websocket.
class RtdTest {

	/**
	 * The topics Excel passes to ConnectData. The form's Bid and Ask formulas must carry exactly
	 * these strings, and the server tests subscribe to them directly.
	 */
	private static final String BID = "next_curve(brent_swap_2018Z.Bid,1)", ASK = "next_curve(brent_swap_2018Z.Ask,1)";

	@BeforeAll
	static void desktop() throws Exception {
		// The RTD server exists only after the login registers it, so every test here needs the
		// session first.
		DesktopSession.ensureLoggedIn();
	}

	@Test
	void choosingAProductWritesItsRtdFormulasAtTheActiveCell() throws Exception {
		// The child JVM inherits this working directory, so the workbook it saves is this file; it
		// is read only after the child has exited.
		Path book = Paths.get("rtd.workbook").toAbsolutePath();
		form(Child.class);
		Map<String, String> cells = new HashMap<>();
		// Each line is a cell or setting name, a tab, then the content; the limit of 2 keeps tabs
		// inside a formula, and a line without a tab maps to "".
		for (String line : Files.readAllLines(book)) {
			cells.put(line.split("\t", 2)[0], line.split("\t", 2).length > 1 ? line.split("\t", 2)[1] : "");
		}
		// form() leaves the selection at B2, so the header row starts at the active cell and the
		// product row follows at B3.
		assertEquals(List.of("Contract", "Time", "Bid", "Ask", "Time"), List.of(cells.get("B2"), cells.get("C2"), cells.get("D2"), cells.get("E2"), cells.get("F2")));
		assertEquals("=\"Brent Swap \" & TEXT(EOMONTH(TODAY(),1),\"MMM-yy\")", cells.get("B3"));
		assertEquals(List.of("=RTD(\"rtd_cs.1\",,\"" + BID + "\",\"Time\")", "=RTD(\"rtd_cs.1\",,\"" + BID + "\",\"Value\")",
				"=RTD(\"rtd_cs.1\",,\"" + ASK + "\",\"Value\")", "=RTD(\"rtd_cs.1\",,\"" + ASK + "\",\"Time\")"),
				List.of(cells.get("C3"), cells.get("D3"), cells.get("E3"), cells.get("F3")));
		assertEquals("automatic", cells.get("calculation"));
	}

	@Test
	void theBidTheServicePushesComesBackFromRefreshData() throws Exception {
		IRtdServer server = RtdExample.create("rtd_cs.1");
		RtdExample.UpdateEvent excel = new RtdExample.UpdateEvent();
		server.serverStart(excel);
		server.connectData(new Int32(11), RtdExample.strings(BID, "Value"), new VariantBool());
		server.connectData(new Int32(12), RtdExample.strings(BID, "Time"), new VariantBool());
		try {
			// after an UpdateNotify the value is a bid the service quoted for the contract (a refresh runs behind the quotes)
			Set<Double> quoted = new HashSet<>();
			// A 10 s wait without a notify is not a failure; the round just refreshes again. Every
			// round adds the bid the service reports now, so a value a few quotes behind still
			// matches one of them.
			Map<Long, String> values = waitFor(() -> {
				excel.notified.tryAcquire(10, TimeUnit.SECONDS);
				Map<Long, String> now = RtdExample.refresh(server);
				// The same contract asked of the service directly, with a lower-case name and a
				// .bid field; column 3 of its first row is the number compared.
				quoted.add(Double.valueOf(WebServiceOps.opConnectLiveTable("next_curve(brent_swap_2018Z,1).bid")[0][3]));
				// An empty Value or Time means no quote has arrived yet, so the round retries.
				return !now.get(12L).isEmpty() && !now.get(11L).isEmpty() && quoted.contains(Double.valueOf(now.get(11L))) ? now : null;
			});
			// For example "2-Jan-24 10:15:30": a one- or two-digit day, then a 24-hour time.
			assertTrue(values.get(12L).matches("\\d{1,2}-[A-Z][a-z]{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"), values.get(12L));
		} finally {
			server.serverTerminate();
		}
	}

	@Test
	void aDisconnectedTopicIsNoLongerRefreshedAndServerTerminateEndsTheUpdates() throws Exception {
		IRtdServer server = RtdExample.create("rtd_cs.1");
		RtdExample.UpdateEvent excel = new RtdExample.UpdateEvent();
		server.serverStart(excel);
		server.connectData(new Int32(21), RtdExample.strings(BID, "Value"), new VariantBool());
		server.connectData(new Int32(22), RtdExample.strings(ASK, "Value"), new VariantBool());
		// The keySet check below is meaningful only once data has flowed, so this waits for a
		// first notify.
		assertTrue(excel.notified.tryAcquire(30, TimeUnit.SECONDS));
		server.disconnectData(new Int32(21));
		assertEquals(Set.of(22L), RtdExample.refresh(server).keySet());
		server.serverTerminate();
		assertTrue(excel.disconnected);
		// Drops permits released before or during ServerTerminate, so only a notify after it can
		// end the 7 s wait; 7 s spans more than two 3 s refresh periods.
		excel.notified.drainPermits();
		assertFalse(excel.notified.tryAcquire(7, TimeUnit.SECONDS), "UpdateNotify after ServerTerminate");
		assertTrue(RtdExample.refresh(server).isEmpty());
	}

	@Test
	void whenTheWebsocketDropsTheReconnectSubscribesTheTopicsAgain() throws Exception {
		IRtdServer server = RtdExample.create("rtd_cs.1");
		RtdExample.UpdateEvent excel = new RtdExample.UpdateEvent();
		server.serverStart(excel);
		server.connectData(new Int32(31), RtdExample.strings(BID, "Time"), new VariantBool());
		try {
			// Waits until the topic holds a value, so the drop below hits a live subscription.
			waitFor(() -> RtdExample.refresh(server).get(31L).isEmpty() ? null : true);
			// the connection drops under the program, as a network failure drops it
			Field session = SecureSocketClient.class.getDeclaredField("session");
			session.setAccessible(true);
			((Session) session.get(WebSocketAPI.wsc)).disconnect();
			Thread.sleep(4000); // after a refresh (every 3 s) the topic holds the latest quote it got
			String before = RtdExample.refresh(server).get(31L);
			// only a connection that subscribed the topic again brings later quotes
			waitFor(() -> RtdExample.refresh(server).get(31L).equals(before) ? null : true);
		} finally {
			server.serverTerminate();
		}
	}

	@Test
	void theLiveTreeShowsTheProductsUnderAFolder() throws Exception {
		// The second row, after the root's first folder is expanded. TreeChild strips the brackets
		// from the path's toString.
		assertTrue(form(TreeChild.class).contains("row\tJalbeVik, Crude, Crude|Brent Swap\n"));
	}

	@Test
	void aSpreadQueryRowPreviewsItsValuesAndEditFormulaChangesIt() throws Exception {
		String out = form(FieldChild.class);
		// (?s) lets .* span lines. The preview line is the symbol, a series named the same, then a
		// number that may be negative or in E notation.
		assertTrue(out.matches("(?s).*\npreview\tnext_curve\\(brent_swap_2018Z,1\\)\tnext_curve\\(brent_swap_2018Z,1\\)\t-?\\d[\\d.E-]*\n.*"), out);
		assertTrue(out.contains("builder\tnext_curve(brent_swap_2018Z,1)\n"), out);
		assertTrue(out.contains("row\tnext_curve(brent_swap_2018Z,1)\tMy Brent\n"), out);
	}

	@Test
	void productsDraggedFromTheTreePreviewEditAfterChangeFieldAndGetTheirBidAndAskThroughRefreshData() throws Exception {
		String out = form(DragChild.class);
		// The back-reference \1 requires the series name to equal the row's symbol.
		assertTrue(out.matches("(?s).*\npreview\t(\\w+)\t\\1\t-?\\d[\\d.E-]*\n.*"), out);
		// On the builder line, the table's symbol and the builder's equation must be the same
		// word.
		assertTrue(out.matches("(?s).*\nbuilder\t(\\w+)\t\\1\n.*") && out.contains("\nrow\tMy ask\n"), out);
		// the first product's Bid cell and the second product's Ask cell, their topics as Excel reads them from the formulas
		String bid = topic("D3"), ask = topic("E4");
		IRtdServer server = RtdExample.create("rtd_cs.1");
		RtdExample.UpdateEvent excel = new RtdExample.UpdateEvent();
		server.serverStart(excel);
		server.connectData(new Int32(41), RtdExample.strings(bid, "Value"), new VariantBool());
		server.connectData(new Int32(42), RtdExample.strings(ask, "Value"), new VariantBool());
		try {
			// each value is a quote the service gave for that contract and side (a refresh runs behind the quotes)
			Set<Double> quoted = new HashSet<>();
			waitFor(() -> {
				excel.notified.tryAcquire(10, TimeUnit.SECONDS);
				Map<Long, String> now = RtdExample.refresh(server);
				quoted.add(Double.valueOf(WebServiceOps.opConnectLiveTable(bid.toLowerCase())[0][3]));
				quoted.add(Double.valueOf(WebServiceOps.opConnectLiveTable(ask.toLowerCase())[0][3]));
				// containsValue("") is checked first because Double.valueOf("") throws; the ||
				// chain never parses an empty value.
				return now.containsValue("") || !quoted.contains(Double.valueOf(now.get(41L))) || !quoted.contains(Double.valueOf(now.get(42L))) ? null : true;
			});
		} finally {
			server.serverTerminate();
		}
	}

	/** The topic of an RTD formula the form wrote into a cell of the workbook "rtd". */
	private static String topic(String cell) throws Exception {
		for (String line : Files.readAllLines(Paths.get("rtd.workbook"))) {
			if (line.startsWith(cell + "\t")) {
				// Splitting =RTD("rtd_cs.1",,"topic","Value") on quotes yields [=RTD(, rtd_cs.1,
				// ,,, topic, ...], so index 3 is the topic. A cell not in the file gives null.
				return line.split("\"")[3];
			}
		}
		return null;
	}

	/** Runs FrmRTD as the add-in starts it on the workbook "rtd", in a child JVM with this main; its output once it ended well. */
	private static String form(Class<?> main) throws Exception {
		// Resets the workbook for every child, so each test starts on sheet Live with B2 as the
		// active cell.
		Files.writeString(Paths.get("rtd.workbook"), "sheet\tLive\nselection\tB2\n");
		// Same classpath and hosts file as this JVM, so the child resolves the service's host as
		// this one does. The arguments after the main class reach Jalbevik.main unchanged.
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), main.getName(),
				"FrmRTD", "C%3A%2FJalbeVik%2Fjalbevik.xlam", "rtd", "rtd%20-%20Excel", "false", "XetgbcccX", "0:0", "-4105"));
		Path log = Files.createTempFile("rtd", ".log");
		Process child = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// destroyForcibly runs in every case, so a hung child never outlives the test. exitValue
		// is read only when ended is true, because the && short-circuits.
		boolean ended = child.waitFor(150, TimeUnit.SECONDS);
		child.destroyForcibly();
		assertTrue(ended && child.exitValue() == 0, Files.readString(log));
		return Files.readString(log);
	}

	/** The child JVM: the user double-clicks the first folder of the live tree; the rows it then shows, and Cancel. */
	static final class TreeChild {

		public static void main(String[] args) throws Exception {
			// Jalbevik.main runs on its own thread, so this thread stays free to drive the dialog.
			new Thread(() -> Jalbevik.main(args)).start();
			waitFor(() -> FrmRTD.dialog != null && FrmRTD.dialog.isShowing() ? true : null);
			JTree tree = DesktopSession.find(FrmRTD.dialog, JTree.class);
			// getRowBounds is null until the row exists; waitFor keeps polling while its lambda
			// returns null.
			Rectangle folder = waitFor(() -> tree.getRowBounds(0));
			Point at = tree.getLocationOnScreen();
			Robot robot = new Robot();
			robot.mouseMove(at.x + folder.x + folder.width / 2, at.y + folder.y + folder.height / 2);
			// Two press/release pairs in a row make a double-click.
			for (int click = 0; click < 2; click++) {
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			}
			waitFor(() -> tree.isExpanded(0) ? true : null);
			// The tree is read on the event thread.
			EventQueue.invokeAndWait(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) {
					System.out.println("row\t" + tree.getPathForRow(row).toString().replaceAll("^\\[|\\]$", ""));
				}
			});
			press(FrmRTD.dialog, "Cancel");
		}
	}

	/**
	 * The child JVM: a Spread Query row; its preview. Edit Formula on it: the equation the builder opens with, a new
	 * description and Save; the row, and Save.
	 */
	static final class FieldChild {

		public static void main(String[] args) throws Exception {
			new Thread(() -> Jalbevik.main(args)).start();
			waitFor(() -> FrmRTD.dialog != null && FrmRTD.dialog.isShowing() ? true : null);
			press(FrmRTD.dialog, "Spread Query");
			press(waitFor(() -> window(FrmRTD.dialog, "OK")), "OK");
			waitFor(() -> FrmRTD.table.getRowCount() == 1 ? true : null);
			preview();
			press(FrmRTD.dialog, "Edit Formula");
			FrmChartFormulaBuilder builder = waitFor(() -> DesktopSession.findInWindows(FrmChartFormulaBuilder.class));
			System.out.println("builder\t" + builder.getEquationString(builder.txtPaneEquation));
			EventQueue.invokeAndWait(() -> builder.descriptionField.setText("My Brent"));
			press(builder, "Save");
			// Waits until the description reaches column 1 before printing the row.
			waitFor(() -> "My Brent".equals(FrmRTD.table.getValueAt(0, 1)) ? true : null);
			System.out.println("row\t" + FrmRTD.table.getValueAt(0, 0) + "\t" + FrmRTD.table.getValueAt(0, 1));
			press(FrmRTD.dialog, "Save");
		}
	}

	/**
	 * The child JVM: the user opens Crude and Brent Swap in the live tree, drags its first two contracts onto the table;
	 * the first one's preview, Change Field and Edit Formula on it, and Save.
	 */
	static final class DragChild {

		public static void main(String[] args) throws Exception {
			new Thread(() -> Jalbevik.main(args)).start();
			waitFor(() -> FrmRTD.dialog != null && FrmRTD.dialog.isShowing() ? true : null);
			JTree tree = DesktopSession.find(FrmRTD.dialog, JTree.class);
			Robot robot = new Robot();
			for (int row = 0; row < 2; row++) {
				// The lambda cannot capture the loop variable, so the loop needs this effectively
				// final copy.
				int folder = row;
				Point at = centre(tree, waitFor(() -> tree.getRowBounds(folder)));
				robot.mouseMove(at.x, at.y);
				for (int click = 0; click < 2; click++) {
					robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				}
				waitFor(() -> tree.isExpanded(folder) ? true : null);
			}
			// Rows 2 and 3 are the first two contracts under the expanded folders. Each drop adds
			// a row: row 2 leaves 1 row, row 3 leaves 2.
			for (int row = 2; row < 4; row++) {
				int rows = row - 1;
				// The drop point is the centre of the table's top 100 pixels.
				Point from = centre(tree, tree.getRowBounds(row)), to = centre(FrmRTD.table, new Rectangle(0, 0, FrmRTD.table.getWidth(), 100));
				robot.mouseMove(from.x, from.y);
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				// Ten moves 100 ms apart give the drag source motion events while the button is
				// held; step 10 lands exactly on the target.
				for (int step = 1; step <= 10; step++) {
					robot.delay(100);
					robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
				}
				robot.delay(300);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				waitFor(() -> FrmRTD.table.getRowCount() == rows ? true : null);
			}
			preview();
			// Change Field on the first product: ask from the list the service gives; then Edit Formula: the product the builder holds; a new description and Save
			press(FrmRTD.dialog, "Change Field");
			JDialog fields = waitFor(() -> window(FrmRTD.dialog, "OK"));
			JList<?> list = DesktopSession.find(fields, JList.class);
			EventQueue.invokeAndWait(() -> list.setSelectedValue("ask", false));
			press(fields, "OK");
			// Reads the model, so the check holds whichever columns the view shows.
			waitFor(() -> "ask".equals(FrmRTD.table.getModel().getValueAt(0, 2)) ? true : null);
			press(FrmRTD.dialog, "Edit Formula");
			FrmChartFormulaBuilder builder = waitFor(() -> DesktopSession.findInWindows(FrmChartFormulaBuilder.class));
			System.out.println("builder\t" + FrmRTD.table.getValueAt(0, 0) + "\t" + builder.getEquationString(builder.txtPaneEquation));
			EventQueue.invokeAndWait(() -> builder.descriptionField.setText("My ask"));
			press(builder, "Save");
			waitFor(() -> "My ask".equals(FrmRTD.table.getValueAt(0, 1)) ? true : null);
			System.out.println("row\t" + FrmRTD.table.getValueAt(0, 1));
			press(FrmRTD.dialog, "Save");
		}

		private static Point centre(JComponent c, Rectangle r) {
			Point at = c.getLocationOnScreen();
			return new Point(at.x + r.x + r.width / 2, at.y + r.y + r.height / 2);
		}
	}

	/** Preview Data of the table's menu (the tree's menu has one too) on the first row: its symbol, the series and first value shown, and OK. */
	private static void preview() throws Exception {
		EventQueue.invokeAndWait(() -> FrmRTD.table.setRowSelectionInterval(0, 0));
		// Searching only the table's side of the split pane keeps the tree's own Preview Data from
		// matching.
		press((Container) ((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, FrmRTD.table)).getRightComponent(), "Preview Data");
		TableBox preview = waitFor(() -> DesktopSession.findInWindows(TableBox.class));
		waitFor(() -> preview.table.getRowCount() > 0 ? true : null);
		System.out.println("preview\t" + FrmRTD.table.getValueAt(0, 0) + "\t" + preview.seriesValues.get(0) + "\t" + preview.table.getValueAt(0, 1));
		press(preview, "OK");
		// Waits for the preview to close, so a later search for buttons or windows cannot find it.
		waitFor(() -> preview.isShowing() ? null : true);
	}

	/** A showing dialog other than the form with a button of this text. */
	private static JDialog window(JDialog form, String button) {
		for (Window w : Window.getWindows()) {
			// The form is excluded so its own buttons never match.
			if (w instanceof JDialog && w != form && w.isShowing() && DesktopSession.findButton((JDialog) w, button) != null) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** The child JVM: the add-in's start of the form, then the user's part: a Spread Query for Brent Swap, and Save. */
	static final class Child {

		public static void main(String[] args) throws Exception {
			new Thread(() -> Jalbevik.main(args)).start();
			waitFor(() -> FrmRTD.dialog != null && FrmRTD.dialog.isShowing() ? true : null);
			press(FrmRTD.dialog, "Spread Query");
			press(waitFor(() -> window(FrmRTD.dialog, "OK")), "OK"); // the first product (Brent Swap), next month
			waitFor(() -> FrmRTD.table.getRowCount() == 1 ? true : null);
			press(FrmRTD.dialog, "Save");
		}
	}
}
