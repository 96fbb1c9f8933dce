package jalbevik;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Runs once, 10 seconds after a desktop start or an InsertInternal start (Jalbevik.main). If the login
 * window is not shown by then (the servers are still being looked up), it shows the loading window
 * (ShowFrameRunnable) until the login window appears. An InsertInternal start has no login window, so
 * there the loading window stays until the process ends.
 */
final class StartupTimerTask extends TimerTask {

	@Override
	public final void run() {
		if (loginShown()) {
			return;
		}
		SwingUtilities.invokeLater(new ShowFrameRunnable());
		while (!loginShown()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// after ShowFrameRunnable on the event thread
		SwingUtilities.invokeLater(Jalbevik.progressframe::dispose);
	}

	// the login window is up, or the user has already logged in through it
	private static boolean loginShown() {
		return Desktop.ready || (Desktop.loginFrame != null && Desktop.loginFrame.isShowing());
	}
}
