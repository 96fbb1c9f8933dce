package jalbevik;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Fills a formula table {name, equation, description, shared} with the
 * company's saved formulas whose name, equation or description hold all
 * (AND) or any (OR) of the upper-case filter words; all of them for an empty
 * filter.
 */
final class FormulaThread extends Thread {

	private JTable formulaTable;
	private String filter;
	private String operator;

	FormulaThread(JTable formulaTable, String filter, String operator) {
		this.formulaTable = formulaTable;
		this.filter = filter;
		this.operator = operator;
	}

	public final void run() {
		String[][] formulas = WebServiceOps.getOpFormulaList(Desktop.companyid);
		if (formulas == null) {
			return;
		}
		String[] words = filter.trim().split("\\s+");
		Vector rows = new Vector();
		for (String[] formula : formulas) {
			String text = String.join(" ", Arrays.copyOf(formula, Math.min(3, formula.length))).toUpperCase();
			if (matches(text, words)) {
				rows.add(new Vector(Arrays.asList(formula)));
			}
		}
		EventQueue.invokeLater(() -> {
			DefaultTableModel model = (DefaultTableModel) formulaTable.getModel();
			model.setRowCount(0);
			for (Object row : rows) {
				model.addRow((Vector) row);
			}
		});
	}

	private boolean matches(String text, String[] words) {
		int searched = 0;
		int found = 0;
		for (String word : words) {
			if (!word.equals("")) {
				searched++;
				if (text.contains(word)) {
					found++;
				}
			}
		}
		return searched == 0 || (operator.equals("OR") ? found > 0 : found == searched);
	}
}
