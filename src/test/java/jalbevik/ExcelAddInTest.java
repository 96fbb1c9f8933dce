package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static jalbevik.DesktopSession.find;
import static jalbevik.DesktopSession.press;
import static jalbevik.DesktopSession.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

// The Excel add-in's jobs, each started as the add-in starts it (Jalbevik.main with the job's arguments) in a child
// JVM, since the jobs end in System.exit: in target/run, with a stand-in workbook there (stubs/src/excel/TextWorkbook:
// NAME.workbook) and the replacement service of DesktopSession; the child signs in with the credentials that the
// desktop's login saved in files/log. The rules the jobs rest on run in this JVM through ExcelAPI.
class ExcelAddInTest {

	private static final String ADDIN = "C%3A%2FJalbeVik%2Fjalbevik.xlam", SALT = "XetgbcccX", AUTOMATIC = "-4105";

	@BeforeAll
	static void desktop() throws Exception {
		DesktopSession.ensureLoggedIn();
	}

	@Test
	void excelLoginTellsTheAddInTheUserType() throws Exception {
		book("login", "sheet\tSheet1");
		run("", "ExcelLogin", ADDIN, "login", SALT);
		assertEquals("'jalbevik.xlam'!LoginStatus\tSuper User", workbook("login").get("run"));
	}

	@Test
	void refreshingASheetPutsTheServiceValuesIntoItsCells() throws Exception {
		book("prices", "calculation\tmanual", "sheet\tPrices", "selection\tA1",
				"A1\t=getCSeries(B1:C1,B2:C2,\"01-Dec-2026\",\"10-Dec-2026\",false)", "B1\tbrent", "C1\twti", "B2\tclose", "C2\tclose",
				"B3\tDated Brent", "C3\tWTI Cushing");
		run("", "ExcelDownloadSheet", ADDIN, "prices", SALT, AUTOMATIC);
		Map<String, String> sheet = workbook("prices");
		TreeMap<String, Double> brent = values("brent", "2026-12-01", "2026-12-10"), wti = values("wti", "2026-12-01", "2026-12-10");
		int row = 4;
		for (String day : brent.keySet()) {
			assertEquals(day, sheet.get("Prices!A" + row));
			assertEquals(brent.get(day), Double.valueOf(sheet.get("Prices!B" + row)));
			assertEquals(wti.get(day), Double.valueOf(sheet.get("Prices!C" + row++)));
		}
		assertNull(sheet.get("Prices!A" + row));
		assertEquals("automatic", sheet.get("calculation"));
		assertEquals("'jalbevik.xlam'!Automatic", sheet.get("run"));
	}

	@Test
	void theScopeIsTheWorkbookTheActiveSheetOrTheSelection() throws Exception {
		ExcelAPI api = new ExcelAPI();
		for (int scope = 0; scope <= 2; scope++) {
			book("scopes", "active\tOne", "sheet\tOne", "selection\tA6", "A1\t=getCSeries(B1,B2,\"01-Dec-2026\",\"02-Dec-2026\",false)",
					"B1\tbrent", "B2\tclose", "A6\t=getCSeries(B6,B7,\"01-Dec-2026\",\"02-Dec-2026\",false)", "B6\twti", "B7\tclose", "sheet\tTwo",
					"A1\t=getCSeries(B1,B2,\"01-Dec-2026\",\"02-Dec-2026\",false)", "B1\tdubai", "B2\tclose");
			api.uploadAllLocs("scopes", "C:/JalbeVik/jalbevik.xlam", "getCSeries", scope);
			Map<String, String> book = workbook("scopes");
			assertEquals(values("wti", "2026-12-02", "2026-12-02").get("2026-12-02"), Double.valueOf(book.get("One!B10")));
			assertEquals(scope <= 1, book.containsKey("One!B5"), "scope " + scope);
			assertEquals(scope == 0, book.containsKey("Two!B5"), "scope " + scope);
		}
	}

