package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

// After the login (DesktopStartTest): the user's dashboards from the service, the local API, and the login form's
// password tools and the exit. Those need the login form or end the desktop, so each runs in a desktop of its own: a
// child JVM (main below) on this JVM's service, in a folder of its own (a login rewrites files/log, from which every
// request's token is made). The change puts alice's password back; the reset is carol's, whom no other test uses.
// Ordered right after DesktopStartTest, before other tests change sam's dashboards.
@Order(2)
class DesktopAccountTest {

	/**
	 * alice's login and the password every other test expects. The password job changes it and
	 * must set it back before it exits.
	 */
	private static final String ALICE = "alice", ALICE_PASSWORD = "AliceAdmin2026";

	@Test
	void theDashboardsKeptOnTheServiceAreShownAfterLogin() throws Exception {
		DesktopSession.ensureLoggedIn();
		// The "Crude Oil" button shows only after the dashboards have come from the service.
		assertNotNull(DesktopSession.waitFor(() -> DesktopSession.findButton(Desktop.menuFrame, "Crude Oil")));
		DashBoard chart = DesktopSession.waitFor(() -> chart("Brent and WTI"));
		int series = 0;
		// This counts the series over every dataset of the plot and skips null datasets. The chart
		// must hold exactly two series, each with more than 100 points.
		for (int i = 0; i < chart.xyPlot2.getDatasetCount(); i++) {
			XYDataset dataset = chart.xyPlot2.getDataset(i);
			for (int s = 0; dataset != null && s < dataset.getSeriesCount(); s++, series++) {
				assertTrue(dataset.getItemCount(s) > 100);
			}
		}
		assertEquals(2, series);
	}

	@Test
	void theLocalApiAnswersTheExcelAddInAfterLogin() throws Exception {
		DesktopSession.ensureLoggedIn();
		// Each poll sends a new getDashboards request. The poll ends once the answer has filled
		// dashboardlist with a value other than null.
		String dashboards = DesktopSession.waitFor(() -> {
			new MQClient("getDashboards", true);
			return FrmCreateChart.dashboardlist;
		});
		assertTrue(dashboards.contains("Crude Oil.dat"), dashboards);
	}

