/*
 * Repaints the formula builder's panes whenever an action event fires, whatever component or
 * command produced it.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuilderRefreshAction implements ActionListener {
	private FrmChartFormulaBuilder builder;
	BuilderRefreshAction(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	public final void actionPerformed(ActionEvent e)
	{
		builder.repaintPanes();
	}



}
