/*
 * Keeps one WebSocket link open. run works on its own thread. It builds a ws or wss address from
 * the configured URL or a fallback host, sets up a Jetty HTTP and WebSocket client with an
 * optional proxy, and calls connect every five seconds until the shared static connected flag
 * turns true. reconnect does the same setup on the calling thread, stops the previous client
 * first, then starts one thread per key in RTD_CS.topics. Both methods write the client, upgrade
 * request and URI into static fields, so the latest call replaces what the other built.
 */
package jalbevik;

import java.net.URI;
import java.util.Set;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.HttpProxy;
import org.eclipse.jetty.client.ProxyConfiguration;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;

public class WebSocketAPI extends Thread{
    /**
     * Ends both retry loops once it is true; within this class it is only ever set to false, in
     * reconnect.
     */
    public static boolean connected=false;
    public static int counter=0;
	private static String filesPath=CommonMethods.getCurr()+"/files/";
	private static String fallbackHost="www.wshost.example/datalink/log2.html";
	/**
	 * Runs once when the class loads, so the host lookup happens before run or reconnect is first
	 * called.
	 */
	private static String hostAddress=WebServiceAPI.wsocketip(fallbackHost);
	public static boolean checklogin=false;
	private static String cnLogPath=filesPath+"cn",serverUri;
	private String hostName;
	public static int rr=0;
	public static SecureSocketClient wsc=new SecureSocketClient();
	
	private static WebSocketClient webSocketClient;
	private static ClientUpgradeRequest upgradeRequest;
    
	public void run(){
		hostName=WebServiceAPI.primaryUrl.replace("https://", "").replace("http://", "").replace("/datalink/", "");
		if(hostName.equals(""))hostName=hostAddress;
		System.out.println("company_id="+Desktop.companyid);
		System.out.println("host="+hostName);
		// Listed company ids always connect to the central server
		if(Desktop.companyid.equals("1")||Desktop.companyid.equals("13")||Desktop.companyid.equals("21")||Desktop.companyid.equals("125")||
				Desktop.companyid.equals("149")||Desktop.companyid.equals("219")||Desktop.companyid.equals("228")||Desktop.companyid.equals("231")||Desktop.companyid.equals("171")||Desktop.companyid.equals("9"))serverUri="wss://www.wshost.example/datalink/webSocketServer";
		else{
			// A check result of "0" selects plain ws; any other value selects wss on the same host
			// and path.
			if(WebServiceAPI.checkSSL().equals("0"))
				serverUri="ws://"+hostName+"/datalink/webSocketServer";
			else serverUri="wss://"+hostName+"/datalink/webSocketServer";
		}
		SslContextFactoryRelaxed sslContextFactory=new SslContextFactoryRelaxed();
		CommonMethods.readFile(cnLogPath);
		boolean flag=Jalbevik.autoProxyFlag;
		sslContextFactory.setTrustAll(false);
		HttpProxy proxy;
		HttpClient httpClient=new HttpClient(sslContextFactory);
		httpClient.setFollowRedirects(false);
		httpClient.setTCPNoDelay(true);
		ProxyConfiguration proxyConfig=httpClient.getProxyConfiguration();
		// Assigns and tests in one step, so a proxy is added only when AutoProxy.httppac is
		// non-null.
		if((proxy=AutoProxy.httppac)!=null)
			proxyConfig.getProxies().add(proxy);
		upgradeRequest=new ClientUpgradeRequest();
		webSocketClient=new WebSocketClient(httpClient);
		// A zero idle timeout lets Jetty keep an idle connection open indefinitely; text messages
		// up to 10,000,000 characters are buffered.
		webSocketClient.setMaxIdleTimeout(0);
		webSocketClient.setMaxTextMessageBufferSize(10000000);
	        try {
	        	// The HTTP client must be started before the WebSocket client that uses it.
	        	httpClient.start();
	            webSocketClient.start();
	            System.out.println("Connected to " + serverUri);
				// connect returns without waiting for the handshake, so the five-second sleep
				// gives it time to set connected before the loop below tests the flag.
				webSocketClient.connect(wsc, new URI(serverUri), upgradeRequest);
				Thread.sleep(5000);
			} catch (Exception e) {
	            e.printStackTrace();
			}
		// Keep retrying until the socket reports a connection
		while(!connected) {
			try {
	            Thread.sleep(5000);
				// Each failed attempt only prints its stack trace, so the loop keeps retrying
				// every five seconds with no limit.
				webSocketClient.connect(wsc, new URI(serverUri), upgradeRequest);
				System.out.println("Connected back to " + hostAddress);
			} catch (Exception e) {
            e.printStackTrace();
			}
		}
	}
	
