package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The jobs of the dashboard bar, each reached as a user reaches it after login: a tab's click and
// right-click menu, the "+" menu and the admin menu of the logo button, against the replacement service.
// sam's saved dashboard "Crude Oil" (stubs/data) carries the charts. Ordered before the classes that make
// dashboards without a tab (Desktop.newDashboard): the bar counts one tab per dashboard.
@Order(3)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DashboardBarTest {

	static DashBoardMenu bar;

	@BeforeAll
	static void logIn() throws Exception {
		for (String name : new String[] { "Alpha", "Beta", "Gamma" }) {
			Files.deleteIfExists(Paths.get("data", name + ".dat"));
		}
		DesktopSession.ensureLoggedIn();
		bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
	}

	// ---- new and open

	@Test
	@Order(1)
	void newDashboardFromThePlusButton() throws Exception {
		newDashboard("Alpha");
		JToggleButton tab = tab("Alpha");
		assertTrue(tab.isShowing());
		waitFor(() -> Files.exists(Paths.get("data", "Alpha.dat")) && dashboards().contains("/data/Alpha.dat\tt"));
		// an empty name makes no dashboard
		int tabs = DashBoardMenu.buttonGroup.getButtonCount();
		clickLater(plusMenu("New Dashboard"));
		answer("New Dashboard", "");
		// a second dashboard of the same name (any case) is refused while the first is open
		clickLater(plusMenu("New Dashboard"));
		answer("New Dashboard", "alpha");
		press(dialog("Dashboard Opened"), "OK");
		assertEquals(1, count("Alpha"));
		assertEquals(tabs, DashBoardMenu.buttonGroup.getButtonCount());
		assertFalse(Files.exists(Paths.get("data", ".dat")));
	}

	@Test
	@Order(2)
	void aTabClickSelectsItsDashboardAndTheRightClickOpensItsMenu() throws Exception {
		newDashboard("Beta");
		click(tab("Alpha"), false);
		assertEquals(Desktop.getDbNumber2("Alpha"), bar.currentIndex);
		assertTrue(tab("Alpha").isSelected());
		JPopupMenu menu = rightClick("Beta");
		assertEquals(Desktop.getDbNumber2("Beta"), bar.currentIndex);
		for (String item : new String[] { "New", "Auto-arrange", "Copy Dashboard", "Rename Dashboard", "Refresh Dashboard", "Send Dashboard",
				"Save Dashboard", "Close Dashboard" }) {
			assertNotNull(DesktopSession.findButton(menu, item), item);
		}
		// Replace Text is only offered to the company "jalbevik"
		assertNull(DesktopSession.findButton(menu, "Replace Text"));
		SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
	}

	@Test
	@Order(3)
	void autoArrangeOfTheTabMenuLaysTheDashboardsChartsOutInAGrid() throws Exception {
		rightClick("Crude Oil");
		ChartArrangePanel panel = DesktopSession.find(bar.autoArrangeMenu.getPopupMenu(), ChartArrangePanel.class);
		int charts = Desktop.countFrames(bar.currentIndex);
		java.awt.Rectangle before = ((java.awt.Component) ((java.util.Vector) Desktop.frameGroups.elementAt(bar.currentIndex)).elementAt(0)).getBounds();
		assertTrue(charts > 0);
		assertEquals(charts, panel.chartTable.getRowCount());
		assertEquals("1", bar.listMonitorNo.getModel().getElementAt(0).toString());
		SwingUtilities.invokeAndWait(() -> {
			panel.perRowSpinner.setValue(1.0);
			panel.perColumnSpinner.setValue((double) charts);
			DesktopSession.findButton(panel, "OK").doClick();
		});
		assertFalse(bar.contextMenu.isVisible());
		java.awt.Rectangle screen = Desktop.menuFrame.getGraphicsConfiguration().getBounds();
		javax.swing.JFrame first = (javax.swing.JFrame) ((java.util.Vector) Desktop.frameGroups.elementAt(bar.currentIndex)).elementAt(0);
		assertEquals(screen.x, first.getX());
		assertEquals(screen.width, first.getWidth());
		// (without a window manager the bar does not stay on top: the chart goes back where it was)
		SwingUtilities.invokeAndWait(() -> first.setBounds(before));
	}

	// ---- rename, save, copy, refresh, close

	@Test
	@Order(4)
	void renameRefusesTheNameOfAnOpenDashboard() throws Exception {
		clickLater(tabMenu("Beta", "Rename Dashboard"));
		press(dialog("Rename Dashboard"), "Cancel");
		clickLater(tabMenu("Beta", "Rename Dashboard"));
		answer("Rename Dashboard", "ALPHA");
		press(dialog("Duplicate Dashboard"), "OK");
		clickLater(tabMenu("Beta", "Rename Dashboard"));
		answer("Rename Dashboard", "Gamma");
		waitFor(() -> tabOrNull("Gamma") != null);
		assertNull(tabOrNull("Beta"));
		assertTrue(Desktop.getDashboardName(bar.currentIndex).endsWith("/data/Gamma.dat"));
		// saving writes the dashboard under its new name, locally and on the service
		clickLater(tabMenu("Gamma", "Save Dashboard"));
		waitFor(() -> Files.exists(Paths.get("data", "Gamma.dat")) && dashboards().contains("/data/Gamma.dat\tt"));
		// one dashboard, under its new name: the old one does not come back at the next login
		assertFalse(dashboards().contains("/data/Beta.dat"));
	}

	@Test
	@Order(5)
	void copyPutsThePictureOfTheChartsOnTheClipboardAndRefreshReloadsThem() throws Exception {
		java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new java.awt.datatransfer.StringSelection("before"), null);
		clickLater(tabMenu("Crude Oil", "Copy Dashboard"));
		waitFor(() -> clipboard.isDataFlavorAvailable(java.awt.datatransfer.DataFlavor.imageFlavor));
		java.awt.Image picture = (java.awt.Image) clipboard.getData(java.awt.datatransfer.DataFlavor.imageFlavor);
		assertTrue(picture.getHeight(null) > 100);
		DashBoard board = board("Crude Oil");
		SwingUtilities.invokeAndWait(() -> board.seriesList.clear());
		clickLater(tabMenu("Crude Oil", "Refresh Dashboard"));
		waitFor(() -> board.seriesList.size() > 0);
	}

	@Test
	@Order(6)
	void closeThenReopenFromTheInactiveListOrTheLocalFileThenDelete() throws Exception {
		clickLater(tabMenu("Gamma", "Close Dashboard"));
		waitFor(() -> tabOrNull("Gamma") == null);
		waitFor(() -> dashboards().contains("/data/Gamma.dat\tf"));
		// Manage Dashboards > Inactive lists it; Open makes it active again
		clickLater(adminMenu("Inactive"));
		FrmDashboardInactive inactive = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmDashboardInactive.class));
		int row = rowOf(FrmDashboardInactive.table, "Gamma");
		SwingUtilities.invokeAndWait(() -> FrmDashboardInactive.table.setRowSelectionInterval(row, row));
		clickLater(inactive.openItem);
		waitFor(() -> tabOrNull("Gamma") != null);
		waitFor(() -> dashboards().contains("/data/Gamma.dat\tt"));
		// closed again, "+" > Open Dashboard offers the local file
		clickLater(tabMenu("Gamma", "Close Dashboard"));
		waitFor(() -> tabOrNull("Gamma") == null);
		clickLater(plusMenu("Open Dashboard"));
		pick("Select Dashboard", "Gamma");
		waitFor(() -> tabOrNull("Gamma") != null);
		waitFor(() -> dashboards().contains("/data/Gamma.dat\tt"));
		// a dashboard without charts is loaded at once: the live updates, which wait for a finished load, go on
		assertEquals(100, Desktop.serverState);
		// closed once more, Inactive > Delete removes it from the service
		clickLater(tabMenu("Gamma", "Close Dashboard"));
		waitFor(() -> dashboards().contains("/data/Gamma.dat\tf"));
		clickLater(adminMenu("Inactive"));
		FrmDashboardInactive list = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmDashboardInactive.class));
		int gamma = rowOf(FrmDashboardInactive.table, "Gamma");
		SwingUtilities.invokeAndWait(() -> FrmDashboardInactive.table.setRowSelectionInterval(gamma, gamma));
		clickLater(list.deleteItem);
		JDialog sure = dialog("Delete Dashboard");
		press(sure, "Yes");
		waitFor(() -> !sure.isShowing());
		press(dialog("Delete Dashboard"), "OK");
		waitFor(() -> !dashboards().contains("/data/Gamma.dat"));
		press(list, "Close");
	}

	@Test
	@Order(7)
	void anEmptyLiveOtcListIsSavedAsAListWithoutRows() throws Exception {
		int alpha = Desktop.getDbNumber2("Alpha");
		int charts = Desktop.countFrames(alpha);
		clickLater(tabMenu("Alpha", "Live OTC List"));
		press(DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmLiveChart.class)), "Save");
		waitFor(() -> Desktop.countFrames(alpha) > charts);
		javax.swing.JFrame frame = (javax.swing.JFrame) ((java.util.Vector) Desktop.frameGroups.elementAt(alpha)).elementAt(charts);
		assertEquals(0, DesktopSession.waitFor(() -> ((DashBoard) frame.getContentPane().getComponent(0)).spreadSheet).getRowCount());
	}

	// ---- admin menu: Save All, Refresh All, groups, settings, accounts

	@Test
	@Order(8)
	void saveAllSavesEveryDashboardWithATab() throws Exception {
		Files.deleteIfExists(Paths.get("data", "Alpha.dat"));
		clickLater(adminMenu("Save All"));
		waitFor(() -> Files.exists(Paths.get("data", "Alpha.dat")));
		clickLater(adminMenu("Refresh All"));
		// Force Logout is only offered to users whose name holds "ccc" or "testtable"
		assertNull(DesktopSession.findButton(bar.adminMenu, "Force Logout"));
	}

	@Test
	@Order(9)
	void dashboardGroupsAreAddedAssignedAndChosenInTheCombo() throws Exception {
		clickLater(adminMenu("Grouping"));
		FrmDashboardMain main = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmDashboardMain.class));
		FrmUserDashboardGroup assign = newGroupToAssign(main, "Desk");
		int alpha = rowOf(assign.notInGroupTable, "Alpha");
		SwingUtilities.invokeAndWait(() -> assign.notInGroupTable.setRowSelectionInterval(alpha, alpha));
		SwingUtilities.invokeAndWait(assign.addToGroupItem::doClick);
		press(assign, "Save");
		waitFor(() -> read("dgroups.tsv").matches("(?s).*\\tDesk\\t\\d+\\n.*"));
		clickLater(main.renameGroupItem);
		answer("Rename Dashboard Group", "Desk A");
		press(dialog("Rename Dashboard Group"), "OK");
		waitFor(() -> read("dgroups.tsv").matches("(?s).*\\tDesk A\\t\\d+\\n.*"));
		press(main, "Close");
		// the group in the bar's combo shows only its dashboards
		SortableItem desk = DesktopSession.waitFor(() -> {
			for (int i = 0; i < DashBoardMenu.dashBoardSelector.getItemCount(); i++) {
				SortableItem item = (SortableItem) DashBoardMenu.dashBoardSelector.getItemAt(i);
				if (item.toString().equals("Desk A")) {
					return item;
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(() -> DashBoardMenu.dashBoardSelector.setSelectedItem(desk));
		waitFor(() -> tabOrNull("Alpha") != null && tabOrNull("Crude Oil") == null);
		SwingUtilities.invokeAndWait(() -> DashBoardMenu.dashBoardSelector.setSelectedIndex(0));
		waitFor(() -> tabOrNull("Crude Oil") != null);
		// and deleted
		clickLater(adminMenu("Grouping"));
		FrmDashboardMain again = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmDashboardMain.class));
		int renamed = rowOf(FrmDashboardMain.table, "Desk A");
		SwingUtilities.invokeAndWait(() -> FrmDashboardMain.table.setRowSelectionInterval(renamed, renamed));
		clickLater(again.deleteGroupItem);
		JDialog sure = dialog("Delete Dashboard Group");
		press(sure, "Yes");
		waitFor(() -> !sure.isShowing());
		press(dialog("Delete Dashboard Group"), "OK");
		waitFor(() -> !read("dgroups.tsv").contains("Desk A"));
		press(again, "Close");
	}

	@Test
	@Order(10)
	void settingsOkWritesTheFilesAndCancelLeavesThem() throws Exception {
		Path files = Paths.get("files");
		String[] names = { "style", "thickness", "lang", "crosshair", "average", "legend", "menu" };
		java.util.Map<String, byte[]> before = new java.util.HashMap<>();
		for (String name : names) {
			before.put(name, Files.readAllBytes(files.resolve(name)));
		}
		int menuHeight = Desktop.menuHeight;
		try {
			clickLater(adminMenu("Settings"));
			JDialog settings = dialog("Apply Current Chart Settings");
			SwingUtilities.invokeAndWait(() -> ((AbstractButton) DesktopSession.findButton(settings, "Apply bright theme")).setSelected(true));
			press(settings, "Cancel");
			assertEquals("Dark", read(files.resolve("style")));
			clickLater(adminMenu("Settings"));
			JDialog again = dialog("Apply Current Chart Settings");
			SwingUtilities.invokeAndWait(() -> {
				((AbstractButton) DesktopSession.findButton(again, "Apply bright theme")).setSelected(true);
				((AbstractButton) DesktopSession.findButton(again, "Do not show crosshair")).setSelected(true);
				((AbstractButton) DesktopSession.findButton(again, "Show average line in seasonal charts")).setSelected(true);
				((AbstractButton) DesktopSession.findButton(again, "Show comments for legend seasonal charts")).setSelected(true);
				java.util.List<javax.swing.JSpinner> spinners = new ArrayList<>();
				collect(again, javax.swing.JSpinner.class, spinners);
				spinners.get(0).setValue(2.5f);
				spinners.get(1).setValue(12);
				DesktopSession.find(again, javax.swing.JComboBox.class).setSelectedIndex(8);
			});
			press(again, "OK");
			press(dialog("Settings Change"), "OK");
			assertEquals("Bright", read(files.resolve("style")));
			assertEquals("1", read(files.resolve("crosshair")));
			assertEquals("0", read(files.resolve("average")));
			assertEquals("2.5", read(files.resolve("thickness")));
			assertEquals("de", read(files.resolve("lang")));
			assertTrue(read(files.resolve("menu")).endsWith(",12"));
			// a seasonal chart opened after them: no crosshair, lines 2.5 wide, the series' comment in the legend
			int alpha = Desktop.getDbNumber2("Alpha");
			java.util.Vector data = new java.util.Vector(java.util.List.of(new ArrayList<>(java.util.List.of(new ArrayList<>(java.util.List.of("brent", "Dated Brent", "close", ""))))));
			int charts = Desktop.countFrames(alpha);
			SwingUtilities.invokeLater(() -> Desktop.setChart(alpha, -1, "Series", data, "Today()-730", "Today()", "Seasonal", true, false, 1, 12, 2, true));
			waitFor(() -> Desktop.countFrames(alpha) > charts && board("Alpha").xyPlot2.getDataset(0).getSeriesCount() > 1);
			DashBoard chart = board("Alpha");
			assertEquals(1, chart.crosshairMode);
			assertEquals(2.5f, ((java.awt.BasicStroke) chart.xyPlot2.getRenderer(0).getSeriesStroke(0)).getLineWidth());
			assertEquals("Dated Brent " + java.time.LocalDate.now().getYear(), chart.xyPlot2.getDataset(0).getSeriesKey(0));
		} finally {
			for (String name : names) {
				Files.write(files.resolve(name), before.get(name));
			}
			Desktop.menuHeight = menuHeight;
		}
	}

	@Test
	@Order(11)
	void aVendorAccountIsSavedEncodedUnderFiles() throws Exception {
		Path file = Paths.get("files", "nasdaq");
		byte[] before = Files.readAllBytes(file);
		try {
			javax.swing.JMenu accounts = (javax.swing.JMenu) adminMenu("Accounts");
			javax.swing.JMenu nasdaq = (javax.swing.JMenu) DesktopSession.findButton(accounts.getPopupMenu(), "Nasdaq");
			CredentialPanel panel = DesktopSession.find(nasdaq.getPopupMenu(), CredentialPanel.class);
			SwingUtilities.invokeAndWait(() -> panel.userField.setText("KEY-123"));
			press(panel, "Save");
			waitFor(() -> !bar.adminMenu.isVisible());
			assertEquals("KEY-123", CommonMethods.decode(read(file)));
		} finally {
			Files.write(file, before);
		}
	}

	// ---- the bar's Live button: the Sonas Live window in the browser stand-in

	@Test
	@Order(12)
	void theLiveButtonOpensSonasLive() throws Exception {
		JButton live = (JButton) DesktopSession.findButton(bar, "Live");
		SwingUtilities.invokeAndWait(() -> live.dispatchEvent(new java.awt.event.MouseEvent(live, java.awt.event.MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
		SonasDataLive sonas = DesktopSession.waitFor(() -> DesktopSession.findInWindows(SonasDataLive.class));
		assertEquals("https://www.google.com", sonas.browser.getURL());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(sonas).setVisible(false));
	}

	// ---- send a dashboard and a chart to a user; the user accepts them at the next start (a second desktop)

	@Test
	@Order(13)
	void sendDashboardQueuesItForTheChosenUser() throws Exception {
		clickLater(tabMenu("Crude Oil", "Send Dashboard"));
		pick("Send to user", OTHER);
		waitFor(() -> read("messages.tsv").contains("\tsam\t" + OTHER + "\tincoming dashboard\t"));
		// a chart goes the same way from its own menu
		clickLater((AbstractButton) DesktopSession.findButton(board("Crude Oil").popupMenu, "Send to User"));
		pick("Send to user", OTHER);
		waitFor(() -> read("messages.tsv").contains("\tsam\t" + OTHER + "\tincoming chart\t"));
	}

	static final String OTHER = "cccdesk";

	// after that, Replace Text is on the tab menu of the company "jalbevik" only (the second desktop's user), then
	// Force Logout over the websocket: the second desktop's user ("ccc") logs itself out and the program ends
	@Test
	@Order(14)
	void theUserAcceptsWhatWasSentReplacesTitleTextAndIsLoggedOut() throws Exception {
		// a desktop in a folder of its own: its login rewrites files/log, from which the requests' tokens are made
		Path dir = Files.createDirectories(Files.createTempDirectory("desktop").resolve("data")).getParent();
		try (java.util.stream.Stream<Path> files = Files.list(Paths.get("files"))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, Files.createDirectories(dir.resolve("files")).resolve(file.getFileName().toString()));
			}
		}
		Path output = dir.resolve("output.txt");
		Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-cp", System.getProperty("java.class.path"),
				OtherDesktop.class.getName(), DesktopSession.data.toString()).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(output.toFile()).start();
		if (!child.waitFor(5, java.util.concurrent.TimeUnit.MINUTES)) {
			child.destroyForcibly().waitFor();
		}
		String other = read(output);
		assertEquals(0, child.exitValue(), other);
		assertTrue(other.contains("ACCEPTED Crude Oil " + (Desktop.countFrames(Desktop.getDbNumber2("Crude Oil")) + 1)), other);
		assertFalse(read("messages.tsv").contains("\t" + OTHER + "\t"));
		assertTrue(dashboards().matches("(?s).*\n\\d+\\t7008\\t[^\\t]*/data/Crude Oil.dat\\tt\\t.*"));
		assertTrue(other.contains("TITLES [North Sea and WTI"), other);
		assertFalse(other.matches("(?s).*TITLES [^\n]*Brent.*"), other);
		assertTrue(other.contains("LOGGED OUT <html>You have been logged out by " + OTHER), other);
	}

	// a filter typed on the in-group table hides rows from view only: Save keeps all the group's dashboards; the
	// character that Ctrl+C (copy) types stays out of the filter
	@Test
	@Order(15)
	void saveKeepsTheDashboardsTheInGroupFilterHides() throws Exception {
		clickLater(adminMenu("Grouping"));
		FrmDashboardMain main = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmDashboardMain.class));
		FrmUserDashboardGroup assign = newGroupToAssign(main, "Pair");
		for (String name : new String[] { "Alpha", "Crude Oil" }) {
			int at = rowOf(assign.notInGroupTable, name);
			SwingUtilities.invokeAndWait(() -> assign.notInGroupTable.setRowSelectionInterval(at, at));
			SwingUtilities.invokeAndWait(assign.addToGroupItem::doClick);
		}
		SwingUtilities.invokeAndWait(() -> {
			for (char c : "\u0003Alpha".toCharArray()) {
				assign.inGroupTable.dispatchEvent(new KeyEvent(assign.inGroupTable, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, c));
			}
		});
		assertEquals(1, assign.inGroupTable.getRowCount());
		press(assign, "Save");
		waitFor(() -> read("dgroups.tsv").matches("(?s).*\\tPair\\t\\d+.*"));
		assertTrue(read("dgroups.tsv").matches("(?s).*\\tPair\\t\\d+,\\d+\\n.*"), read("dgroups.tsv"));
		press(main, "Close");
	}

	/** The second desktop: logs in as cccdesk, accepts what sam sent, replaces a title text, then logs itself out. */
	static final class OtherDesktop {
		public static void main(String[] args) {
			try {
				DesktopSession.data = Paths.get(args[0]);
				new Thread(() -> {
					try {
						DesktopSession.logIn(OTHER, "CccDesk2026");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}).start();
				press(dialog("Incoming Dashboard Request"), "Yes");
				press(dialog("Incoming Chart Request"), "Yes");
				pick("Select Dashboard for New Chart", "Crude Oil");
				bar = DesktopSession.waitFor(() -> Desktop.ready ? DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class) : null);
				int crude = Desktop.getDbNumber2("Crude Oil");
				// both requests are deleted once they are handled: the dashboard is opened and the chart added to it
				waitFor(() -> !read("messages.tsv").contains("\t" + OTHER + "\t"));
				System.out.println("ACCEPTED Crude Oil " + Desktop.countFrames(crude));
				// the parent's bar lies under this one: the right clicks go to the components, not through the pointer
				rightPress(tab("Crude Oil"));
				clickLater(item(bar.contextMenu, "Replace Text"));
				JDialog replace = dialog("Replace Text");
				SwingUtilities.invokeAndWait(() -> {
					java.util.List<javax.swing.JTextField> fields = new ArrayList<>();
					collect(replace, javax.swing.JTextField.class, fields);
					fields.get(0).setText("Brent");
					fields.get(1).setText("North Sea");
				});
				press(replace, "OK");
				waitFor(() -> !replace.isShowing());
				java.util.List<String> titles = new ArrayList<>();
				for (Object frame : (java.util.Vector) Desktop.frameGroups.elementAt(crude)) {
					titles.add((String) ((DashBoard) ((javax.swing.JFrame) frame).getContentPane().getComponent(0)).chartParams.get(1));
				}
				System.out.println("TITLES " + titles);
				rightPress(bar.leftPanel.getComponent(0));
				clickLater(item(bar.adminMenu, "Force Logout"));
				pick("Logout user", OTHER);
				JDialog bye = dialog("Force Logout");
				java.util.List<javax.swing.JLabel> labels = new ArrayList<>();
				collect(bye, javax.swing.JLabel.class, labels);
				labels.removeIf(label -> !String.valueOf(label.getText()).startsWith("<html>"));
				System.out.println("LOGGED OUT " + labels.get(0).getText());
				press(bye, "OK");
				Thread.sleep(60_000);
				throw new AssertionError("the desktop did not end");
			} catch (Throwable e) {
				e.printStackTrace();
				System.exit(1);
			}
		}

		static void rightPress(Component c) throws Exception {
			SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
		}
	}

	// ---- helpers

	static DashBoard board(String dashboard) {
		javax.swing.JFrame frame = (javax.swing.JFrame) ((java.util.Vector) Desktop.frameGroups.elementAt(Desktop.getDbNumber2(dashboard))).lastElement();
		return (DashBoard) frame.getContentPane().getComponent(0);
	}

	static AbstractButton item(Container menu, String text) {
		return DesktopSession.findButton(menu, text);
	}

	static <T> void collect(Container container, Class<T> type, java.util.List<T> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			} else if (c instanceof Container) {
				collect((Container) c, type, found);
			}
		}
	}


	static void newDashboard(String name) throws Exception {
		clickLater(plusMenu("New Dashboard"));
		answer("New Dashboard", name);
		waitFor(() -> tabOrNull(name) != null);
	}

	static AbstractButton plusMenu(String item) throws Exception {
		click(bar.addButton, false);
		return DesktopSession.waitFor(() -> {
			JPopupMenu p = DesktopSession.findInWindows(JPopupMenu.class);
			return p == null ? null : DesktopSession.findButton(p, item);
		});
	}

	static AbstractButton adminMenu(String item) throws Exception {
		click(bar.leftPanel.getComponent(0), true);
		waitFor(() -> bar.adminMenu.isShowing());
		AbstractButton found = DesktopSession.findButton(bar.adminMenu, item);
		for (Component c : bar.adminMenu.getComponents()) {
			if (c instanceof javax.swing.JMenu && found == null) {
				found = DesktopSession.findButton(((javax.swing.JMenu) c).getPopupMenu(), item);
			}
		}
		return found;
	}

	static JPopupMenu rightClick(String name) throws Exception {
		click(tab(name), true);
		waitFor(() -> bar.contextMenu.isShowing());
		return bar.contextMenu;
	}

	static AbstractButton tabMenu(String name, String item) throws Exception {
		rightClick(name);
		AbstractButton found = DesktopSession.findButton(bar.contextMenu, item);
		if (found == null) {
			found = DesktopSession.findButton(((javax.swing.JMenu) bar.contextMenu.getComponent(0)).getPopupMenu(), item);
		}
		return found;
	}

	/** A click of the real pointer in the middle of the component (the tab drag listener reads the pointer). */
	static void click(Component c, boolean right) throws Exception {
		java.awt.Point[] at = new java.awt.Point[1];
		SwingUtilities.invokeAndWait(() -> {
			// a chart frame may lie over the bar (a new frame has been seen at 0,0, over the admin button): the bar comes first
			SwingUtilities.getWindowAncestor(c).toFront();
			at[0] = c.getLocationOnScreen();
			at[0].translate(c.getWidth() / 2, c.getHeight() / 2);
		});
		java.awt.Robot robot = new java.awt.Robot();
		robot.waitForIdle();
		int button = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		robot.mouseMove(at[0].x, at[0].y);
		robot.mousePress(button);
		robot.mouseRelease(button);
		robot.waitForIdle();
	}

	/** Clicks the menu item (or button) as its UI does: the menus close, then it acts (later: it may open a modal dialog). */
	static void clickLater(AbstractButton item) {
		assertNotNull(item);
		SwingUtilities.invokeLater(() -> {
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick(0);
		});
	}

	static void press(Container container, String text) throws Exception {
		DesktopSession.press(container, text);
	}

	/** Types the answer into the InputBox with this title and presses OK. */
	static void answer(String title, String text) throws Exception {
		InputBox box = (InputBox) dialog(title);
		SwingUtilities.invokeAndWait(() -> box.inputText.setText(text));
		press(box, "OK");
		waitFor(() -> !box.isShowing());
	}

	/** Selects the item in the list of the ListSelect with this title and presses OK. */
	static void pick(String title, String item) throws Exception {
		JDialog list = dialog(title);
		JList<?> names = DesktopSession.find(list, JList.class);
		SwingUtilities.invokeAndWait(() -> names.setSelectedValue(item, false));
		assertEquals(item, names.getSelectedValue());
		press(list, "OK");
	}

	static JDialog dialog(String title) throws Exception {
		return DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle() != null && ((JDialog) w).getTitle().trim().equals(title)) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	static JToggleButton tabOrNull(String name) {
		return (JToggleButton) DesktopSession.findButton(bar.buttonPanel, name);
	}

	static JToggleButton tab(String name) throws Exception {
		return DesktopSession.waitFor(() -> tabOrNull(name));
	}

	static int count(String name) {
		int n = 0;
		for (Component c : bar.buttonPanel.getComponents()) {
			n += c instanceof JToggleButton && ((JToggleButton) c).getText().equals(name) ? 1 : 0;
		}
		return n;
	}

	/** Adds a dashboard group of this name in the Grouping window and opens its Assign Dashboards window. */
	static FrmUserDashboardGroup newGroupToAssign(FrmDashboardMain main, String name) throws Exception {
		clickLater(main.addGroupItem);
		answer("New Dashboard Group", name);
		waitFor(() -> rowOf(FrmDashboardMain.table, name) >= 0);
		int row = rowOf(FrmDashboardMain.table, name);
		SwingUtilities.invokeAndWait(() -> FrmDashboardMain.table.setRowSelectionInterval(row, row));
		clickLater(main.assignDashboardsItem);
		return DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmUserDashboardGroup.class));
	}

	static int rowOf(JTable table, String text) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (text.equals(table.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	static String dashboards() throws Exception {
		return read("dashboards.tsv");
	}

	static String read(String table) throws Exception {
		return read(DesktopSession.data.resolve(table));
	}

	static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), "UTF-8");
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		DesktopSession.waitFor(() -> condition.call() ? true : null);
	}
}
