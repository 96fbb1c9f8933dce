package jalbevik;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.eclipse.jetty.client.HttpProxy;

/**
 * The proxy the program connects through, from the network settings of the
 * login forms: files/Connection "1" = use the browser (system) settings, "2" =
 * direct connection; files/proxy holds "host:port" (or "scheme:host:port") of
 * a proxy given by hand. pac is null when no proxy is used; httppac is the
 * same proxy for the Jetty web socket client.
 */
final class AutoProxy {

	public static Proxy pac = null;
	public static HttpProxy httppac = null;

	private static boolean detected = false;

	private AutoProxy() {
	}

	/**
	 * Finds the proxy. With refresh false a proxy found before is kept; the
	 * login forms pass true after the user saved new settings.
	 */
	public static void getAutoProxy(boolean refresh) {
		if (detected && !refresh) {
			return;
		}
		detected = true;
		pac = null;
		httppac = null;

		String connection = CommonMethods.readFile(WebServiceAPI.connectionFile);
		if (connection == null) {
			connection = "1";
		}
		connection = connection.replace("\r", "").replace("\n", "");

		if (connection.equals("1")) {
			getBrowserProxy();
		} else {
			getSavedProxy();
		}
		System.out.println("Proxy: " + (pac == null ? "none" : pac.toString()));
	}

	// the proxy the system (browser) settings give for the service
	private static void getBrowserProxy() {
		System.setProperty("java.net.useSystemProxies", "true");
		String cn = CommonMethods.readFile(WebServiceAPI.cnFile);
		String testUrl;
		if (cn != null && cn.equals("0")) {
			testUrl = "http://www.service.example/";
		} else {
			testUrl = "http://203.0.113.10/";
		}
		try {
			List<Proxy> proxies = ProxySelector.getDefault().select(new URI(testUrl));
			for (Proxy proxy : proxies) {
				SocketAddress address = proxy.address();
				if (proxy.type() == Proxy.Type.HTTP && address instanceof InetSocketAddress) {
					InetSocketAddress socketAddress = (InetSocketAddress) address;
					pac = proxy;
					httppac = new HttpProxy(socketAddress.getHostString(), socketAddress.getPort());
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// the proxy typed in the login form, "host:port" or "scheme:host:port"; none when empty
	private static void getSavedProxy() {
		String saved = CommonMethods.readFile(WebServiceAPI.proxyFile);
		if (saved == null) {
			return;
		}
		saved = saved.replace("\r", "").replace("\n", "");
		String[] parts = saved.split("\\:", -1);
		if (parts.length < 2) {
			return;
		}
		String host = parts[parts.length - 2].replace("/", "");
		try {
			int port = Integer.parseInt(parts[parts.length - 1].trim());
			pac = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
			httppac = new HttpProxy(host, port);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
