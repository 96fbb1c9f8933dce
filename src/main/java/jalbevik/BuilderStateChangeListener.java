/*
 * Repaints the formula builder's panes on each change event. Like the other builder listeners, it
 * reads nothing from the event itself.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BuilderStateChangeListener implements ChangeListener {
	private FrmChartFormulaBuilder builder;
	BuilderStateChangeListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	public final void stateChanged(ChangeEvent e) {
		builder.repaintPanes();
	}
}
