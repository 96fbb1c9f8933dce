/*
 * Repaints the formula builder's panes on every change event. It reads nothing from the event and
 * holds no state beyond the builder reference.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BuilderChangeListener2 implements ChangeListener {
	private FrmChartFormulaBuilder builder;
	BuilderChangeListener2(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	@Override
	public final void stateChanged(ChangeEvent e) {
		builder.repaintPanes();
	}
}
