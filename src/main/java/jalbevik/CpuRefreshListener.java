/*
 * Each action event fetches the CPU figure from the web service into Desktop.cpuLoad.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CpuRefreshListener implements ActionListener {
	CpuRefreshListener() {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Desktop.cpuLoad = WebServiceAPI.getCPU();
	}
}
