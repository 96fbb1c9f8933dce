/* Stand-in for the iFinD (同花顺) Java SDK bridge (package Ths), whose methods are native calls into the vendor's DLL; the SDK can't be had here. Only the members the program calls: each call goes to iFinD's data service over HTTPS (quantapi.51ifind.com), which stubs/server's VendorServer stands in for. */
package Ths;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * The iFinD data calls: log in, ask the economic database (EDB) or the history quotes, log out. Each answers the
 * service's JSON text; a failure gives {"errorcode":-1,...}.
 */
public final class JDIBridge {

	private static final String SERVICE = "https://quantapi.51ifind.com/api/v1/";
	private static final String SESSION = UUID.randomUUID().toString();

	private JDIBridge() {
	}

	public static int THS_iFinDLogin(String user, String password) {
		return call("login", "user", user, "password", password).contains("\"errorcode\":0") ? 0 : -2;
	}

	public static int THS_iFinDLogout() {
		call("logout");
		return 0;
	}

	public static String THS_EDB(String indicators, String params, String start, String end) {
		return call("edb_service", "indicators", indicators, "functionpara", params, "startdate", start, "enddate", end);
	}

	public static String THS_HistoryQuotes(String codes, String indicators, String params, String start, String end) {
		return call("cmd_history_quotation", "codes", codes, "indicators", indicators, "functionpara", params, "startdate", start, "enddate", end);
	}

	private static String call(String name, String... pairs) {
		StringBuilder query = new StringBuilder("session=" + SESSION);
		for (int i = 0; i < pairs.length; i += 2) {
			query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], StandardCharsets.UTF_8));
		}
		try {
			HttpsURLConnection connection = (HttpsURLConnection) new URL(SERVICE + name + "?" + query).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "{\"errorcode\":-1,\"errmsg\":\"" + e.getMessage() + "\"}";
		}
	}
}
