/*
 * Switches the live spread query form to three periods (fly), then refreshes which period inputs
 * it shows.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlyListener implements ActionListener {
	private FrmSpreadQueryLive live;

	FlyListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// fly: three periods
		live.periodCount = 3;
		live.refreshPeriodVisibility();
	}
}
