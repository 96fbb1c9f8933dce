/*
 * Repaints the FrmBloomberg window's gradient pane on every table model change, whatever rows or
 * columns the event covers.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableRepaintListener implements TableModelListener {
	private FrmBloomberg bloomberg;

	TableRepaintListener(FrmBloomberg bloomberg2) {
		this.bloomberg = bloomberg2;
	}

	@Override
	public final void tableChanged(TableModelEvent evt) {
		this.bloomberg.gradientPane.repaint();
	}
}
