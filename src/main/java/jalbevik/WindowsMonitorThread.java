package jalbevik;

/**
 * Started by Jalbevik.main on Windows only: measures the processor utility of this machine over and over
 * with typeperf (Desktop.getCPU, a Windows tool; one sample takes about a second). CpuSampleTask shows the
 * latest measurement as Desktop.cpu.
 */
final class WindowsMonitorThread extends Thread {

	// the latest processor utility, 0..1
	static volatile double processorUtility = 0;

	@Override
	public final void run() {
		while (true) {
			processorUtility = Desktop.getCPU();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
