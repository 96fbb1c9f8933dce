package jalbevik;

/**
 * Started by CommonMethods.storeTree: fetches the live table tree (live lists, RTD) from the
 * server, stores it in files/tmt when it changed and keeps its model in CommonMethods.tmt.
 */
final class TreeStoreWorker4 extends Thread {

	public final void run() {
		CommonMethods.tmt = CommonMethods.updateAndStoreTreeModel("live", "firstlayerpathtable@|+@|+AND", null, CommonMethods.tmtPath);
	}
}
