package jalbevik;

/**
 * Started by CommonMethods.storeTree: fetches the functions of curves (the
 * Functions tree of the formula builder for curves) from the server, stores
 * them in files/tmfc and keeps the model in CommonMethods.tmfc.
 */
final class TreeStoreWorker7 extends Thread {

	public final void run() {
		CommonMethods.tmfc = TreeStoreWorker6.storeFunctionTree("curve", CommonMethods.tmfcPath);
	}
}
