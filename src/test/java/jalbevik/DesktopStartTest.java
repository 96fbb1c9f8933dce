package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The start path against the replacement service, as a user starts it. First of all test classes: the
// desktop's session is one per JVM, and the refused login must come before the others log in.
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesktopStartTest {

	// sam's company keeps an internal database (where the add-in's InsertInternal puts series) until these tests end
	@BeforeAll
	static void theCompanyKeepsAnInternalDatabase() throws Exception {
		// The desktop must be started first so that the service and its address are known before
		// link runs.
		DesktopSession.start();
		// The database holds one node, 'Desk', which the internal tab test expects as the tree's
		// first row.
		Path db = Files.createTempDirectory("internal").resolve("internal.dat");
		SQLiteAPI.createSQLiteDatabase(db.toString(), false);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
			c.createStatement().execute("insert into internal_tree (kind, path, symbol, description) values ('symbol', 'Desk', 'MYBRENT', 'My Brent')");
		}
		link(db.toString());
	}

	@AfterAll
	static void noneForTheOtherTests() {
		// An empty path unlinks the database. Clearing local_db keeps the desktop from still using
		// it in later tests.
		link("");
		FrmUsersAndPermissions.local_db = "";
	}

	static void link(String db) {
		// The token is built from sam's credentials. link runs in @BeforeAll, before any test has
		// logged in.
		WebServiceAPI.opISQ("inslocaldb", db, WebServiceAPI.loginToken(DesktopSession.USER, CommonMethods.encode(DesktopSession.PASSWORD)));
	}

	@Test
	@Order(1)
	void aWrongPasswordIsRefused() throws Exception {
		// This must run before any successful login, since Desktop.ready stays true afterwards.
		assertFalse(DesktopSession.logIn(DesktopSession.USER, "NotThePassword1"));
		assertFalse(Desktop.ready);
	}

	@Test
	@Order(2)
	void loggingInBringsUpTheDashboardBar() throws Exception {
		assertTrue(DesktopSession.logIn(DesktopSession.USER, DesktopSession.PASSWORD));
		// "500" is sam's company id in the service's data.
		assertEquals("500", Desktop.companyid);
		assertTrue(DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class).isShowing());
	}

	@Test
	@Order(3)
	void theChartEditorsInternalTabShowsTheCompanysInternalSeries() throws Exception {
		DashBoardMenu bar = DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class);
		// invokeLater, because the editor may open as a modal window.
		SwingUtilities.invokeLater(DesktopSession.findButton(((JMenu) bar.contextMenu.getComponent(0)).getPopupMenu(), "Historical Chart")::doClick);
		FrmSeriesChart editor = DesktopSession.waitFor(() -> DesktopSession.findInWindows(FrmSeriesChart.class));
		// Index 1 is the editor's internal tab.
		SwingUtilities.invokeAndWait(() -> editor.tabbedPane.setSelectedIndex(1));
		DesktopSession.waitFor(() -> editor.internalTree.getRowCount() > 0 ? true : null);
		assertEquals("Desk", editor.internalTree.getPathForRow(0).getLastPathComponent().toString());
		// The editor is closed so its window does not remain for later tests.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(editor).dispose());
	}
}
