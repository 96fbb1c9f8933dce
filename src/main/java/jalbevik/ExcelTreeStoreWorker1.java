package jalbevik;

/**
 * Started by CommonMethods.storeTreeExcel (for the add-in): fetches the series tree from the
 * server, stores it in files/tms when it changed and keeps its model in CommonMethods.tms.
 */
final class ExcelTreeStoreWorker1 extends Thread {

	public final void run() {
		CommonMethods.tms = CommonMethods.updateAndStoreTreeModel("hist", "firstlayerpath@|+@|+AND", null, CommonMethods.tmsPath);
	}
}
