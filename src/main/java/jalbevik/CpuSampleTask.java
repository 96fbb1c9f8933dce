package jalbevik;

import java.util.TimerTask;

/**
 * Every second (Jalbevik.main, when files/checkcpu is "1"): Desktop.cpu takes the latest processor
 * utility measured by WindowsMonitorThread. Where no measurement is made (not Windows) it stays 0.
 */
final class CpuSampleTask extends TimerTask {

	@Override
	public final void run() {
		Desktop.cpu = WindowsMonitorThread.processorUtility;
	}
}