	public static void reconnect(){
		connected=false;
		String host=WebServiceAPI.primaryUrl.replace("https://", "").replace("http://", "").replace("/datalink/", "");
		if (!connected) {
			if(host.equals(""))host=WebServiceAPI.wsocketip(fallbackHost);
			// If the host does not answer the ping, nothing is rebuilt and the old client stays as
			// it was.
			if (WebServiceAPI.pingHost(host)) {
				if(Desktop.companyid.equals("1")||Desktop.companyid.equals("13")||Desktop.companyid.equals("21")||Desktop.companyid.equals("125")||
						Desktop.companyid.equals("149")||Desktop.companyid.equals("219")||Desktop.companyid.equals("228")||Desktop.companyid.equals("231")||Desktop.companyid.equals("171")||Desktop.companyid.equals("9"))serverUri="wss://www.wshost.example/datalink/webSocketServer";
				else{
					if(WebServiceAPI.checkSSL().equals("0"))
						serverUri="ws://"+host+"/datalink/webSocketServer";
					else serverUri="wss://"+host+"/datalink/webSocketServer";
				}
				SslContextFactoryRelaxed sslContextFactory=new SslContextFactoryRelaxed();
				CommonMethods.readFile(cnLogPath);
				boolean flag=Jalbevik.autoProxyFlag;
				sslContextFactory.setTrustAll(false);
				HttpProxy proxy;
				// The old client and its HTTP client are stopped before the static fields are
				// replaced; otherwise they would keep running with no reference left to them.
				if(webSocketClient!=null){
					try {
						webSocketClient.stop();
						webSocketClient.getHttpClient().stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				HttpClient httpClient=new HttpClient(sslContextFactory);
				httpClient.setFollowRedirects(false);
				httpClient.setTCPNoDelay(true);
				ProxyConfiguration proxyConfig=httpClient.getProxyConfiguration();
				if((proxy=AutoProxy.httppac)!=null)
					proxyConfig.getProxies().add(proxy);
				upgradeRequest=new ClientUpgradeRequest();
				webSocketClient=new WebSocketClient(httpClient);
				webSocketClient.setMaxIdleTimeout(0);
				webSocketClient.setMaxTextMessageBufferSize(10000000);
			        try {
			        	httpClient.start();
			            webSocketClient.start();
						webSocketClient.connect(wsc, new URI(serverUri), upgradeRequest);
					} catch (Exception e) {
			            e.printStackTrace();
					}
				System.out.println("Connected back to " + hostAddress);
				// This loop blocks the caller until connected is true, so the topic threads below
				// start only after a connection.
				while(!connected) {
					try {
			            Thread.sleep(5000);
						webSocketClient.connect(wsc, new URI(serverUri), upgradeRequest);
						System.out.println("Connected back to " + hostAddress);
					} catch (Exception e) {
	            e.printStackTrace();
					}
				}

				// Resubscribe every known topic on its own thread
				Set<Long> keys=RTD_CS.topics.keySet();
				System.out.println(RTD_CS.topics.entrySet().size());
				Thread t;
				// Starts one new thread per topic key, so all the resubscriptions run at the same
				// time.
				for(Long l:keys){
					 t=new Thread(new RtdReconnectRunnable(l));
					 t.start();
				}
				
			}
			
		}
	}
}
