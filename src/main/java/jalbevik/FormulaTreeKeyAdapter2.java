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
		form.syncState();
		if (e.getKeyCode() == 120) { // F9
			TreePath tp = form.formulaTree.getSelectionPath();
			DefaultMutableTreeNode dtm = (DefaultMutableTreeNode) tp
					.getLastPathComponent();
			form.parentPanel.getTopLevelAncestor();
			String str = dtm.toString().split(" - ", -1)[0];
			String name = str.split("\\|", -1)[str.split("\\|", -1).length - 1];
			form.showDetails(name);
		}
		form.syncState();

	}

	public final void keyReleased(KeyEvent e) {
		form.syncState();
	}
}
