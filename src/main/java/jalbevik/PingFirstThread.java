/*
 * Probes a host with one GET request on its own thread, then records a base URL for it in a shared
 * WebServiceAPI field. run() calls pingSpeed, which picks http or https and sends the request
 * through AutoProxy.pac when that is set. On any IOException it waits two seconds. Afterward,
 * index 1 writes primaryUrl and any other index writes secondaryUrl, but only while that field is
 * still empty, so the first thread to get there fills the slot.
 */
package jalbevik;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.GregorianCalendar;

import javax.net.ssl.HttpsURLConnection;

public class PingFirstThread extends Thread{
	private String host;
	private int index;
	private boolean useHttps;
	PingFirstThread(String host_input, boolean https_flag, int i) {
		host = host_input;
		index = i;
		useHttps = https_flag;
	}
	
	@Override
	public void run() {
		pingSpeed(host,useHttps);
	}
	
	public void pingSpeed(String host ,boolean https_flag) {
		Long tsLong1,tsLong2;
		URL url;
		HttpURLConnection uc = null;
		// Stays http unless the https branch switches it; it becomes the scheme of the stored URL.
		String httpPath = "http://";
		
		tsLong1 = new GregorianCalendar().getTimeInMillis();
		
		if (https_flag) {
			httpPath = "https://";
			try (Socket soc = new Socket()){
				url = new URL("https://"+host);
			       
				if(AutoProxy.pac==null)
					uc = (HttpsURLConnection)url.openConnection();
				else
					uc = (HttpsURLConnection)url.openConnection(AutoProxy.pac);
				// One-second connect and read limits bound how long a probe runs before the
				// IOException path takes over.
				uc.setConnectTimeout(1000);
				uc.setReadTimeout(1000);
				uc.setRequestMethod("GET");
				uc.setRequestProperty("User-Agent", "Mozilla/5.0");
				uc.getContent();
				tsLong2 = new GregorianCalendar().getTimeInMillis();
				uc.disconnect();
			}catch (IOException e) {
				// an unreachable host is stored only when no host answered within the ping timeouts
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
			}
		}
		else {
			try (Socket soc = new Socket()){
				url = new URL("http://"+host);
				if(AutoProxy.pac==null)
					uc = (HttpURLConnection)url.openConnection();
				else
					uc = (HttpURLConnection)url.openConnection(AutoProxy.pac);
				uc.setConnectTimeout(1000);
				uc.setReadTimeout(1000);
				uc.setRequestMethod("GET");
				uc.setRequestProperty("User-Agent", "Mozilla/5.0");
				uc.getContent();
				tsLong2 = new GregorianCalendar().getTimeInMillis();
				uc.disconnect();
				}catch (IOException e) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
				}
			}
		}		
		if (index ==1) {
			if(WebServiceAPI.primaryUrl.equals(""))
				WebServiceAPI.primaryUrl = httpPath+host+"/datalink/";			   
		}
		else {
			if(WebServiceAPI.secondaryUrl.equals(""))
				WebServiceAPI.secondaryUrl = httpPath+host+"/datalink/";
		}
	}
}
