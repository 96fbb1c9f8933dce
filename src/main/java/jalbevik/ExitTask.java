/*
 * Takes a workbook events handler it never stores; running it ends the JVM with status zero.
 */
package jalbevik;

final class ExitTask implements Runnable {
	ExitTask(WorkbookEventsHandler workbookEventsHandler) {
	}
	/**
	 * Exits the application.
	 */
	@Override public final void run() {
		System.exit(0);
	}
}
