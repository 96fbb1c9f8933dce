/*
 * Works like the first reload thread but reads tmfsPath. Both threads install their model into the
 * same formulaTree, so whichever finishes last decides which tree is shown.
 */
package jalbevik;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

final class ReloadSecondTreeModelThread extends Thread {
	private FrmChartFormulaBuilder form;

	ReloadSecondTreeModelThread(FrmChartFormulaBuilder form) {
		this.form = form;
	}
    
	public final void run() {
		DefaultTreeModel model = CommonMethods.loadTreeModelFromFile(FrmChartFormulaBuilder.tmfsPath);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) 
				model.getRoot();
		form.formulaTree.setModel(model);
		model.reload(root);
	}
}
