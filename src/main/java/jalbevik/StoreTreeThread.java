/*
 * On a background thread, calls CommonMethods.storeTree(0), then a WebServiceOps setter with
 * false.
 */
package jalbevik;

final class StoreTreeThread extends Thread
{
	@Override
	public final void run()
	{
		CommonMethods.storeTree(0);
		WebServiceOps.setOpMorningStarSourceString(false);
	}
}
