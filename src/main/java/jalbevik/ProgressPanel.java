package jalbevik;

import javax.swing.JProgressBar;

/**
 * Keeps a progress bar moving while a symbol search runs; the search stops
 * this thread when its results are in.
 */
final class ProgressPanel extends Thread {

	private final JProgressBar progressBar;

	ProgressPanel(JProgressBar progressBar) {
		super();
		this.progressBar = progressBar;
		setDaemon(true);
	}

	@Override
	public void run() {
		int min = progressBar.getMinimum();
		int max = progressBar.getMaximum();
		int step = Math.max(1, (max - min) / 50);
		while (true) {
			int value = progressBar.getValue() + step;
			if (value > max) {
				value = min;
			}
			progressBar.setValue(value);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
