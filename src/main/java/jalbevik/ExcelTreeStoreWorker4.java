package jalbevik;

/**
 * Started by CommonMethods.storeTreeExcel (for the add-in): fetches the live table tree (live lists, RTD) from the
 * server, stores it in files/tmt when it changed and keeps its model in CommonMethods.tmt.
 */
final class ExcelTreeStoreWorker4 extends Thread {

	public final void run() {
		CommonMethods.tmt = CommonMethods.updateAndStoreTreeModel("live", "firstlayerpathtable@|+@|+AND", null, CommonMethods.tmtPath);
	}
}
