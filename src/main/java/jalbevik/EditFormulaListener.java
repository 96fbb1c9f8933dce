/*
 * Reads columns 0 to 3 of the selected formula-table row as strings and opens the create-formula
 * form prefilled with them for editing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditFormulaListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	EditFormulaListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		// Each cell goes through toString, so a null cell throws; with no row selected the index
		// is -1 and the read fails.
		String strFormula = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
				FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 0).toString();

		String strSymOne = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
				FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 1).toString();

		String strSymTwo = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
				FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 2).toString();

		String strOperator = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
				FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 3).toString();
		
		FrmChartFormulaBuilder.openCreateFormula(builder, strFormula, strSymOne, strSymTwo, strOperator);
	}
	
}
