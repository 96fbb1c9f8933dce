package jalbevik;

/**
 * Started by CommonMethods.storeTreeExcel (for the add-in): fetches the tree of the permission group editor from the
 * server, stores it in files/tmp when it changed and keeps its model in CommonMethods.tmp.
 */
final class ExcelTreeStoreWorker3 extends Thread {

	public final void run() {
		CommonMethods.tmp = CommonMethods.updateAndStoreTreeModel("hist", "firstlayerpathgroup@|+@|+AND", null, CommonMethods.tmpPath);
	}
}
