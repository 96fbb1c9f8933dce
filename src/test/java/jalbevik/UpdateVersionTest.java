package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

// The version check and update against the replacement service, whose Version.html says 5.12.
class UpdateVersionTest {

	private static final Path VERSION = Paths.get("files", "version");

	// "System Updates" of the logo button's menu (CheckVersionAction); the menu shows it on Windows only
	@Test
	void aNewerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
		DesktopSession.ensureLoggedIn();
		Field field = DashBoardMenu.class.getDeclaredField("systemUpdatesItem");
		field.setAccessible(true);
		JMenuItem systemUpdates = (JMenuItem) field.get(DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class));
		String installed = Files.readString(VERSION);
		try {
			Files.writeString(VERSION, "5.12");
			SwingUtilities.invokeLater(systemUpdates::doClick);
			Window latest = DesktopSession.waitFor(() -> showing(MsgBox.class));
			assertTrue(text(latest).contains("Your version is latest (5.12)"));
			DesktopSession.press(latest, "OK");

			Files.writeString(VERSION, "5.11");
			SwingUtilities.invokeLater(systemUpdates::doClick);
			Window offer = DesktopSession.waitFor(() -> showing(UpdateVersion.class));
			assertTrue(text(offer).contains("Found version 5.12! Current version is 5.11."));
			DesktopSession.press(offer, "Cancel");
			DesktopSession.waitFor(() -> offer.isShowing() ? null : true);
		} finally {
			Files.writeString(VERSION, installed);
		}
	}

	// At start with files/autoupdate = 1 the update runs without asking: it unzips Downloads/JalbeVik.zip into the
	// install folder (JalbeVik) but keeps the settings files the code lists, and ends to start the program again
	@Test
	void theUpdateAtStartUnzipsThePackageKeepingTheSettingsFiles() throws Exception {
		DesktopSession.startService();
		Path root = Files.createTempDirectory("update");
		Path install = root.resolve("JalbeVik");
		Path files = install.resolve("files");
		Files.createDirectories(files);
		Path source = Paths.get(System.getProperty("project.dir", ".."), "files");
		try (Stream<Path> list = Files.list(source)) {
			for (Path f : (Iterable<Path>) list::iterator) {
				Files.copy(f, files.resolve(f.getFileName().toString()));
			}
		}
		Files.writeString(files.resolve("version"), "5.11");
		Files.writeString(files.resolve("autoupdate"), "1");
		Files.writeString(files.resolve("morder"), "mine");
		// the user's own internal database settings stay, also where the package holds the file
		Files.writeString(files.resolve("internaldb2"), "mine");
		Path release = Files.createDirectories(DesktopSession.data.resolve("release").resolve("files"));
		Files.writeString(release.resolve("internaldb2"), "packaged");
		String style = Files.readString(files.resolve("style"));

		Process start = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-Duser.home=" + root.resolve("home"),
				"-cp", System.getProperty("java.class.path"), "jalbevik.Jalbevik").directory(install.toFile())
				.redirectErrorStream(true).redirectOutput(root.resolve("out.txt").toFile()).start();
		assertTrue(start.waitFor(2, TimeUnit.MINUTES), "the update did not end the program");
		String out = Files.readString(root.resolve("out.txt"), StandardCharsets.UTF_8);
		assertEquals(0, start.exitValue(), out);

		assertEquals("5.12", Files.readString(files.resolve("version")), out);
		assertEquals(style, Files.readString(files.resolve("style")));
		assertEquals("mine", Files.readString(files.resolve("morder")));
		assertEquals("mine", Files.readString(files.resolve("internaldb2")));
		assertEquals("1", Files.readString(files.resolve("autoupdate")));
		assertTrue(out.contains("jalbevik.exe"), out);
		try (Stream<Path> left = Files.list(root)) {
			assertFalse(left.anyMatch(p -> p.getFileName().toString().endsWith("JalbeVik.zip")), "the package was not removed");
		}

		// a package that can't be unzipped (a folder stands where it puts a file) is reported and kept, and the program
		// is not started again; the child answers the message box and prints it
		Files.writeString(files.resolve("version"), "5.11");
		Files.writeString(release.resolve("notes.txt"), "packaged");
		Files.createDirectories(files.resolve("notes.txt"));
		Path log = root.resolve("again.txt");
		Process again = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-Duser.home=" + root.resolve("home"), "-Dscript=",
				"-cp", System.getProperty("java.class.path"), ExcelAddInTest.Child.class.getName()).directory(install.toFile())
				.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		try {
			String shown = DesktopSession.waitFor(() -> {
				String text = Files.readString(log, StandardCharsets.UTF_8);
				return text.contains("box: ") || !again.isAlive() ? text : null;
			});
			assertTrue(shown.contains("Unable to unzip update!"), shown);
			assertFalse(shown.contains("jalbevik.exe"), shown);
			try (Stream<Path> left = Files.list(root)) {
				assertTrue(left.anyMatch(p -> p.getFileName().toString().endsWith("JalbeVik.zip")), "the package was removed");
			}
		} finally {
			again.destroyForcibly();
		}
	}

	private static Window showing(Class<? extends Window> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return w;
			}
		}
		return null;
	}

	private static String text(Container container) {
		StringBuilder all = new StringBuilder();
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) {
				all.append(((JLabel) c).getText()).append('\n');
			} else if (c instanceof JTextComponent) {
				all.append(((JTextComponent) c).getText()).append('\n');
			}
			if (c instanceof Container) {
				all.append(text((Container) c));
			}
		}
		return all.toString();
	}
}
