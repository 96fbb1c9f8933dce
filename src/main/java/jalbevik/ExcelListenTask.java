/*
 * Runnable that prints its text, then starts the Excel listener's invocation proxy with the given
 * visibility flag.
 */
package jalbevik;

final class ExcelListenTask implements Runnable {
	private ExcelEventCom4j com4j;
	private final String text;
	private final boolean visible;
	
	ExcelListenTask(ExcelEventCom4j com4j, String text, boolean visible) {
		this.com4j = com4j;
		this.text = text;
		this.visible = visible;
	}
	
	@Override public final void run() {
		System.out.println(this.text);
		this.com4j.ExcelWithInvocationProxy(this.visible);
	}
}
