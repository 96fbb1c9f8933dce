/*
 * Handles OK of the spread query dialog: passes the form to FrmSpreadQueryLive.addSpreadQuery,
 * then disposes the form's dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener {
	private FrmSpreadQueryLive live;

	OkListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSpreadQueryLive.addSpreadQuery(live);
		live.dialog.dispose();
	}
}
