package jalbevik;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Refreshes each frame's dashboard in vector order, 50 ms apart; interrupts are printed and
 * ignored.
 */
final class ChartUpdateThread extends Thread {
	private final Vector<JFrame> frames;

	ChartUpdateThread(Vector<JFrame> vector) {
		this.frames = vector;
	}

	@Override
	public final void run() {
		for (int index = 0; index <= this.frames.size() - 1; index++) {
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			JFrame boardFrame = this.frames.elementAt(index);
			// The first content-pane component must be a DashBoard, or the cast throws.
			DashBoard board = (DashBoard) boardFrame.getContentPane().getComponent(0);
			int maxActivityCount = WebServiceAPI.getMaxActivity();
			double currentActivity = WebServiceAPI.getCPU();
			Desktop.rotateServer();
			// wait until the load drops below the allowed maximum and the host answers
			while (currentActivity > (double) maxActivityCount) {
				Desktop.rotateServer();
				// Retries every second on a rotated server, with no retry limit.
				while (!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)) {
					Desktop.rotateServer();
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				currentActivity = WebServiceAPI.getCPU();
			}
			Desktop.updateAllCharts(board);
		}
	}
}
