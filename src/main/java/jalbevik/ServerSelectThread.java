/*
 * Reads Desktop.cnFile on a background thread. The content "0" selects the normal server list and
 * anything else the cn list; the fastest secondary URL is then chosen.
 */
package jalbevik;

final class ServerSelectThread extends Thread
{
	ServerSelectThread() {
	}

	@Override
	public final void run() {
		String serverStr = CommonMethods.readFile(Desktop.cnFile);
		if (serverStr.equals("0")) {
			WebServiceAPI.hosts2 = WebServiceAPI.serverips(Desktop.normalServiceLogUrl);
        } else {
			WebServiceAPI.hosts2 = WebServiceAPI.serverips(Desktop.cnLogUrl);
        }
		WebServiceAPI.secondaryUrl = WebServiceAPI.getFastestURL2("");
    }
}
