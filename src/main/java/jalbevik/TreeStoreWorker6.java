package jalbevik;

import java.io.IOException;

import javax.swing.tree.DefaultTreeModel;

/**
 * Started by CommonMethods.storeTree: fetches the functions of series (the
 * Functions tree of the formula builder, paths "group|function::help") from
 * the server, stores them in files/tmfs and keeps the model in
 * CommonMethods.tmfs.
 */
final class TreeStoreWorker6 extends Thread {

	public final void run() {
		CommonMethods.tmfs = storeFunctionTree("series", CommonMethods.tmfsPath);
	}

	// the file holds the list serialized with a header record, as the tree files do
	static DefaultTreeModel storeFunctionTree(String asset, String filePath) {
		String[] functions = WebServiceOps.getOpFunctionList(asset);
		if (functions != null) {
			try {
				CommonMethods.writeFile(filePath, CommonMethods.toString("H%|!" + String.join("%|!", functions)));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return CommonMethods.loadTreeModelFromFile(filePath);
	}
}
