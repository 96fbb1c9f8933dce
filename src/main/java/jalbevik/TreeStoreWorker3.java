package jalbevik;

/**
 * Started by CommonMethods.storeTree: fetches the tree of the permission group editor from the
 * server, stores it in files/tmp when it changed and keeps its model in CommonMethods.tmp.
 */
final class TreeStoreWorker3 extends Thread {

	public final void run() {
		CommonMethods.tmp = CommonMethods.updateAndStoreTreeModel("hist", "firstlayerpathgroup@|+@|+AND", null, CommonMethods.tmpPath);
	}
}