	@Test
	void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
		child("password");
	}

	@Test
	void resettingAPasswordGivesTheUserANewOne() throws Exception {
		// In users.tsv, column 1 is the login and column 2 is the cell the reset must change.
		String before = usersRow("carol")[2];
		child("reset");
		assertNotEquals(before, usersRow("carol")[2]);
	}

	@Test
	void exitingSavesTheChangedDashboards() throws Exception {
		// Column 0 of the users row is the id that dashboards.tsv keys in its column 1.
		String id = usersRow(ALICE)[0];
		// Element 3 of the saved dashboard is the chart's date window. It is read before the child
		// changes it.
		List before = (List) ((List) CommonMethods.fromString(dashboardContent(id))).get(3);
		child("exit");
		List saved = (List) CommonMethods.fromString(dashboardContent(id));
		assertEquals("Gasoil 0.1% FOB ARA", ((List) ((List) saved.get(0)).get(0)).get(1));
		// the chart's date window, which the zoom changed
		assertNotEquals(before, saved.get(3));
	}

	/** Runs the desktop of main in a child JVM on this JVM's service, in a folder of its own, and checks it ended well. */
	private static void child(String job) throws Exception {
		// The child uses this JVM's service and its data folder; the service is started at most
		// once.
		Path data = DesktopSession.startService();
		Path dir = Files.createTempDirectory("desktop");
		// The child gets its own copy of files. Its login rewrites files/log, so it must not share
		// that file with this JVM.
		Path files = Paths.get(System.getProperty("project.dir", ".."), "files");
		try (Stream<Path> all = Files.list(files)) {
			for (Path file : (Iterable<Path>) all::iterator) {
				Files.copy(file, Files.createDirectories(dir.resolve("files")).resolve(file.getFileName().toString()),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		File output = dir.resolve("output.txt").toFile();
		// The child gets the same hosts file and class path. Its args are the job and the data
		// folder.
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-cp", System.getProperty("java.class.path"),
				DesktopAccountTest.class.getName(), job, data.toString()).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(output).start();
		// After a timeout, the process is killed and waited for, so that exitValue does not throw.
		// A killed child does not exit with 0, so the assert fails and shows the output.
		if (!process.waitFor(3, TimeUnit.MINUTES)) {
			process.destroyForcibly().waitFor();
		}
		// The message, with the tail of the child's output, is built only when the assert fails.
		assertEquals(0, process.exitValue(), () -> job + ":\n" + tail(output));
	}

	/** The child desktop: args job, service data folder (the service runs in the parent). */
	public static void main(String[] args) {
		try {
			// With data set, startService returns this folder and starts no second service. The
			// child talks to the parent's service on port 80.
			DesktopSession.data = Paths.get(args[1]);
			FrmLogin form = DesktopSession.start();
			if (args[0].equals("password")) {
				String changed = "AliceChanged2026";
				SwingUtilities.invokeAndWait(() -> form.userIdField.setText(ALICE));
				DesktopSession.press(form, "Change Password");
				// waitFor wants null, not false, to keep polling.
				DesktopSession.waitFor(() -> FrmPasswordChange.dialog != null && FrmPasswordChange.dialog.isShowing() ? true : null);
				SwingUtilities.invokeAndWait(() -> {
					FrmPasswordChange.existingPasswordField.setText(ALICE_PASSWORD);
					FrmPasswordChange.newPasswordField.setText(changed);
					FrmPasswordChange.repeatPasswordField.setText(changed);
				});
				DesktopSession.press(FrmPasswordChange.dialog, "Change");
				// This closes the box that confirms the change.
				pressInWindows("OK");
				// Both logins run in this same child desktop. The old password must be refused
				// first.
				check(!DesktopSession.logIn(ALICE, ALICE_PASSWORD), "the old password still logs in");
				check(DesktopSession.logIn(ALICE, changed), "the new password does not log in");
				// back to the password the other tests use
				WebServiceAPI.opChangePassword(WebServiceAPI.loginToken(), ALICE_PASSWORD);
			} else if (args[0].equals("reset")) {
				// carol (Harbor Commodities): no other test logs in with her password
				SwingUtilities.invokeAndWait(() -> form.userIdField.setText("carol"));
				// Reset Password is a label, not a button, so it takes mouse events.
				click(DesktopSession.waitFor(() -> label(form, "Reset Password")), 1);
				// Yes confirms the reset, and OK closes the box that reports it.
				pressInWindows("Yes");
				pressInWindows("OK");
			} else {
				check(DesktopSession.logIn(ALICE, ALICE_PASSWORD), "alice does not log in");
				DashBoard chart = DesktopSession.waitFor(() -> chart("Gasoil 0.1% FOB ARA"));
				// a turn of the mouse wheel over the chart zooms it in: the dashboard has changed
				SwingUtilities.invokeAndWait(() -> chart.chartPanel.dispatchEvent(new MouseWheelEvent(chart.chartPanel,
						MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
				// A double click on the menu bar's " X " label asks to exit. Save keeps the zoomed
				// dashboard.
				click(label(Desktop.menuFrame, " X "), 2);
				pressInWindows("Save");
				// The program's own System.exit should end the JVM during this wait. Reaching the
				// throw means it did not.
				Thread.sleep(60_000);
				throw new AssertionError("the desktop did not exit");
			}
			// Swing keeps the JVM alive, so the child must exit itself. Exit code 0 is what the
			// parent checks.
			System.exit(0);
		} catch (Throwable e) {
			e.printStackTrace();
			// The stack trace goes to output.txt, and exit code 1 fails the parent's assert.
			System.exit(1);
		}
	}

	private static void check(boolean condition, String failure) {
		if (!condition) {
			throw new AssertionError(failure);
		}
	}

	/** The chart window (a DashBoard in a frame of its own) with this title, if it is showing. */
	private static DashBoard chart(String title) {
		for (Window window : Window.getWindows()) {
			// Frames with an empty content pane are skipped, since getComponent(0) would throw on
			// them.
			if (window instanceof JFrame && window.isShowing() && ((JFrame) window).getContentPane().getComponentCount() > 0) {
				Component c = ((JFrame) window).getContentPane().getComponent(0);
				// Element 1 of chartParams holds the chart's title.
				if (c instanceof DashBoard && title.equals(((DashBoard) c).chartParams.get(1))) {
					return (DashBoard) c;
				}
			}
		}
		return null;
	}

	/** Presses the button with this text in whichever window shows it (the program's message boxes are modal). */
	private static void pressInWindows(String text) throws Exception {
		AbstractButton button = DesktopSession.waitFor(() -> {
			for (Window window : Window.getWindows()) {
				AbstractButton found = window.isShowing() ? DesktopSession.findButton(window, text) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		});
		// invokeLater rather than invokeAndWait: a click that opens a modal box would block until
		// that box closes.
		SwingUtilities.invokeLater(button::doClick);
	}

	private static JLabel label(Container container, String text) {
		for (Component c : container.getComponents()) {
			// The search is depth-first and returns the first label found in component order.
			JLabel found = c instanceof JLabel && text.equals(((JLabel) c).getText()) ? (JLabel) c
					: c instanceof Container ? label((Container) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the label as the mouse does (its listeners act on clicked or released). */
	private static void click(JLabel label, int count) {
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				// count is the click count: 1 for a single click, 2 for a double click. The point
				// (2, 2) lies inside the label.
				label.dispatchEvent(new MouseEvent(label, id, System.currentTimeMillis(), 0, 2, 2, count, false, MouseEvent.BUTTON1));
			}
		});
	}

	private static String[] usersRow(String login) throws Exception {
		return row("users.tsv", 1, login);
	}

	private static String dashboardContent(String userId) throws Exception {
		return row("dashboards.tsv", 1, userId)[4];
	}

	/** The first row of the service's file whose column has this value. */
	private static String[] row(String file, int column, String value) throws Exception {
		for (String line : Files.readAllLines(DesktopSession.startService().resolve(file))) {
			// The limit of -1 keeps trailing empty cells, so column indexes still hold on short
			// rows.
			String[] cells = line.split("\t", -1);
			// Comment lines and rows too short to have the column are skipped.
			if (!line.startsWith("#") && cells.length > column && cells[column].equals(value)) {
				return cells;
			}
		}
		throw new AssertionError("no " + value + " in " + file);
	}

	private static String tail(File file) {
		try {
			String text = new String(Files.readAllBytes(file.toPath()));
			// Only the last 6000 characters are kept, decoded in the platform charset.
			return text.substring(Math.max(0, text.length() - 6000));
		} catch (Exception e) {
			return e.toString();
		}
	}
}
