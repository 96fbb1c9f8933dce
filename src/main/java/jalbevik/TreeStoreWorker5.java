package jalbevik;

/**
 * Started by CommonMethods.storeTree: fetches the live chart tree from the
 * server, stores it in files/tml when it changed and keeps its model in CommonMethods.tml.
 */
final class TreeStoreWorker5 extends Thread {

	public final void run() {
		CommonMethods.tml = CommonMethods.updateAndStoreTreeModel("live", "firstlayerpath@|+@|+AND", null, CommonMethods.tmlPath);
	}
}
