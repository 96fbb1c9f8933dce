/*
 * Background thread that calls WebServiceAPI.opMsp with its server URL and key, then adds the
 * first non-empty page to WebServiceOps.pages.
 */
package jalbevik;

final class OpMspFetchThread extends Thread {
	
	private final String serverUrl;
	private final String key;

	OpMspFetchThread(String serverUrl, String key) {
		this.serverUrl = serverUrl;
		this.key = key;
	}

	@Override 
	public final void run() {
		
			String fPage = "";
			
			//retry until a non-empty page arrives
			while(fPage.length() == 0) {
				fPage = WebServiceAPI.opMsp(serverUrl, key);
			}
			WebServiceOps.pages.add(fPage);
	}
}
