/*
 * Timespread button of the live spread query: it sets two periods and has the form refresh which
 * period fields are visible.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimespreadListener implements ActionListener {
	private FrmSpreadQueryLive live;

	TimespreadListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// timespread/box: two periods
		live.periodCount = 2;
		live.refreshPeriodVisibility();
	}
}
