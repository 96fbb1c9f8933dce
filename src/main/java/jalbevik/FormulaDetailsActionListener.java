/*
 * Reads the editor pane's selected text, strips every square bracket, looks up its details through
 * WebServiceOps, and passes the formula with the returned comment, abbreviated formula and cstOps
 * to the editor's createFormula.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormulaDetailsActionListener implements ActionListener {
	
	private WrapTableCellEditor editor;
	
	FormulaDetailsActionListener(WrapTableCellEditor editor) {
		this.editor = editor;
	}

	@Override 
	public final void actionPerformed(ActionEvent e) {
	
		// Every bracket is removed, not just the outer pair; a selection of [a]+[b] becomes the
		// key a+b.
		String formula = editor.getSelectionString(editor.editorPane, editor.editorPane.getSelectionStart(),editor.editorPane.getSelectionEnd()).replace("[", "").replace("]", "");
		String details[] = WebServiceOps.getOpFormulaDetails(formula);

		// Only entries 1 to 3 of the returned array are read.
		String comment = details[1];
		String abvFormula = details[2];
		String cstOps = details[3];

		editor.createFormula(formula, comment, abvFormula, cstOps);
	}

}
