/*
 * Times one HTTPS GET to a host in milliseconds, packaged as a Callable so that several hosts can
 * be timed in parallel and their Long results compared.
 */
package jalbevik;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

public class PingThread implements Callable{
	private String host;
	private boolean useHttps;
	
	PingThread(String host_input, boolean https_flag) {
		host = host_input;
		useHttps = https_flag;
	}
	@Override
	public Long call() {
		return pingSpeed(host,useHttps);
	}
	
	// The check always goes over HTTPS; a failed request reports 100000000
	public long pingSpeed(String host ,boolean https_flag) {
		// The large default remains when the request fails, so a failed host ranks behind any real
		// time.
		Long tsLong1,tsLong2=100000000L;
		tsLong1 = new GregorianCalendar().getTimeInMillis();
		URL url;
		
		try (Socket soc = new Socket()){
			url = new URL("https://"+host);
		       
			HttpsURLConnection uc;
			// The proxy from AutoProxy is used whenever one is set.
			if(AutoProxy.pac==null)
				uc = (HttpsURLConnection)url.openConnection();
			else
				uc = (HttpsURLConnection)url.openConnection(AutoProxy.pac);
			// Connecting and reading each time out after 3000 ms.
			uc.setConnectTimeout(3000);
			uc.setReadTimeout(3000);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("User-Agent", "Mozilla/5.0");
			uc.getContent();
			// The elapsed time covers connecting, sending and reading the content, e.g. a start of
			// 1000 and an end of 1250 give 250.
			tsLong2 = new GregorianCalendar().getTimeInMillis()-tsLong1;
			uc.disconnect();
			}catch (IOException e) {
			}
		System.out.println("speed = "+host+" "+tsLong2);
		return tsLong2;	
	}

}
