package jalbevik;

/**
 * Started by CheckLoginThread when it has made the day's first login in the window after midnight
 * (00:00 to 00:08) and set WebSocketAPI.checklogin. It waits until that window is over and clears the
 * flag again, so that the next day's first login is made once more.
 */
final class LoginWatchThread extends Thread {

	// longer than the 9-minute window after midnight
	private static final long WINDOW_MILLIS = 10 * 60 * 1000L;

	LoginWatchThread(CheckLoginThread owner) {
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(WINDOW_MILLIS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WebSocketAPI.checklogin = false;
	}
}
