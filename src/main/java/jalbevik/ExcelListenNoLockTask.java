/*
 * Runnable whose only step is calling the no-lock invocation proxy method on its Excel listener.
 */
package jalbevik;

final class ExcelListenNoLockTask implements Runnable {
	private ExcelEventCom4j com4j;
	
	ExcelListenNoLockTask(ExcelEventCom4j com4j) {
		this.com4j = com4j;
	}
	
	@Override public final void run() {
		this.com4j.ExcelWithInvocationProxyNoLock();
	}
}
