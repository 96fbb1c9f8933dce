/*
 * Ends the JVM with status zero when run; the constructor ignores its handler argument.
 */
package jalbevik;

final class ExitRunnable implements Runnable {

	ExitRunnable(WorkbookEventsNoLockHandler workbookEventsNoLockHandler) {
		
	}
	public final void run() {
		System.exit(0);
	}
}