	@Test
	void aFormulaWithABadDateRangeIsReportedAndLeavesNoOldValues() throws Exception {
		book("baddates", "sheet\tPrices", "A1\t=getCSeries(B1,B2,\"10-Dec-2026\",\"01-Dec-2026\",false)", "B1\tbrent", "B2\tclose",
				"A4\t2026-11-30", "B4\t99");
		ExcelAPI api = new ExcelAPI();
		api.uploadAllLocs("baddates", "C:/JalbeVik/jalbevik.xlam", "getCSeries", 1);
		assertTrue(api.errorLog.toString().contains("brent.close: There is no available data"), api.errorLog.toString());
		assertFalse(workbook("baddates").containsKey("Prices!A4"));
		assertFalse(workbook("baddates").containsKey("Prices!B4"));
	}

	@Test
	void anUploadStoresTheSheetsValuesWhereADownloadFindsThem() throws Exception {
		book("upload", "sheet\tUpload", "selection\tA1", "A1\t=CUpload(\"Series\",A6:A8,B1,B2,B3,B4,TRUE,FALSE,true,B5,)", "B1\txl_upload",
				"B2\tUploaded from Excel", "B3\tclose", "B4\tNorthwind Energy|Uploads", "B5\tUSD/BBL", "A6\t2026-12-01", "B6\t1.5",
				"A7\t2026-12-02", "B7\t1.75", "A8\t2026-12-03", "B8\t2");
		run("", "ExcelUploadSheet", ADDIN, "upload", SALT, AUTOMATIC);
		assertEquals("Ready", workbook("upload").get("statusbar"));
		book("found", "sheet\tPrices", "A1\t=getCSeries(B1,B2,\"01-Dec-2026\",\"03-Dec-2026\",false)", "B1\txl_upload", "B2\tclose");
		new ExcelAPI().uploadAllLocs("found", "C:/JalbeVik/jalbevik.xlam", "getCSeries", 1);
		Map<String, String> found = workbook("found");
		assertEquals("2026-12-03", found.get("Prices!A6"));
		assertEquals(List.of("1.5", "1.75", "2"), List.of(found.get("Prices!B4"), found.get("Prices!B5"), found.get("Prices!B6")));
	}

	@Test
	void insertInternalStoresTheValuesInTheCompanysInternalDatabase() throws Exception {
		Path file = Files.createTempDirectory("internal").resolve("internal.dat");
		SQLiteAPI.createSQLiteDatabase(file.toString(), false);
		WebServiceAPI.opISQ("inslocaldb", file.toString(), WebServiceAPI.loginToken());
		try {
			run("", "InsertInternal", "Series", "Energy%7CInternal", "xl_internal", "Internal%20test", "close", "2026-12-01", "10", "46358",
					"11.5");
		} finally {
			WebServiceAPI.opISQ("inslocaldb", "", WebServiceAPI.loginToken());
		}
		assertEquals(List.of("Energy|Internal close 2026-12-01 00:00:00 10.0", "Energy|Internal close 2026-12-02 00:00:00 11.5"),
				internalRows(file, "xl_internal"));

		// a sheet's series uploaded as curve keeps its row dates there
		book("ascurve", "sheet\tUpload", "A1\t=CUpload(\"Series\",A6:A7,B1,B2,B3,B4,TRUE,TRUE,true,,B5)", "B1\txl_ascurve", "B2\tAs curve",
				"B3\tclose", "B4\tEnergy|Internal", "B5\t2027-01-01", "A6\t2026-12-01", "B6\t1.5", "A7\t2026-12-02", "B7\t1.75");
		String previous = FrmUsersAndPermissions.local_db;
		FrmUsersAndPermissions.local_db = file.toString();
		try {
			new ExcelAPI().uploadAllLocs("ascurve", "C:/JalbeVik/jalbevik.xlam", "CUpload", 1);
		} finally {
			FrmUsersAndPermissions.local_db = previous;
		}
		assertEquals(List.of("Energy|Internal close 2026-12-01 00:00:00 1.5", "Energy|Internal close 2026-12-02 00:00:00 1.75"),
				internalRows(file, "xl_ascurve"));
	}

