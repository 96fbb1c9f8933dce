/*
 * Repaints the builder's panes both when focus arrives and when it leaves, so either move
 * refreshes the display.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener implements FocusListener {

	private FrmChartFormulaBuilder builder;

	FocusRefreshListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void focusGained(FocusEvent focusevent) {
		builder.repaintPanes();
	}

	public final void focusLost(FocusEvent focusevent) {
		builder.repaintPanes();
	}
	
}
