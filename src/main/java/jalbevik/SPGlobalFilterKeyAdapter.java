/*
 * Keyboard handler that edits the FrmSPGlobal form's searchText one typed character at a time. It
 * shows the result in statusLabel, prints it to standard output and passes it to applyFilter. The
 * form's timer is stopped before the edit and started again afterwards.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalFilterKeyAdapter extends KeyAdapter {

	SPGlobalFilterKeyAdapter(FrmSPGlobal frmspglobal) {
		this.global = frmspglobal;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		// Stopping here and starting at the end means the timer is restarted after every
		// keystroke.
		this.global.timer.stop();

		if (event.getKeyChar() == KeyEvent.VK_DELETE) {
			this.global.searchText = "";
		} else if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			if (this.global.searchText.length() - 1 >= 0) {
				this.global.searchText = this.global.searchText.substring(0, this.global.searchText.length() - 1);
			}
		} else if (!Character.isISOControl(event.getKeyChar())) {
			this.global.searchText = String.valueOf(this.global.searchText) + event.getKeyChar();
		}

		this.global.statusLabel.setText("Filter: " + this.global.searchText);
		System.out.println(this.global.searchText);

		FrmSPGlobal.applyFilter(this.global, this.global.searchText);

		this.global.timer.start();
	}

	private FrmSPGlobal global;

}
