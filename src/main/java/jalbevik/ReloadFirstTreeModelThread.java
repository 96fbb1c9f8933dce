/*
 * On its own thread, loads a tree model from the file at tmfcPath, installs it on the form's
 * formulaTree and reloads the model from its root.
 */
package jalbevik;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

final class ReloadFirstTreeModelThread extends Thread {

	private FrmChartFormulaBuilder form;

	ReloadFirstTreeModelThread(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void run() {
		DefaultTreeModel model = CommonMethods.loadTreeModelFromFile(FrmChartFormulaBuilder.tmfcPath);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		form.formulaTree.setModel(model);
		model.reload(root);
	}
}
