package jalbevik;

final class ServerSelectThread extends Thread
{
	ServerSelectThread() {
	}

	@Override
	public final void run() {
		String serverStr = CommonMethods.readFile(Desktop.flagPath);
		if (serverStr.equals("0")) {
			WebServiceAPI.hosts2 = WebServiceAPI.serverips(Desktop.primaryServers);
        } else {
			WebServiceAPI.hosts2 = WebServiceAPI.serverips(Desktop.secondaryServers);
        }
		WebServiceAPI.secondaryUrl = WebServiceAPI.getFastestURL2("");
    }
}
