/*
 * Repaints the formula builder's panes whenever the watched component gains or loses focus; the
 * focus event's details are never read.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class BuilderFocusListener implements FocusListener {
	private FrmChartFormulaBuilder builder;

	BuilderFocusListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void focusGained(FocusEvent arg0) {
		this.builder.repaintPanes();
	}

	@Override
	public final void focusLost(FocusEvent arg0) {
		this.builder.repaintPanes();
	}
}
