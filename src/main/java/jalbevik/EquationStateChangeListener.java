/*
 * Repaints the formula builder's panes whenever a change event arrives, without inspecting its
 * source or contents.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EquationStateChangeListener implements ChangeListener
{
	private FrmChartFormulaBuilder builder;
	EquationStateChangeListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void stateChanged(ChangeEvent evt)
    {
    	builder.repaintPanes();
    }
}
