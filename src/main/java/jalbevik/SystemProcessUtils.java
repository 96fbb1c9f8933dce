package jalbevik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an outside program (the vendor bridges in Debug/) and returns what it
 * wrote to its standard output.
 */
public final class SystemProcessUtils {

	private SystemProcessUtils() {
	}

	/**
	 * Runs cmd (program path, then its arguments) and waits for it to end.
	 * Returns the standard output; a start failure, an interruption or a
	 * non-zero exit code is thrown as a SystemProcessException, with what the
	 * program wrote to its error output.
	 */
	public static String exec(String[] cmd) throws SystemProcessException {
		Process process;
		try {
			process = new ProcessBuilder(cmd).start();
		} catch (IOException e) {
			throw new SystemProcessException("Cannot start " + cmd[0] + ": " + e.getMessage(), e);
		}

		// the error output is read beside the standard output, so that neither pipe fills up and blocks the program
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		Thread errReader = new Thread(() -> copy(process.getErrorStream(), errBytes));
		errReader.setDaemon(true);
		errReader.start();

		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		copy(process.getInputStream(), outBytes);

		int exitCode;
		try {
			exitCode = process.waitFor();
			errReader.join();
		} catch (InterruptedException e) {
			process.destroyForcibly();
			Thread.currentThread().interrupt();
			throw new SystemProcessException(cmd[0] + " was interrupted", e);
		}

		if (exitCode != 0) {
			throw new SystemProcessException(cmd[0] + " ended with exit code " + exitCode + ": " + errBytes.toString().trim());
		}
		return outBytes.toString();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out) {
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// the program closed the pipe: keep what was read
		}
	}
}
