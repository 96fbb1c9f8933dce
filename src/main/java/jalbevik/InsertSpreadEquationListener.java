/*
 * Opens a spread query dialog beside the owner dialog, inserts the equation it returns at the
 * caret of the equation pane, and rebuilds the pane from its resulting text.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

final class InsertSpreadEquationListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	InsertSpreadEquationListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		Point pt = builder.ownerDialog.getLocation();
		// The offset grows with the scale: at 1.0 the dialog opens 850 pixels right of and 250
		// below the owner's corner, at 1.5 it opens 1275 and 375 away.
		pt.setLocation(pt.getX() + (int) (850 * builder.scale), pt.getY() + (int) (250 * builder.scale));
		FrmSpreadQuery frmSpreadQuery = new FrmSpreadQuery(builder.ownerDialog, pt, false, "Equation");
		String ckString = frmSpreadQuery.getEquation();

		StyledDocument doc = builder.txtPaneEquation.getStyledDocument();
		try {
			// A leading space keeps the new equation apart from any text before the caret.
			doc.insertString(builder.txtPaneEquation.getCaretPosition(), " " + ckString, null);
		}
		catch (BadLocationException locationexception) {
			locationexception.printStackTrace();
		}
		
		String equation = builder.getEquationString(builder.txtPaneEquation);
		
		// Clearing and refilling sends the whole text through setEquationText, not only the
		// inserted part.
		builder.txtPaneEquation.setText("");
		
		builder.setEquationText(equation, "");		
	}
	
}
