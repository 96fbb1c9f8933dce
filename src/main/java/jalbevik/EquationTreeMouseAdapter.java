/*
 * Handles mouse input on the builder form's formula tree, and each handler repaints the form's
 * panes around its work. A right-button release opens the tree popup. A double-click press on a
 * leaf whose text contains " - " inserts a reference into the equation pane: the text "internal(",
 * then a colored button, then ")". The caret position is passed between these steps through the
 * static field ButtonExportTransferHandler.selectionStart.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class EquationTreeMouseAdapter extends MouseAdapter {
	private FrmChartFormulaBuilder form;

	EquationTreeMouseAdapter(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseClicked(MouseEvent e) {
		form.repaintPanes();
		form.repaintPanes();
	}

	public final void mouseReleased(MouseEvent e) {
		form.repaintPanes();
		// Button 3 is MouseEvent.BUTTON3, normally the right button, and the popup is shown on
		// release.
		if (e.getButton() == 3) {
			FrmChartFormulaBuilder.showTreePopup(form, e);
		}
		form.repaintPanes();
	}

	public final void mousePressed(MouseEvent e) {
		form.repaintPanes();
		// Double-clicks are detected on the press. The node is read from formulaTree's selection
		// path, so a node must already be selected when this runs.
		if (e.getClickCount() == 2) {
			TreePath tp = form.formulaTree.getSelectionPath();
			DefaultMutableTreeNode dtm = (DefaultMutableTreeNode) tp
					.getLastPathComponent();
			if (dtm.isLeaf()) { // 子结点
				if (dtm.toString().indexOf(" - ") != -1) {

					// The name is the text before the first " - ", cut down to its last "|"
					// segment. For the text "grp|sales - desc::total" the name is "sales".
					String name = dtm.toString().split(" - ", -1)[0];
					name = name.split("\\|", -1)[name.split("\\|", -1).length - 1];
					String[] split;

					split = dtm.toString().split(" - ", -1);

					String str = split[split.length - 1];

					// The last " - " segment must contain "::", because element 1 of its split is
					// taken. For the example above, str becomes "total".
					str = str.split("\\:\\:", -1)[1];

					if (str != null) {
						// The caret is read before the first insert so the text lands at the
						// user's cursor. It is read again after appendNewButton so the closing
						// parenthesis follows the button. The example gives internal( sales.total
						// ).
						ButtonExportTransferHandler.selectionStart = form.txtPaneEquation.getCaret()
								.getDot();
						StyledDocument doc = (StyledDocument) form.txtPaneEquation
								.getStyledDocument();
						try {
							doc.insertString(ButtonExportTransferHandler.selectionStart, "internal(",
									null);
						} catch (BadLocationException e1) {
							e1.printStackTrace();
						}
						form.appendNewButton(form.txtPaneEquation, name
								+ "." + str, CColor.colorBG5);
						ButtonExportTransferHandler.selectionStart = form.txtPaneEquation.getCaret()
								.getDot();
						try {
							doc.insertString(ButtonExportTransferHandler.selectionStart, ")", null);
						} catch (BadLocationException e1) {
							e1.printStackTrace();
						}

					} else {
						ButtonExportTransferHandler.selectionStart = form.txtPaneEquation.getCaret()
								.getDot();
						StyledDocument doc = (StyledDocument) form.txtPaneEquation
								.getStyledDocument();
						try {
							doc.insertString(ButtonExportTransferHandler.selectionStart, "internal(",
									null);
						} catch (BadLocationException e1) {
							e1.printStackTrace();
						}
						form.appendNewButton(form.txtPaneEquation, name
								+ ".null", CColor.colorBG5);
						ButtonExportTransferHandler.selectionStart = form.txtPaneEquation.getCaret()
								.getDot();
						try {
							doc.insertString(ButtonExportTransferHandler.selectionStart, ")", null);
						} catch (BadLocationException e1) {
							e1.printStackTrace();
						}

					}
				}
			}
		}
		form.repaintPanes();
	}
}