	// path, field, day and value of the symbol's rows in the internal database file, by day
	private static List<String> internalRows(Path file, String symbol) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file);
				ResultSet r = conn.createStatement().executeQuery("select t.path, v.field, v.price_date, v.value from internal_tree t"
						+ " join internal_value v on v.symbol = t.symbol where t.symbol = '" + symbol + "' order by v.price_date")) {
			while (r.next()) {
				rows.add(r.getString(1) + " " + r.getString(2) + " " + r.getString(3) + " " + r.getDouble(4));
			}
		}
		return rows;
	}

	@Test
	void frmDownloadEditsTheFormulaAtTheActiveCell() throws Exception {
		book("edit", "sheet\tPrices", "selection\tA1", "A1\t=getCSeries(B1:C1,B2:C2,\"01-Dec-2026\",\"10-Dec-2026\",false)", "B1\tbrent",
				"C1\twti", "B2\tclose", "C2\tclose", "B3\tDated Brent", "C3\tWTI Cushing");
		run("download", "FrmDownload", ADDIN, "edit", "edit%20-%20Excel", "false", SALT, "0:0", AUTOMATIC);
		Map<String, String> sheet = workbook("edit");
		assertEquals("=getCSeries(B1:D1,B2:D2,\"01-Dec-2026\",\"10-Dec-2026\",false)", sheet.get("Prices!A1"));
		assertEquals(List.of("brent.close", "wti.close", "dubai.close", "Dubai Crude"),
				List.of(sheet.get("Prices!B1"), sheet.get("Prices!C1"), sheet.get("Prices!D1"), sheet.get("Prices!D3")));
		assertFalse(sheet.containsKey("Prices!B2"));
		assertEquals("automatic", sheet.get("calculation"));
	}

	@Test
	void frmUploadWritesTheUploadOfThePickedRanges() throws Exception {
		book("define", "sheet\tUpload", "selection\tE1", "B1\txl_define", "B2\tDefined", "B3\tclose", "B4\tUploads", "A6\t2026-12-01",
				"B6\t3");
		String out = run("upload", "FrmUpload", ADDIN, "define", "define%20-%20Excel", SALT, "0:0", AUTOMATIC);
		Map<String, String> sheet = workbook("define");
		assertEquals("=CUpload(\"Series\",A6:A8,'Upload'!B1,B2,B3,B4,false,false,true,,)", sheet.get("Upload!E1"), out);
		assertEquals("'jalbevik.xlam'!Automatic", sheet.get("run"));
		assertEquals("xlNoRestrictions", sheet.get("Upload!enableselection"));
		assertEquals("automatic", sheet.get("calculation"));
	}

	@Test
	void frmCreateChartSendsTheChartToTheRunningDesktop() throws Exception {
		book("chart", "sheet\tPrices", "selection\tA1", "A1\t=getCSeries(B1:C1,B2:C2,\"01-Dec-2026\",\"10-Dec-2026\",false)", "B1\tbrent",
				"C1\twti", "B2\tclose", "C2\tclose", "B3\tDated Brent", "C3\tWTI Cushing");
		Vector charts = waitFor(() -> Desktop.frameGroups.isEmpty() ? null : (Vector) Desktop.frameGroups.elementAt(0));
		int before = charts.size();
		String out = run("chart", "FrmCreateChart", ADDIN, "chart", "chart%20-%20Excel", "false", SALT, "0:0", AUTOMATIC);
		for (int wait = 0; wait < 50 && charts.size() == before; wait++) {
			Thread.sleep(200);
		}
		assertEquals(before + 1, charts.size(), out);
	}

	@Test
	void theLocalApiAnswersOtherPrograms() throws Exception {
		assertEquals("pong", ask("ping"));
		assertEquals(WebServiceAPI.baseUrl + "@|+" + WebServiceAPI.primaryUrl + "@|+" + WebServiceAPI.secondaryUrl, ask("getServers"));
		assertEquals(Desktop.getAllDashboard(), ask("getDashboards"));
		assertEquals("", ask("setBaseURL"));
		assertEquals(WebServiceAPI.baseUrl, MQServer.baseURLMain);
		double brent = values("brent", "2026-12-01", "2026-12-01").get("2026-12-01");
		String data = ask("getData@|+brent.close@|+null@|+01-Dec-2026@|+02-Dec-2026");
		assertTrue(data.contains("2026-12-01!|%" + BigDecimal.valueOf(brent).toPlainString()), data);
		assertTrue(ask("getCurve@|+brent_swap.settle@|+null@|+07-Aug-2026@|+").contains("2026-09-01!|%"));
	}

	// ---- the workbook files

	private static Path file(String name) {
		return Paths.get(name + ".workbook").toAbsolutePath();
	}

	private static void book(String name, String... lines) throws Exception {
		Files.write(file(name), (String.join("\n", lines) + "\n").getBytes("UTF-8"));
	}

	// "Sheet!A1" for cells, "Sheet!setting" for a sheet's settings, the key for the others (the last run for "run")
	private static Map<String, String> workbook(String name) throws Exception {
		Map<String, String> out = new HashMap<>();
		String sheet = "";
		for (String line : Files.readAllLines(file(name))) {
			String[] kv = line.split("\t", 2);
			if (line.startsWith("#") || kv.length < 2) {
				continue;
			} else if (kv[0].equals("sheet")) {
				sheet = kv[1] + "!";
			} else {
				out.put(sheet.isEmpty() || !kv[0].matches("[A-Z]+\\d+|selection|scrollarea|enableselection") ? kv[0] : sheet + kv[0], kv[1]);
			}
		}
		return out;
	}

	// the service's close of the symbol for the days from..to
	private static TreeMap<String, Double> values(String symbol, String from, String to) throws Exception {
		TreeMap<String, Double> out = new TreeMap<>();
		List<String> lines = Files.readAllLines(DesktopSession.data.resolve("series/" + symbol + ".tsv"));
		List<String> columns = null;
		for (String line : lines) {
			if (line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (columns == null) {
				columns = List.of(cells);
			} else if (cells[0].compareTo(from) >= 0 && cells[0].compareTo(to) <= 0) {
				out.put(cells[0], Double.valueOf(cells[columns.indexOf("close")]));
			}
		}
		return out;
	}

	// ---- the child JVM

	// runs the job in a child JVM (the user's part played by script) and gives its output; it must end in exit 0
	private static String run(String script, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
				// without JNativeHook's native library: under Xvfb its unhook, when a RefEdit is left, breaks the X connection and
				// ends the JVM (exit 1); the forms run on without the global key hook, as where the library can't load
				"-Djnativehook.lib.locator=none", "-Dscript=" + script, Child.class.getName()));
		command.addAll(List.of(args));
		Path log = Files.createTempFile("excel-addin", ".log");
		Process child = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		boolean ended = child.waitFor(150, TimeUnit.SECONDS);
		child.destroyForcibly();
		String out = Files.readString(log);
		assertTrue(ended && child.exitValue() == 0, args[0] + " did not end well:\n" + out);
		return out;
	}

	/** The child JVM: starts the job as the add-in does, answers the message boxes (printing them) and plays the user's part. */
	static final class Child {

		public static void main(String[] args) throws Exception {
			new Thread(() -> Jalbevik.main(args)).start();
			Thread boxes = new Thread(Child::answerBoxes);
			boxes.setDaemon(true);
			boxes.start();
			switch (System.getProperty("script")) {
			case "download": // add dubai from the tree to the loaded formula, then Save
				JTree tree = waitFor(() -> FrmDownload.dialog != null && FrmDownload.dialog.isShowing() && FrmDownload.symbolTable.getRowCount() == 2
						? find(FrmDownload.dialog, DownloadTreeToolTipTree.class) : null);
				System.out.println("script: the form shows the formula's rows");
				click(tree, waitFor(() -> path(tree, "Energy")), 1);
				click(tree, waitFor(() -> path(tree, "Energy|Crude Oil")), 2);
				System.out.println("script: Energy|Crude Oil opened");
				click(tree, waitFor(() -> path(tree, "Energy|Crude Oil|dubai - ")), 2);
				waitFor(() -> FrmDownload.symbolTable.getRowCount() == 3 ? true : null);
				press(FrmDownload.dialog, "Save");
				break;
			case "upload": // pick the symbols in the sheet with the RefEdit, type the other ranges, then Save
				FrmUpload form = waitFor(() -> FrmUpload.instance != null && FrmUpload.instance.isShowing() ? FrmUpload.instance : null);
				SwingUtilities.invokeLater(form.symbols.btnRef::doClick);
				waitFor(() -> form.symbols.btnRef.getText().equals("X") && form.getHeight() < 200 ? true : null);
				System.out.println("script: picking the symbols");
				Path book = Paths.get("define.workbook");
				Path picked = Paths.get("define.workbook.picked");
				Files.writeString(picked, Files.readString(book).replaceFirst("selection\t\\S+", "selection\tB1"));
				Files.move(picked, book, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
				waitFor(() -> form.symbols.textFieldRef.getText().equals("'Upload'!B1") ? true : null);
				System.out.println("script: symbols picked");
				SwingUtilities.invokeAndWait(form.symbols.btnRef::doClick);
				SwingUtilities.invokeAndWait(() -> {
					form.pricedates.textFieldRef.setText("A6:A8");
					form.descriptions.textFieldRef.setText("B2");
					form.fields.textFieldRef.setText("B3");
					form.paths.textFieldRef.setText("B4");
				});
				press(form, "Save");
				break;
			case "chart": // the rows of the formula at the active cell, then Create
				waitFor(() -> FrmCreateChart.frame != null && FrmCreateChart.frame.isShowing() && FrmCreateChart.seriesTable.getRowCount() == 2
						? true : null);
				press(FrmCreateChart.frame, "Create");
				break;
			default:
				break;
			}
		}

		private static TreePath path(JTree tree, String start) {
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (tree.getPathForRow(row).getLastPathComponent().toString().startsWith(start)) {
					return tree.getPathForRow(row);
				}
			}
			return null;
		}

		// selects the node and clicks it as the mouse does (pressed, released, clicked)
		private static void click(JTree tree, TreePath path, int count) throws Exception {
			SwingUtilities.invokeAndWait(() -> {
				tree.setSelectionPath(path);
				Rectangle r = tree.getPathBounds(path);
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
					tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
							r.x + 5, r.y + 5, count, false, MouseEvent.BUTTON1));
				}
			});
		}

		// prints each message box (JOptionPane or MsgBox) and presses its OK
		private static void answerBoxes() {
			Set<Window> answered = new HashSet<>();
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && !answered.contains(window)
							&& (find((Container) window, JOptionPane.class) != null || window instanceof MsgBox)) {
						answered.add(window);
						System.out.println("box: " + texts((Container) window));
						JOptionPane pane = find((Container) window, JOptionPane.class);
						SwingUtilities.invokeLater(pane != null ? () -> pane.setValue(JOptionPane.OK_OPTION) : window::dispose);
					}
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private static String texts(Container container) {
			StringBuilder out = new StringBuilder();
			for (Component c : container.getComponents()) {
				if (c instanceof JLabel || c instanceof JTextArea) {
					out.append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextArea) c).getText()).append(' ');
				} else if (c instanceof Container) {
					out.append(texts((Container) c));
				}
			}
			return out.toString();
		}
	}

	// ---- the local API: a request as another program sends it (ZeroMQ REQ to the desktop's broker), sent again on a
	// new connection when no answer comes (jeromq here now and then stalls the handshake of a new connection)

	private static String ask(String request) {
		String answer = null;
		for (int attempt = 1; attempt <= 3 && answer == null; attempt++) {
			try (ZContext context = new ZContext()) {
				ZMQ.Socket socket = context.createSocket(SocketType.REQ);
				socket.setReceiveTimeOut(10_000);
				socket.connect("tcp://127.0.0.1:5560");
				socket.send(request);
				answer = socket.recvStr();
			}
		}
		return answer;
	}
}
