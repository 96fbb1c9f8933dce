package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

// Users, permissions and the internal database: the add-in's "Users and Permissions" window, started as the
// add-in starts it (Jalbevik FrmUsersAndPermissions ...) on a workbook of the Excel stand-in, against the replacement.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UsersAndPermissionsTest {

	/**
	 * the workbook name; the file of this name plus ".workbook" is where the window's macro runs
	 * are written, as the first test reads them
	 */
	private static final String BOOK = "Users.xlsx";
	private static final Path LOG = Paths.get("files", "log");
	private static final Path MODE = Paths.get("files", "mode");
	// the add-in's arguments: add-in, workbook, window title (URL-encoded), token salt, x:y, calculation mode
	private static final String[] ARGS = { "FrmUsersAndPermissions", enc("C:/JalbeVik/jalbevik.xlam"), enc("C:\\Users\\sam\\" + BOOK),
			enc(BOOK), "XetgbcccX", "100:100", "-4105" };
	/**
	 * both files are changed while the tests run and are written back after all of them
	 */
	private static String savedLog, savedMode;

	@BeforeAll
	static void openTheWindow() throws Exception {
		DesktopSession.startService();
		// the workbook starts with a sheet and a selection; the window's runs are added to this
		// file
		Files.writeString(Paths.get(BOOK + ".workbook"), "sheet\tSheet1\nselection\tA1\n");
		savedLog = Files.readString(LOG);
		savedMode = Files.readString(MODE);
		Files.writeString(LOG, ""); // nobody has logged in yet
		Jalbevik.main(ARGS);
		// main may return before the window shows; the static f is only read once it is set and
		// showing
		DesktopSession.waitFor(() -> FrmUsersAndPermissions.f != null && FrmUsersAndPermissions.f.isShowing() ? true : null);
	}

	// ends the window's watch on the workbook (once the workbook is gone it would end the JVM) and closes it
	static void close() throws Exception {
		// the timer is a static field, read with a null instance; it is stopped before the dispose
		// so it cannot act on a disposed window
		Field watch = PanelLogin.class.getDeclaredField("loginTimer");
		watch.setAccessible(true);
		((Timer) watch.get(null)).stop();
		edt(() -> {
			FrmUsersAndPermissions.f.dispose();
			return null;
		});
	}

	// the desktop of the same JVM gets its user, credentials and add-in mode back
	@AfterAll
	static void backToTheDesktopUser() throws Exception {
		// a start (not just a login) leaves the desktop credentials stored for the next start; 5
		// tabs is what that user sees
		start(DesktopSession.USER, DesktopSession.PASSWORD, 5);
		close();
		// the files are written back only after the window is closed
		Files.writeString(LOG, savedLog);
		Files.writeString(MODE, savedMode);
	}

	// before a login the window only offers it; each login tells the add-in the user type (its LoginStatus macro)
	@Test
	@Order(1)
	void theTabsFollowTheUserType() throws Exception {
		// with an empty log only the login tab shows, and the workbook has had LoginStatus run
		// with Error
		assertEquals(List.of("User Login"), edt(UsersAndPermissionsTest::titles));
		assertTrue(Files.readString(Paths.get(BOOK + ".workbook")).contains("run\t'jalbevik.xlam'!LoginStatus\tError"));
		assertEquals(List.of("User Login", "Users", "Permission Groups", "Companies", "Accounts"),
				logIn(DesktopSession.USER, DesktopSession.PASSWORD, 5));
		assertTrue(Files.readString(Paths.get(BOOK + ".workbook")).contains("run\t'jalbevik.xlam'!LoginStatus\tSuper User"));
		// 5 tabs for the super user, 4 here, 2 for the third account: the tab list is rebuilt on
		// each login
		assertEquals(List.of("User Login", "Users", "Permission Groups", "Accounts"), logIn("dave", "DaveAdmin2026", 4));
		assertEquals(List.of("User Login", "Accounts"), logIn("hank", "HankReader2026", 2));
		// a refused login drops back to the login tab alone; submit cleared the label, so "Login
		// Failed" can only come from this try
		submit("hank", "NotHisPassword1");
		assertEquals(List.of("User Login"), DesktopSession.waitFor(() -> edt(() -> PanelLogin.loginStatusLabel.getText().equals("Login Failed")
				? titles() : null)));
	}

	@Test
	@Order(2)
	void aUserIsAddedAndItsTrialFlagEdited() throws Exception {
		// each test logs in itself, since earlier tests leave other accounts logged in
		logIn(DesktopSession.USER, DesktopSession.PASSWORD, 5);
		PanelUserMain users = tab(PanelUserMain.class);
		click(users.addUserItem);
		FrmUserEdit add = window(FrmUserEdit.class);
		edt(() -> {
			add.userIdField.setText("fay");
			add.firstNameField.setText("Fay");
			add.lastNameField.setText("Wong");
			add.emailField.setText("fay@northwind.example");
			// the company is chosen by its code, but the users row holds its number (500 here)
			add.companyCombo.setSelectedItem("NWE");
			add.permissionCombo.setSelectedItem("Read/Write");
			add.trialCheck.setSelected(true);
			return null;
		});
		DesktopSession.press(add, "Save");
		DesktopSession.waitFor(() -> column(PanelUserMain.userTable, 0).contains("fay") ? true : null);
		// the trial flag is kept as "t" or "f"
		assertEquals("t", cell("users", "login", "fay", "trial"));
		assertEquals("500", cell("users", "login", "fay", "company"));

		select(PanelUserMain.userTable, 0, "fay");
		click(users.editUserItem);
		FrmUserEdit edit = window(FrmUserEdit.class);
		assertTrue(edt(edit.trialCheck::isSelected));
		edt(() -> {
			edit.trialCheck.setSelected(false);
			return null;
		});
		DesktopSession.press(edit, "Save");
		// nothing in the table changes on this save, so the data file is polled until the flag
		// reads "f"
		DesktopSession.waitFor(() -> "f".equals(cell("users", "login", "fay", "trial")) ? true : null);
	}

	@Test
	@Order(3)
	void aPermissionGrantedShowsForThatUserAfterReopening() throws Exception {
		logIn(DesktopSession.USER, DesktopSession.PASSWORD, 5);
		FrmUserPermission grant = userPermission("hank");
		select(grant.availableTable, 0, "EUGAS");
		click(grant.addMenuItem);
		save(grant);
		FrmUserPermission reopened = userPermission("hank");
		assertEquals(List.of("EUGAS"), column(reopened.userTable, 0));
		// the group's users cell can list several ids, so only the presence of this one is checked
		assertTrue(cell("pgroups", "code", "EUGAS", "users").contains("7007"));

		select(reopened.userTable, 0, "EUGAS");
		click(reopened.removeMenuItem);
		save(reopened);
		FrmUserPermission removed = userPermission("hank");
		assertEquals(List.of(), column(removed.userTable, 0));
		assertFalse(cell("pgroups", "code", "EUGAS", "users").contains("7007"));
		// every dialog is closed before the next window() call, which takes the first showing
		// window of a type
		DesktopSession.press(removed, "Cancel");
	}

	@Test
	@Order(4)
	void aCompanyIsAddedAndGrantedAnotherCompanysData() throws Exception {
		logIn(DesktopSession.USER, DesktopSession.PASSWORD, 5);
		PanelCompanyMain companies = tab(PanelCompanyMain.class);
		click(companies.addMenuItem);
		FrmCompanyEdit add = window(FrmCompanyEdit.class);
		edt(() -> {
			add.codeField.setText("GLC");
			add.nameField.setText("Glacier Coal");
			add.firstNameField.setText("Gus");
			add.lastNameField.setText("Berg");
			add.emailField.setText("gus@glacier.example");
			return null;
		});
		DesktopSession.press(add, "Save");
		DesktopSession.waitFor(() -> column(PanelCompanyMain.table, 0).contains("GLC") ? true : null);
		assertEquals("Glacier Coal", cell("companies", "code", "GLC", "name"));

		// the row is selected again before the menu item, as the save refreshes the companies
		// table
		select(PanelCompanyMain.table, 0, "NWE");
		click(companies.editPermissionMenuItem);
		FrmCompanyPermission permission = window(FrmCompanyPermission.class);
		select(permission.companiesWithoutTable, 0, "GLC");
		click(permission.ADD_PERMISSION);
		save(permission);
		select(PanelCompanyMain.table, 0, "NWE");
		click(companies.editPermissionMenuItem);
		FrmCompanyPermission reopened = window(FrmCompanyPermission.class);
		assertEquals(List.of("GLC"), column(reopened.companiesWithTable, 0));
		DesktopSession.press(reopened, "Cancel");
	}

	@Test
	@Order(5)
	void aPermissionGroupIsMadeFromTheTreeAndGrantedOnTheService() throws Exception {
		logIn(DesktopSession.USER, DesktopSession.PASSWORD, 5);
		String symbol = permissionGroup("BRENT");
		// the group holds exactly the one dragged symbol
		assertEquals(symbol, cell("pgroups", "code", "BRENT", "symbols"));
		grantGroup("BRENT", "hank");
		assertEquals("7007", cell("pgroups", "code", "BRENT", "users"));
	}

	// the lock comes with the start: an administrator of a locked company does not get the internal database settings
	@Test
	@Order(6)
	void theLockFlagKeepsTheInternalDatabaseSettingsFromAdministrators() throws Exception {
		start("erin", "ErinAdmin2026", 4);
		// lock is a static flag of the started window, set by the start and read here without the
		// event thread
		assertTrue(FrmUsersAndPermissions.lock);
		assertFalse(edt(() -> tab(PanelLogin.class).serverSettingsButton.isVisible()));
		start("dave", "DaveAdmin2026", 4);
		assertFalse(FrmUsersAndPermissions.lock);
		assertTrue(edt(() -> tab(PanelLogin.class).serverSettingsButton.isVisible()));
	}

	// dave (company LKM, which keeps its data at home) puts the internal database on a network path
	@Test
	@Order(7)
	void permissionGroupsGoToTheInternalDatabaseAtTheNetworkPath() throws Exception {
		logIn("dave", "DaveAdmin2026", 4);
		// the settings are cleared first so a server left chosen cannot take the internal data
		clearServerSettings();
		Path shared = Files.createTempDirectory("share").resolve("internal.dat");
		// the file exists but is empty; the second login below puts the internal tables in it
		Files.createFile(shared);
		click(button(tab(PanelLogin.class), BrowseFileListener.class));
		JFileChooser chooser = DesktopSession.waitFor(() -> DesktopSession.findInWindows(JFileChooser.class));
		edt(() -> {
			chooser.setSelectedFile(shared.toFile());
			chooser.approveSelection();
			return null;
		});
		logIn("dave", "DaveAdmin2026", 4);
		// the chosen path is kept as the company's dblink
		assertEquals(shared.toString(), cell("companies", "code", "LKM", "dblink"));
		logIn("dave", "DaveAdmin2026", 4); // the login adds the internal tables to the database the link names

		String symbol = permissionGroup("METALS");
		grantGroup("METALS", "dave");
		// the group, its item and its grant must all be in the file, joined into one row
		assertEquals(List.of("METALS" + "\t" + symbol + "\t7005"), query("jdbc:sqlite:" + shared, null, null,
				"select g.code, i.symbol, u.user_id from permission_group g, permission_item i, user_permission u"
						+ " where i.group_id = g.id and u.group_id = g.id"));
		assertEquals(List.of("METALS"), column(userPermission("dave").userTable, 0));
		DesktopSession.press(window(FrmUserPermission.class), "Cancel");
		// and none of it goes to the service: no pgroups row, so cell gives null
		assertEquals(null, cell("pgroups", "code", "METALS", "id"));
	}

	// "Server Settings" (FrmCloudDB): the internal database on a server; the network path stays the switch to it
	@ParameterizedTest
	@ValueSource(strings = { "SQLite", "Postgresql", "MySQL 8+" })
	@Order(8)
	void aServerDatabaseChosenInFrmCloudDBHoldsTheInternalData(String type) throws Exception {
		String[] server = server(type);
		// the test is skipped, not failed, where the server is not configured
		Assumptions.assumeTrue(server != null, type + " is not set up here");
		// the internal tables are dropped so the window must create them; the empty internal_tree
		// below shows it did
		query(server[0], server[4], server[5], "drop table if exists global_settings", "drop table if exists permission_group",
				"drop table if exists permission_item", "drop table if exists user_permission", "drop table if exists internal_tree",
				"drop table if exists internal_value", "drop table if exists share_excel");
		logIn("dave", "DaveAdmin2026", 4);
		PanelLogin login = tab(PanelLogin.class);
		edt(() -> {
			// with "Server" chosen the settings button opens the dialog; with "Network Drive" the
			// same button clears the settings
			login.dbTypeCombo.setSelectedItem("Server");
			return null;
		});
		click(login.serverSettingsButton);
		JDialog settings = DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals("InternalDB Settings")) {
					return (JDialog) w;
				}
			}
			return null;
		});
		edt(() -> {
			DesktopSession.find(settings, JComboBox.class).setSelectedItem(type);
			List<JTextField> fields = new ArrayList<>();
			collect(settings, fields);
			// the dialog's text fields in component order take endpoint, port, database, user and
			// password (server[1] to server[5])
			for (int i = 0; i < 5; i++) {
				fields.get(i).setText(server[i + 1]);
			}
			return null;
		});
		DesktopSession.press(settings, "OK");
		// the settings are only read from the server once the dialog has closed
		DesktopSession.waitFor(() -> settings.isShowing() ? null : true);
		assertEquals(List.of(type + "\t" + server[1]), query(server[0], server[4], server[5], "select db_type, db_endpoint from global_settings"));
		assertEquals(List.of("0"), query(server[0], server[4], server[5], "select count(*) from internal_tree"));

		logIn("dave", "DaveAdmin2026", 4);
		permissionGroup("COPPER");
		assertEquals(List.of("COPPER"), query(server[0], server[4], server[5], "select code from permission_group"));
		// cleared so later tests and the desktop user do not keep the server
		clearServerSettings();
	}

	@Test
	@Order(9)
	void aVendorAccountIsKeptInTheSettingsFiles() throws Exception {
		logIn("dave", "DaveAdmin2026", 4);
		Path nasdaq = Paths.get("files", "nasdaq");
		// the account file is written back even when the test fails
		String saved = Files.readString(nasdaq);
		try {
			select(PanelAccountMain.accountTable, 0, "Nasdaq");
			click(tab(PanelAccountMain.class).editItem);
			InputBox box = window(InputBox.class);
			edt(() -> {
				box.inputText.setText("NASDAQ-KEY-42");
				return null;
			});
			DesktopSession.press(box, "OK");
			// the file holds the key encoded; decode must give back exactly what was typed
			DesktopSession.waitFor(() -> CommonMethods.decode(Files.readString(nasdaq)).equals("NASDAQ-KEY-42") ? true : null);
		} finally {
			Files.writeString(nasdaq, saved);
		}
	}

	@Test
	@Order(10)
	void aPasswordChangedOnTheLoginTabLogsIn() throws Exception {
		logIn("erin", "ErinAdmin2026", 4);
		DesktopSession.press(FrmUsersAndPermissions.f, "Change Password");
		DesktopSession.waitFor(() -> FrmPasswordChange.dialog != null && FrmPasswordChange.dialog.isShowing() ? true : null);
		edt(() -> {
			FrmPasswordChange.existingPasswordField.setText("ErinAdmin2026");
			FrmPasswordChange.newPasswordField.setText("ErinOrchard2027");
			FrmPasswordChange.repeatPasswordField.setText("ErinOrchard2027");
			return null;
		});
		DesktopSession.press(FrmPasswordChange.dialog, "Change");
		MsgBox done = window(MsgBox.class);
		DesktopSession.press(done, "OK");
		// the users row holds the lowercase MD5 hex of the new password
		assertEquals(md5("ErinOrchard2027"), cell("users", "login", "erin", "pwmd5"));
		// the new password logs in with the administrator's 4 tabs
		assertEquals(4, logIn("erin", "ErinOrchard2027", 4).size());
	}

	// makes a group of the first symbol under the tree's first folders (dragged into its table) and gives its symbol
	static String permissionGroup(String code) throws Exception {
		PanelPermissionGroupMain groups = tab(PanelPermissionGroupMain.class);
		click(groups.addMenuItem);
		FrmPermissionGroupEdit edit = window(FrmPermissionGroupEdit.class);
		String symbol = edt(() -> {
			// getFirstLeaf goes depth first, so the leaf lies under the first folder of each level
			DefaultMutableTreeNode leaf = ((DefaultMutableTreeNode) edit.tree.getModel().getRoot()).getFirstLeaf();
			edit.tree.setSelectionPath(new TreePath(leaf.getPath()));
			// drag touches both components, so it runs on the event thread inside this block
			drag(edit.tree, edit.table);
			edit.codeField.setText(code);
			edit.descriptionField.setText(code + " desk");
			// a new group's table is empty before the drag, so row 0 is the dragged symbol
			return edit.table.getValueAt(0, 0).toString();
		});
		DesktopSession.press(edit, "Save");
		DesktopSession.waitFor(() -> column(PanelPermissionGroupMain.table, 0).contains(code) ? true : null);
		return symbol;
	}

	// assigns the user to the group in FrmPermissionGroupGrant and checks it shows after reopening
	static void grantGroup(String code, String user) throws Exception {
		PanelPermissionGroupMain groups = tab(PanelPermissionGroupMain.class);
		select(PanelPermissionGroupMain.table, 0, code);
		click(groups.grantMenuItem);
		FrmPermissionGroupGrant grant = window(FrmPermissionGroupGrant.class);
		select(grant.tblUnassignedUsers, 0, user);
		click(grant.mnuItemAddUser);
		save(grant);
		select(PanelPermissionGroupMain.table, 0, code);
		click(groups.grantMenuItem);
		FrmPermissionGroupGrant reopened = window(FrmPermissionGroupGrant.class);
		assertEquals(List.of(user), column(reopened.tblAssignedUsers, 0));
		DesktopSession.press(reopened, "Cancel");
	}

	// ---- helpers

	// logs in on the User Login tab (which keeps the credentials for the next start), then starts the window again
	static void start(String user, String password, int tabs) throws Exception {
		logIn(user, password, tabs);
		JDialog old = FrmUsersAndPermissions.f;
		close();
		Jalbevik.main(ARGS);
		// f != old waits for the new dialog, not the disposed one; the tab count shows the stored
		// credentials logged in
		DesktopSession.waitFor(() -> FrmUsersAndPermissions.f != old && FrmUsersAndPermissions.f.isShowing()
				&& edt(FrmUsersAndPermissions.tabbedPane::getTabCount) == tabs ? true : null);
	}

	// "Network Drive" and "Clear Settings": the internal database settings are forgotten
	static void clearServerSettings() throws Exception {
		PanelLogin login = tab(PanelLogin.class);
		edt(() -> {
			login.dbTypeCombo.setSelectedItem("Network Drive");
			login.serverSettingsButton.doClick();
			return null;
		});
		// doClick ran synchronously inside edt, so the cleared type is already set here
		assertEquals("", FrmUsersAndPermissions.db_type);
	}

	// {JDBC URL, endpoint, port, database, user, password} of a database of this type here, or null
	static String[] server(String type) throws Exception {
		// SQLite needs no server: a new file per call, its path as the endpoint, the other parts
		// empty
		if (type.equals("SQLite")) {
			String file = Files.createTempDirectory("server").resolve("internal.db").toString();
			return new String[] { "jdbc:sqlite:" + file, file, "", "", "", "" };
		}
		// the variables are PGHOST, PGPORT and so on, or MARIADB_HOST and so on; MySQL 8+ goes
		// through the MariaDB driver
		String env = type.equals("Postgresql") ? "PG" : "MARIADB_";
		String host = System.getenv(env + "HOST");
		// no host means the type is not set up, and the caller skips
		if (host == null) {
			return null;
		}
		String port = System.getenv(env + "PORT"), database = System.getenv(env + "DATABASE");
		return new String[] { (env.equals("PG") ? "jdbc:postgresql://" : "jdbc:mariadb://") + host + ":" + port + "/" + database, host, port,
				database, System.getenv(env + "USER"), System.getenv(env + "PASSWORD") };
	}

	// runs the statements; the rows of the last one that is a query, cells joined by tabs
	static List<String> query(String url, String user, String password, String... sql) throws Exception {
		List<String> rows = new ArrayList<>();
		// the SQLite calls pass a null user and password
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			for (String each : sql) {
				// execute is true only for a result set, so drops and other updates add no rows
				if (st.execute(each)) {
					try (ResultSet rs = st.getResultSet()) {
						while (rs.next()) {
							List<String> cells = new ArrayList<>();
							// JDBC columns count from 1; a SQL NULL is joined as the text "null"
							for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
								cells.add(rs.getString(i));
							}
							rows.add(String.join("\t", cells));
						}
					}
				}
			}
		}
		return rows;
	}

	/**
	 * depth first: the first button, in component order, with a listener of the class, or null;
	 * the nested call runs directly since it is already on the event thread
	 */
	static AbstractButton button(Container container, Class<? extends ActionListener> listener) throws Exception {
		return edt(() -> {
			for (Component c : container.getComponents()) {
				if (c instanceof AbstractButton && Arrays.stream(((AbstractButton) c).getActionListeners()).anyMatch(listener::isInstance)) {
					return (AbstractButton) c;
				}
				AbstractButton inside = c instanceof Container ? button((Container) c, listener) : null;
				if (inside != null) {
					return inside;
				}
			}
			return null;
		});
	}

	/**
	 * a JTextField is itself a Container, so the else keeps the walk out of its insides
	 */
	static void collect(Container container, List<JTextField> fields) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTextField) {
				fields.add((JTextField) c);
			} else if (c instanceof Container) {
				collect((Container) c, fields);
			}
		}
	}

	/**
	 * each byte as two lowercase hex digits, a negative byte included (-1 gives "ff"), 32
	 * characters in all
	 */
	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	// logs in on the User Login tab and gives the tab titles once there are this many
	static List<String> logIn(String user, String password, int tabs) throws Exception {
		submit(user, password);
		// the label and the tab count are both awaited, as the tabs may change after the label
		// does
		return DesktopSession.waitFor(() -> edt(() -> PanelLogin.loginStatusLabel.getText().equals("Login Successful")
				&& titles().size() == tabs ? titles() : null));
	}

	static void submit(String user, String password) throws Exception {
		edt(() -> {
			// the login tab is brought forward before the fields are filled and Login is pressed
			FrmUsersAndPermissions.tabbedPane.setSelectedIndex(0);
			PanelLogin.userIdField.setText(user);
			PanelLogin.passwordField.setText(password);
			// cleared so a status left by an earlier login cannot end the wait
			PanelLogin.loginStatusLabel.setText("");
			return null;
		});
		DesktopSession.press(FrmUsersAndPermissions.f, "Login");
	}

	static List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < FrmUsersAndPermissions.tabbedPane.getTabCount(); i++) {
			titles.add(FrmUsersAndPermissions.tabbedPane.getTitleAt(i));
		}
		return titles;
	}

	static FrmUserPermission userPermission(String user) throws Exception {
		select(PanelUserMain.userTable, 0, user);
		click(tab(PanelUserMain.class).editPermissionItem);
		return window(FrmUserPermission.class);
	}

	static <T> T tab(Class<T> type) throws Exception {
		// the first component of the type inside the tabbed pane
		return edt(() -> DesktopSession.find(FrmUsersAndPermissions.tabbedPane, type));
	}

	static <T extends Window> T window(Class<T> type) throws Exception {
		return DesktopSession.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// only a showing window counts, so disposed dialogs of the same class are passed
				// over
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			return null;
		});
	}

	static void save(Window window) throws Exception {
		DesktopSession.press(window, "Save");
		// a save is done once its window has closed
		DesktopSession.waitFor(() -> window.isShowing() ? null : true);
	}

	static void click(AbstractButton item) {
		// invokeLater and not invokeAndWait: a click that opens a modal dialog would hold the test
		// thread until the dialog closes
		SwingUtilities.invokeLater(item::doClick);
	}

	// selects the row whose model column holds the value
	static void select(JTable table, int column, String value) throws Exception {
		// the value is sought in the model and its row converted to view order, so a sorted table
		// still gets the right row; the wait lasts until the row appears
		DesktopSession.waitFor(() -> edt(() -> {
			for (int row = 0; row < table.getModel().getRowCount(); row++) {
				if (value.equals(table.getModel().getValueAt(row, column))) {
					int view = table.convertRowIndexToView(row);
					table.setRowSelectionInterval(view, view);
					return true;
				}
			}
			return null;
		}));
	}

	static List<String> column(JTable table, int column) throws Exception {
		return edt(() -> {
			List<String> values = new ArrayList<>();
			for (int row = 0; row < table.getModel().getRowCount(); row++) {
				// model order, all rows; a null cell is listed as "null"
				values.add(String.valueOf(table.getModel().getValueAt(row, column)));
			}
			return values;
		});
	}

	// drags the tree's selection into the table, through their transfer handlers as a drop does
	static void drag(JTree tree, JTable table) {
		Clipboard clipboard = new Clipboard("drag");
		// a private clipboard carries the transfer, so the system clipboard is left alone
		tree.getTransferHandler().exportToClipboard(tree, clipboard, TransferHandler.COPY);
		table.getTransferHandler().importData(new TransferHandler.TransferSupport(table, clipboard.getContents(null)));
	}

	// a cell of the service's data: the column of the row whose key column holds the key
	static String cell(String table, String keyColumn, String key, String column) throws Exception {
		String[] names = null;
		// lines starting with # are skipped and the first other line names the columns; -1 keeps
		// trailing empty cells, so "a\tb\t" has 3 cells
		for (String line : Files.readAllLines(DesktopSession.data.resolve(table + ".tsv"))) {
			if (line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (names == null) {
				names = cells;
				continue;
			}
			List<String> columns = List.of(names);
			if (cells[columns.indexOf(keyColumn)].equals(key)) {
				// a row shorter than the header reads "" for a column past its end; null is
				// returned when no row holds the key
				return columns.indexOf(column) < cells.length ? cells[columns.indexOf(column)] : "";
			}
		}
		return null;
	}

	static <T> T edt(Callable<T> work) throws Exception {
		// invokeAndWait cannot be called on the event thread, so work already there runs directly
		if (SwingUtilities.isEventDispatchThread()) {
			return work.call();
		}
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				// the exception is carried over and thrown on the calling thread
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static String enc(String text) {
		// URL-encoded as UTF-8: "C:/a" becomes "C%3A%2Fa", a backslash "%5C" and a space "+"
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
