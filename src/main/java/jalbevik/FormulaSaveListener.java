/*
 * Checks and saves a formula from the create-formula form. The formula and equation must both be
 * non-empty, and the web service must report the formula name unused; otherwise a translated
 * message box explains why and the dialog stays open. A valid formula is sent to the web service
 * as one record joined by "@|+". It is then added as a new row to the given table or written over
 * the table's selected row, and the dialog closes.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Formula save button listener.
 */
final class FormulaSaveListener implements ActionListener {
	private FrmCreateFormula formula;
	/**
	 * Empty for a new formula; a non-empty value names the formula being edited and selects the
	 * update branch.
	 */
	private final String formulaName;
	/**
	 * Table that gets the new or changed row; the update branch allows it to be null.
	 */
	private final JTable table;
	
	FormulaSaveListener(FrmCreateFormula f, String n, JTable t) {
		formula = f;
		formulaName = n;
		table = t;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if (formula.formulaArea.getText().length() == 0) {
			new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
					 SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					 SQLiteAPI.getTranslate("Formula cannot be blank.", Jalbevik.lang), true, 250, 250);
			// Nimbus is set again after each message box, as in every other branch.
			CommonMethods.setLookFeel("Nimbus");
			return;
		}
		if (formula.equationArea.getText().length() == 0) {
			new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
					 SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					 SQLiteAPI.getTranslate("Equation cannot be blank.", Jalbevik.lang), true, 250, 250);
			CommonMethods.setLookFeel("Nimbus");
			return;
		}
		
		if (formula.formulaArea.getText().length() != 0 && formula.equationArea.getText().length() != 0) {
			// The check replies "0" when the name is free; any other reply is treated as already
			// used.
			if (!WebServiceOps.getOpCheckFormula(formula.formulaArea.getText()).equals("0")) {
				new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
						 SQLiteAPI.getTranslate("Formula", Jalbevik.lang) + " "  +
						 formula.formulaArea.getText().toString() + " " + 
						 SQLiteAPI.getTranslate("is already used.", Jalbevik.lang), true, 350, 300);
				CommonMethods.setLookFeel("Nimbus");
			} else {
				// Joins five fields in order: the name, equation, description, share flag and fn.
				String sep = "@|+";
				// With an empty formulaName, fn becomes the typed formula text, which cannot be
				// empty here. So fn differs from formulaName and the add branch below runs, while
				// a non-empty formulaName reaches the update branch.
				String fn = formulaName.equals("") ? formula.formulaArea.getText().toString() : formulaName;
				// replaceAll("\\W", "_") turns every non-word character into an underscore, so "my
				// rate%" is stored as "my_rate_"; the table gets the same name.
				WebServiceAPI.opISQ("formula", formula.formulaArea.getText().toString().
						replaceAll("\\W", "_") +
						sep + formula.equationArea.getText().toString() + sep +
						formula.descriptionArea.getText().toString() + sep +
						formula.shareCheckBox.isSelected() + sep + fn, WebServiceAPI.loginToken());
				if (!fn.equals(formulaName)) {
					DefaultTableModel model = (DefaultTableModel) table.getModel();		
					model.addRow(new Object[] {formula.formulaArea.getText().toString().
							replaceAll("\\W", "_"),
							formula.equationArea.getText().toString(),
							formula.descriptionArea.getText().toString(),
							String.valueOf(formula.shareCheckBox.isSelected())});
					new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
							SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
							SQLiteAPI.getTranslate("Formula is created successfully.", Jalbevik.lang), true, 250, 150);
					CommonMethods.setLookFeel("Nimbus");
				} else {
					if (table != null) { // the chart's cell editor opens the form without a formula table
						// Columns 0 to 3 of the selected row get the name, equation, description
						// and share flag.
						table.getModel().setValueAt(formula.formulaArea.getText().toString().
								replaceAll("\\W", "_"), table.getSelectedRow(), 0);
						table.getModel().setValueAt(formula.equationArea.getText().toString(),
								table.getSelectedRow(), 1);
						table.getModel().setValueAt(formula.descriptionArea.getText().toString(),
								table.getSelectedRow(), 2);
						table.getModel().setValueAt(String.valueOf(formula.shareCheckBox.isSelected()),
								table.getSelectedRow(), 3); 
					}
					new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
							SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
							SQLiteAPI.getTranslate("Formula is changed successfully.", Jalbevik.lang), true, 250, 150);
					CommonMethods.setLookFeel("Nimbus");
				}
				// The dialog is closed only after a save; failed checks return earlier or skip
				// this line and leave it open.
				formula.dialog.dispose();
			}
		}
	}
}
