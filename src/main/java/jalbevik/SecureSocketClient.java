/*
 * Jetty calls the annotated handlers on this socket. onConnect stores the session, sends the login
 * and replays every remembered subscription; onMessage turns each incoming command into updates of
 * the RTD map or of Desktop's charts and dashboards; onClose drops the session and starts a
 * reconnect unless a forced logout came first. The subscription collections are static, so every
 * instance shares them. The op methods record a subscription before sending it and send only while
 * a session is open, so whatever is added while disconnected goes out at the next connect.
 */
package jalbevik;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.swing.JDialog;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

/**
 * The program's end of the service's websocket (WebSocketAPI connects it). Each message is a JSON
 * object with a "command".
 * Sent: login {token} on connecting, then addExcelRTDVector {vector}, addShareExcelSubscription
 * {domain, range} and forceLogout {username}.
 * Received: rtd {key, last, time, broker} for the Excel RTD topics, live {symbol, bid, ask, mid, time,
 * broker} for the live charts and lists, seriesUpdate {symbols, fields, date} and shareExcelUpdate
 * {domain, range, source} for the dashboards, logout {by} that ends the program.
 */
@WebSocket(maxTextMessageSize = 10000000)
public class SecureSocketClient {

	/**
	 * Entries are "domain::range" strings, each kept once by opWSAddShareExcelSubscription, and
	 * onConnect splits them again on "::".
	 */
	public static List<String> shareExcelSubscription = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * A concurrent set keeps each vector once and can be iterated by onConnect while other threads
	 * add to it.
	 */
	private static Set<String> rtdVectors = ConcurrentHashMap.newKeySet();

	private Session session;
	/**
	 * Set only by forcedLogout; it stops onClose from starting a reconnect after an administrator
	 * logout.
	 */
	private boolean loggedOut = false;

	@OnWebSocketConnect
	public void onConnect(Session session) {
		this.session = session;
		WebSocketAPI.connected = true;
		try {
			// The login is sent before any replayed subscription.
			send(Json.createObjectBuilder().add("command", "login").add("token", WebServiceAPI.loginToken()).build());
			// subscribe again what was subscribed before a reconnect
			for (String subscription : new ArrayList<String>(shareExcelSubscription)) {
				// The limit -1 keeps a trailing empty field, so "EUR::" gives ["EUR", ""] and
				// parts[1] exists even for an empty range.
				String[] parts = subscription.split("::", -1);
				// Replaying through the op method re-adds nothing, because the entry is already in
				// the list, but it sends the subscription again.
				opWSAddShareExcelSubscription(parts[0], parts[1]);
			}
			for (String vector : rtdVectors) {
				opWSAddExcelRTDVector(vector);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@OnWebSocketClose
	public void onClose(int statusCode, String reason) {
		// A close that was never preceded by a connect, or that follows an earlier close, leaves
		// session null and starts no reconnect.
		boolean wasOpen = session != null;
		session = null;
		WebSocketAPI.connected = false;
		System.out.println("websocket closed: " + statusCode + " " + reason);
		if (wasOpen && !loggedOut) {
			// The reconnect runs on its own thread, so this close callback returns without waiting
			// for it.
			new Thread(WebSocketAPI::reconnect).start();
		}
	}

	@OnWebSocketError
	public void onError(Throwable cause) {
		cause.printStackTrace();
	}

	@OnWebSocketMessage
	public void onMessage(String text) {
		JsonObject message = Json.createReader(new StringReader(text)).readObject();
		// A message without a command gets "", matches no branch and is ignored.
		String command = message.getString("command", "");
		if (command.equals("rtd")) {
			RTD_CS.rtdChartVectorMap.put(message.getString("key"), Json.createObjectBuilder()
					.add("last", message.getString("last"))
					.add("time", message.getString("time"))
					.add("broker", message.getString("broker", ""))
					.build());
		} else if (command.equals("live")) {
			String symbol = message.getString("symbol");
			String time = message.getString("time");
			Desktop.ServerUpdateLiveCharts(symbol + ".bid", time, message.getString("bid"));
			Desktop.ServerUpdateLiveCharts(symbol + ".ask", time, message.getString("ask"));
			Desktop.ServerUpdateLiveCharts(symbol + ".mid", time, message.getString("mid"));
			// Each tick feeds four series keys; the bare symbol is charted with the mid price.
			Desktop.ServerUpdateLiveCharts(symbol, time, message.getString("mid"));
			Desktop.ServerUpdateLiveVector(symbol, time, message.getString("bid"), time, message.getString("ask"));
		} else if (command.equals("seriesUpdate")) {
			String[] symbols = strings(message.getJsonArray("symbols"));
			String[] fields = strings(message.getJsonArray("fields"));
			String date = message.getString("date");
			Desktop.setServerUpdates(symbols, fields, date);
			Desktop.serverUpdateDashboard1(symbols, fields, date);
			// Only the last dashboard refresh leaves this handler's thread; the two calls before
			// it finish first.
			new Thread(Desktop::serverUpdateDashboard).start();
		} else if (command.equals("shareExcelUpdate")) {
			Desktop.serverUpdateShareexcel(message.getString("domain"), message.getString("range"), message.getString("source", ""));
		} else if (command.equals("logout")) {
			forcedLogout(message.getString("by", ""));
		} else if (command.equals("error")) {
			System.out.println("websocket: " + message.getString("message", ""));
		}
	}

	public void opWSAddExcelRTDVector(String vector) throws IOException {
		rtdVectors.add(vector);
		if (session != null) {
			send(Json.createObjectBuilder().add("command", "addExcelRTDVector").add("vector", vector).build());
		}
	}

	public void opWSAddShareExcelSubscription(String domain, String range) throws IOException {
		// indexOf compares the joined string, so the same domain and range pair is stored once,
		// yet it is sent on every call.
		if (shareExcelSubscription.indexOf(domain + "::" + range) == -1) {
			shareExcelSubscription.add(domain + "::" + range);
		}
		if (session != null) {
			send(Json.createObjectBuilder().add("command", "addShareExcelSubscription").add("domain", domain).add("range", range).build());
		}
	}

	public void opWSForceLogout(String userName) throws IOException {
		// Unlike the subscription calls, nothing is remembered here, so the call fails outright
		// while disconnected.
		if (session == null) {
			throw new IOException("not connected");
		}
		send(Json.createObjectBuilder().add("command", "forceLogout").add("username", userName).build());
	}

	private synchronized void send(JsonObject message) throws IOException {
		// The session is read once, so an onClose that nulls the field cannot come between the
		// check and the send; synchronized keeps sends from two threads apart.
		Session current = session;
		if (current == null) {
			throw new IOException("not connected");
		}
		current.getRemote().sendString(message.toString());
	}

	private static String[] strings(JsonArray array) {
		String[] values = new String[array.size()];
		for (int i = 0; i <= values.length - 1; i++) {
			values[i] = array.getString(i);
		}
		return values;
	}

	// an administrator logged this user out: say so, then end the program
	private void forcedLogout(String by) {
		// Set before the thread starts, so a close that follows the logout does not reconnect.
		loggedOut = true;
		new Thread(() -> {
			try {
				new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Force Logout", Jalbevik.lang),
						SQLiteAPI.getTranslate("You have been logged out by", Jalbevik.lang) + " " + by, true, 350, 300);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the MsgBox constructor returns or throws, so the program ends even if the
			// message cannot be shown.
			System.exit(0);
		}).start();
	}
}
