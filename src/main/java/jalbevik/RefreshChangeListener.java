/*
 * Repaints the builder's panes on every state change from its source, without reading the change
 * event.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshChangeListener implements ChangeListener {

	private FrmChartFormulaBuilder builder;

	RefreshChangeListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void stateChanged(ChangeEvent changeevent) {
		builder.repaintPanes();
	}
	
}
