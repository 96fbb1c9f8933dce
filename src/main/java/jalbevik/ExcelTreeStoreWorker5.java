package jalbevik;

/**
 * Started by CommonMethods.storeTreeExcel (for the add-in): fetches the live chart tree from the
 * server, stores it in files/tml when it changed and keeps its model in CommonMethods.tml.
 */
final class ExcelTreeStoreWorker5 extends Thread {

	public final void run() {
		CommonMethods.tml = CommonMethods.updateAndStoreTreeModel("live", "firstlayerpath@|+@|+AND", null, CommonMethods.tmlPath);
	}
}
