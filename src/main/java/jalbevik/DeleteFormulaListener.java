/*
 * Deletes the formula in the selected row of the shared formula table once the user confirms. The
 * name from column 0 is shown in a modal yes/no box; on Yes a server check decides the outcome: a
 * reply of "0" sends a delete request with the login token, removes the row locally and reports
 * success, while any other reply shows a message that the formula was not created by this user and
 * leaves the table as it is.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.table.DefaultTableModel;

final class DeleteFormulaListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	DeleteFormulaListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		JDialog jdialog = (JDialog) builder.mainPanel.getTopLevelAncestor();
		// With no row selected getSelectedRow returns -1 and getValueAt fails, so a row must be
		// selected before this runs.
		String strFormula = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 0).toString();
		CommonMethods.setLookFeel("Metal");
		QuestionBox questionBox = new QuestionBox(jdialog, CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
				SQLiteAPI.getTranslate("Are you sure you want to delete the", Jalbevik.lang) + " \n" +
				SQLiteAPI.getTranslate("formula", Jalbevik.lang) + " " + strFormula + "?", true);
		
		String strYes = questionBox.getSelectionValue();	
		
		// Only the exact string Yes goes on; any other value ends the handler with nothing
		// changed.
		if (strYes.equals("Yes")) {
	        String strReturn = WebServiceOps.getOpCheckFormula(strFormula);
	        
	        if (strReturn.equals("0")) {
		        WebServiceAPI.opISQ("deleteformula", strFormula, WebServiceAPI.loginToken());
		        ((DefaultTableModel) FrmChartFormulaBuilder.formulaTable.getModel()).removeRow(FrmChartFormulaBuilder.formulaTable.getSelectedRow());
				CommonMethods.setLookFeel("Metal");
				MsgBox msgBox = new MsgBox(jdialog, CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
						SQLiteAPI.getTranslate("Formula is deleted successfully.", Jalbevik.lang), true, 250, 250);
	        }
	        else {
				CommonMethods.setLookFeel("Metal");
				MsgBox msgBox = new MsgBox(jdialog, CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
						SQLiteAPI.getTranslate("Formula cannot be deleted because", Jalbevik.lang) + " \n" +
								SQLiteAPI.getTranslate("it was not created by you.", Jalbevik.lang), true, 250, 250);
	        }
		}
	}
	
}
