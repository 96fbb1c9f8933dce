package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FilterKeyListener extends KeyAdapter {
	private FrmBloomberg bloomberg;

	FilterKeyListener(FrmBloomberg bloomberg) {
		this.bloomberg = bloomberg;
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
		this.bloomberg.gradientPane.repaint();
		// The timer restarts only after refiltering.
		this.bloomberg.timer.stop();
		// Delete clears the filter, backspace drops its last character, and other control
		// characters are ignored.
		if (evt.getKeyChar() == '\u007f') {
			this.bloomberg.filterText = "";
        } else if (evt.getKeyChar() == '\b') {
			// Skips an empty filter, where substring would get -1.
			if (this.bloomberg.filterText.length() - 1 >= 0) {
				this.bloomberg.filterText = this.bloomberg.filterText.substring(0, this.bloomberg.filterText.length() - 1);
			}
        } else if (!Character.isISOControl(evt.getKeyChar())) {
			FrmBloomberg frmBloomberg = this.bloomberg;
			frmBloomberg.filterText = frmBloomberg.filterText + evt.getKeyChar();
        }
		this.bloomberg.messageLabel.setText("Filter: " + this.bloomberg.filterText);
		this.bloomberg.filterTable(this.bloomberg.filterText);
		this.bloomberg.timer.start();
		this.bloomberg.gradientPane.repaint();
	}
}
