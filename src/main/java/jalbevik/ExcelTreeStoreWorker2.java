package jalbevik;

/**
 * Started by CommonMethods.storeTreeExcel (for the add-in): fetches the curve tree from the
 * server, stores it in files/tmc when it changed and keeps its model in CommonMethods.tmc.
 */
final class ExcelTreeStoreWorker2 extends Thread {

	public final void run() {
		CommonMethods.tmc = CommonMethods.updateAndStoreTreeModel("hist", "firstlayerpathcurve@|+@|+AND", null, CommonMethods.tmcPath);
	}
}
