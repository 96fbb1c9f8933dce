/*
 * Repaints the formula builder's panes whenever a caret update arrives. The event's dot and mark
 * positions are not read.
 */
package jalbevik;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class EquationCaretListener implements CaretListener
{  
	private FrmChartFormulaBuilder builder;
	EquationCaretListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void caretUpdate(CaretEvent arg0) {
		builder.repaintPanes();
    }
}
