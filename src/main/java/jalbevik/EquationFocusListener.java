/*
 * Repaints the formula builder's panes whenever the component gains or loses keyboard focus,
 * treating both changes the same way.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EquationFocusListener implements FocusListener
{
	private FrmChartFormulaBuilder builder;
	EquationFocusListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void focusGained(FocusEvent evt)
    {
		builder.repaintPanes();
    }
    public final void focusLost(FocusEvent evt)
    {
		builder.repaintPanes();
    }
}
