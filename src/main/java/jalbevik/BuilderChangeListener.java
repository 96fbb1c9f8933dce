/*
 * Forwards every Swing change event to the formula builder so its panes repaint; the event itself
 * is never read.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BuilderChangeListener implements ChangeListener {
	private FrmChartFormulaBuilder builder;

	BuilderChangeListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void stateChanged(ChangeEvent arg0) {
		this.builder.repaintPanes();
	}
}
