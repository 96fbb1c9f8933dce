package jalbevik;

/**
 * The desktop start (Jalbevik.main without arguments): runs Desktop.main, the login window and then the
 * dashboard bar, on its own thread, so that Jalbevik.main can return.
 */
final class StartupThread extends Thread {

	private final String[] args;

	StartupThread(String[] args) {
		this.args = args;
	}

	@Override
	public final void run() {
		Desktop.main(args);
	}
}
