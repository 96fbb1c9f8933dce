/*
 * Disposes the live spread query dialog when the action this listener is registered on fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {
	private FrmSpreadQueryLive live;

	CancelListener2(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		live.dialog.dispose();
	}
}
