package jalbevik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import jalbevik.stub.DatalinkServer;

/**
 * The replacement datalink service (stubs/server) on this machine, with a copy of stubs/data, and the desktop
 * started as a user starts it (Jalbevik.main with no arguments). The program keeps its session in statics, so a
 * JVM holds one desktop: tests share it.
 */
final class DesktopSession {

	/**
	 * The login shared by the tests that run in this JVM.
	 */
	static final String USER = "sam";
	static final String PASSWORD = "SamSuper2026";

	/**
	 * A value other than null means the service is taken as running. A child JVM sets it to the
	 * parent's folder so that no second service starts.
	 */
	static Path data;
	private static FrmLogin login;

	private DesktopSession() {
	}

	/** Starts the service on port 80 (the program's bootstrap addresses carry no port), once per JVM. */
	static synchronized Path startService() throws Exception {
		// Only the first call copies the data and starts the server; later calls return the same
		// folder.
		if (data == null) {
			data = Files.createTempDirectory("datalink");
			Path source = Paths.get(System.getProperty("project.dir", ".."), "stubs", "data");
			try (Stream<Path> files = Files.walk(source)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					// Files.walk lists each directory before its contents, so every folder exists
					// before its files are copied.
					Path target = data.resolve(source.relativize(file).toString());
					if (Files.isDirectory(file)) {
						Files.createDirectories(target);
					} else {
						Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			Thread server = new Thread(() -> {
				try {
					DatalinkServer.main(new String[] { "80", data.toString() });
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// As a daemon, the server thread does not keep the JVM alive after the tests end.
			server.setDaemon(true);
			server.start();
			// This waits until port 80 accepts a connection, for at most a minute.
			waitFor(() -> {
				try (Socket socket = new Socket("127.0.0.1", 80)) {
					return true;
				} catch (IOException e) {
					return null;
				}
			});
		}
		return data;
	}

	/** Starts the desktop once and returns its login form. */
	static synchronized FrmLogin start() throws Exception {
		startService();
		if (login == null) {
			// Called with no arguments, as a user starts it. The login frame appears
			// asynchronously, hence the wait that follows.
			Jalbevik.main(new String[0]);
			login = waitFor(() -> Desktop.loginFrame == null ? null : find(Desktop.loginFrame, FrmLogin.class));
			// the service's address is found while the form shows: Login needs it
			waitFor(() -> WebServiceAPI.baseUrl == null ? null : true);
		}
		return login;
	}

	/** Types the user and password into the login form and presses Login: true when the dashboard bar comes up. */
	static boolean logIn(String user, String password) throws Exception {
		FrmLogin form = start();
		SwingUtilities.invokeAndWait(() -> {
			form.userIdField.setText(user);
			FrmLogin.passwordField.setText(password);
			// The status is cleared so that a "Login Failed" left over from an earlier attempt
			// does not answer this one.
			form.loginStatusLabel.setText("");
		});
		press(form, "Login");
		// true once the desktop is ready and its dashboard bar is showing, false on "Login
		// Failed". null keeps polling.
		return waitFor(() -> {
			DashBoardMenu bar = Desktop.menuFrame == null ? null : find(Desktop.menuFrame, DashBoardMenu.class);
			if (Desktop.ready && bar != null && bar.isShowing()) {
				return true;
			}
			return form.loginStatusLabel.getText().equals("Login Failed") ? false : null;
		});
	}

	/** Logs in as the test user unless the desktop already is. */
	static synchronized void ensureLoggedIn() throws Exception {
		// When the desktop is already ready, no login is attempted.
		if (!Desktop.ready && !logIn(USER, PASSWORD)) {
			throw new IllegalStateException("login refused");
		}
	}

	/** Clicks the button (or menu item) with this text inside the container, on the event thread. */
	static void press(Container container, String text) throws Exception {
		AbstractButton button = waitFor(() -> findButton(container, text));
		// invokeLater, because a click may open a modal dialog that would block the caller.
		SwingUtilities.invokeLater(button::doClick);
	}

	static AbstractButton findButton(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = findButton((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first component of this type inside the container, or null. */
	static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first showing window holding a component of this type, or null. */
	static <T> T findInWindows(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				// The window itself counts as a match if it is of the type.
				T found = type.isInstance(window) ? type.cast(window) : find(window, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Polls until the condition gives a value other than null, for at most a minute. */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		// This polls every 200 ms, for at most 60 s, then fails with an AssertionError. Exceptions
		// from the condition propagate at once.
		long end = System.currentTimeMillis() + 60_000;
		while (System.currentTimeMillis() < end) {
			T value = condition.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out");
	}
}
