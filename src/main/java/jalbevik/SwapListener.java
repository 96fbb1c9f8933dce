/*
 * Swap button of the live spread query: it sets a single period and has the form refresh which
 * period fields are visible.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapListener implements ActionListener {
	private FrmSpreadQueryLive live;

	SwapListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// swap: one period
		live.periodCount = 1;
		live.refreshPeriodVisibility();
	}
}
