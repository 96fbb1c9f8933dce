package jalbevik;

import java.awt.EventQueue;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Loads the Freepoint symbol tree of one date type ("Curve", "FX", "Stocks")
 * from the tree service and puts it on FrmFreepoint's tree. The leaves come
 * as "name - description::symbol", which FrmFreepoint.insertFreepointCall
 * takes apart.
 */
final class FreepointTreeThread extends Thread {

	private final String type;
	private final JTree tree;

	FreepointTreeThread(String type, JTree tree) {
		this.type = type;
		this.tree = tree;
	}

	@Override
	public final void run() {
		String oper = "@|+";
		// same request shape as the series and curve trees (firstlayerpath, firstlayerpathcurve): tree name, filter, operator
		String request = "firstlayerpathfreepoint" + type.toLowerCase() + oper + oper + "AND";
		DefaultTreeModel model = CommonMethods.updateTreeModel("hist", request, null, null);
		EventQueue.invokeLater(() -> tree.setModel(model));
	}
}
