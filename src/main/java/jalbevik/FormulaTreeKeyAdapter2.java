/*
 * When F9 is pressed in the builder form's internal tree, the data of the selected node is
 * previewed by name. Every key press and release also repaints the form's panes.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FormulaTreeKeyAdapter2 extends KeyAdapter {
	private FrmChartFormulaBuilder form;

	FormulaTreeKeyAdapter2(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void keyPressed(KeyEvent e) {
		form.repaintPanes();
		if (e.getKeyCode() == 120) { // F9
			TreePath tp = form.internalTree.getSelectionPath();
			DefaultMutableTreeNode dtm = (DefaultMutableTreeNode) tp
					.getLastPathComponent();
			form.mainPanel.getTopLevelAncestor();
			// The name is the part before " - ", cut down to its last "|" segment, so "grp|sales -
			// x" gives "sales". A node must be selected for this to work.
			String str = dtm.toString().split(" - ", -1)[0];
			String name = str.split("\\|", -1)[str.split("\\|", -1).length - 1];
			FrmChartFormulaBuilder.previewData(form, name);
		}
		form.repaintPanes();

	}

	public final void keyReleased(KeyEvent e) {
		form.repaintPanes();
	}
}
