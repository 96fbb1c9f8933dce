/* Stands in for the program's outside data vendors (S&P Global, Zema, Nasdaq Data Link, iFinD, Freepoint) and for the LSEG and Bloomberg connectors' back ends, on this machine. */
package jalbevik.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * The vendors' services as the program calls them, answered from the files of
 * the data folder's vendors/: accounts.tsv (vendor, user, password), symbols.tsv (vendor, group, symbol,
 * description, fields) and values.tsv (vendor, symbol, field, date, value, contract). HTTPS on 443 for the
 * names api.ci.spglobal.com, data.zema.global, data.nasdaq.com and quantapi.51ifind.com (the certificate of the
 * key store given), HTTP on 8095 for fundamentals-api.example and for the connector stand-ins
 * (stubs/vendors/connect.sh, POST /connect/LSEGConnect or /connect/BloombergConnect with the program's
 * argument line). Arguments: data folder, key store (PKCS12), its password[, HTTPS port, HTTP port].
 */
public final class VendorServer {

	private static final String ROW = "%|!", CELL = "!|%";
	private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
	private static final LocalDate FIRST = LocalDate.of(1900, 1, 1), LAST = LocalDate.of(9999, 12, 31);

	private final Store store;
	private final Set<String> tokens = Collections.synchronizedSet(new LinkedHashSet<>());
	private final Map<String, Boolean> ifindSessions = Collections.synchronizedMap(new HashMap<>());

	VendorServer(Path data) {
		this.store = new Store(data);
	}

	public static void main(String[] args) throws Exception {
		start(Paths.get(args[0]), args[1], args[2], args.length > 3 ? Integer.parseInt(args[3]) : 443,
				args.length > 4 ? Integer.parseInt(args[4]) : 8095).join();
	}

	/** Starts both connectors on 127.0.0.1 and returns the running server. */
	public static Server start(Path data, String keyStore, String password, int httpsPort, int httpPort) throws Exception {
		VendorServer vendors = new VendorServer(data);
		Server server = new Server();
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		ssl.setKeyStorePath(keyStore);
		ssl.setKeyStorePassword(password);
		ssl.setKeyStoreType("PKCS12");
		HttpConfiguration https = new HttpConfiguration();
		SecureRequestCustomizer sni = new SecureRequestCustomizer();
		sni.setSniHostCheck(false);
		https.addCustomizer(sni);
		ServerConnector secure = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(https));
		secure.setHost("127.0.0.1");
		secure.setPort(httpsPort);
		ServerConnector plain = new ServerConnector(server);
		plain.setHost("127.0.0.1");
		plain.setPort(httpPort);
		server.addConnector(secure);
		server.addConnector(plain);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				vendors.serve(request, response);
			}
		}), "/");
		server.setHandler(context);
		server.start();
		System.out.println("Vendor stand-ins on 127.0.0.1:" + httpsPort + " (HTTPS) and :" + httpPort + ", data " + data.toAbsolutePath());
		return server;
	}

	void serve(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getRequestURI();
		Reply reply;
		try {
			synchronized (this) {
				reply = route(path, request);
			}
		} catch (RuntimeException e) {
			System.out.println("[vendor error] " + path + ": " + e);
			reply = new Reply(500, "{\"error\":\"" + e + "\"}");
		}
		response.setStatus(reply.status);
		response.setContentType(reply.body.startsWith("{") || reply.body.startsWith("[") ? "application/json" : "text/plain");
		response.getOutputStream().write(reply.body.getBytes(StandardCharsets.UTF_8));
	}

	private Reply route(String path, HttpServletRequest r) {
		if (path.startsWith("/connect/")) {
			return new Reply(200, connector(path.substring(9), arguments(r.getParameter("args"))));
		}
		if (path.startsWith("/api/fundamentals/flowsearch/")) {
			return new Reply(200, flowSearch(path.substring(29).split("/")));
		}
		if (path.startsWith("/api/v1/")) {
			return new Reply(200, ifind(path.substring(8), r));
		}
		if (path.startsWith("/api/v3/")) {
			return nasdaq(path.substring(8), r);
		}
		if (path.startsWith("/lds/")) {
			String user = basicUser(r.getHeader("Authorization"));
			return user == null ? new Reply(401, "{\"message\":\"Unauthorized\"}") : new Reply(200, zema(path.substring(5).split("/"), r, user));
		}
		if (path.equals("/auth/api")) {
			Map<String, String> account = account("spglobal", r.getParameter("username"), r.getParameter("password"));
			if (account == null) {
				return new Reply(401, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid username or password\"}");
			}
			// The token stays in tokens until the server stops, although the reply says it expires
			// in 3600 seconds; a real bearer token from the service stops being accepted once that
			// time runs out.
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			return new Reply(200, Json.createObjectBuilder().add("access_token", token).add("token_type", "Bearer").add("expires_in", 3600).build().toString());
		}
		if (path.startsWith("/market-data/")) {
			String auth = r.getHeader("Authorization");
			if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
				return new Reply(401, "{\"error\":\"invalid_token\"}");
			}
			return new Reply(200, spGlobal(path.substring(13), r));
		}
		return new Reply(404, "{\"error\":\"not found\"}");
	}

	// ---- S&P Global (api.ci.spglobal.com, through curl)

	private String spGlobal(String path, HttpServletRequest r) {
		Map<String, String> filter = filter(r.getParameter("Filter"));
		int page = r.getParameter("page") == null ? 1 : Integer.parseInt(r.getParameter("page"));
		if (path.startsWith("reference-data/v3/")) {
			boolean curves = path.contains("forward-curve");
			int size = r.getParameter("pagesize") == null ? 1000 : Integer.parseInt(r.getParameter("pagesize"));
			List<Map<String, String>> found = search("spglobal", curves ? "curve" : "symbol", r.getParameter("q"));
			JsonArrayBuilder results = Json.createArrayBuilder();
			for (Map<String, String> s : page(found, page, size)) {
				if (curves) {
					results.add(Json.createObjectBuilder().add("curve_code", s.get("symbol")).add("curve_name", s.get("description")));
				} else {
					JsonArrayBuilder bates = Json.createArrayBuilder();
					for (String bate : s.get("fields").split(",")) {
						bates.add(bate);
					}
					results.add(Json.createObjectBuilder().add("symbol", s.get("symbol")).add("description", s.get("description")).add("bate_code", bates));
				}
			}
			return Json.createObjectBuilder().add("metadata", Json.createObjectBuilder().add("count", found.size()).add("page", page)
					.add("total_pages", pages(found.size(), size))).add("results", results).build().toString();
		}
		if (path.startsWith("forward-curve/v3/curve-codes")) {
			JsonArrayBuilder results = Json.createArrayBuilder();
			LocalDate day = Calc.date(filter.get("assessDate="), null);
			for (Map<String, String> v : values("spglobal", filter.get("curve_code:"), filter.get("bate:"))) {
				if (!v.get("contract").isEmpty() && day != null && v.get("date").equals(day.toString())) {
					results.add(Json.createObjectBuilder().add("curve_code", v.get("symbol")).add("contract_label",
							LocalDate.parse(v.get("contract") + "-01").format(LABEL)).add("value", Double.parseDouble(v.get("value"))));
				}
			}
			return Json.createObjectBuilder().add("results", results).build().toString();
		}
		// market-data v3 value/history/symbol: assessDate bounds are exclusive
		List<Map<String, String>> rows = between(values("spglobal", filter.get("symbol:"), filter.get("bate:")),
				Calc.date(filter.get("assessDate>"), FIRST).plusDays(1), Calc.date(filter.get("assessDate<"), LAST).minusDays(1));
		int size = 100;
		JsonArrayBuilder data = Json.createArrayBuilder();
		for (Map<String, String> v : page(rows, page, size)) {
			data.add(Json.createObjectBuilder().add("bate", v.get("field")).add("value", Double.parseDouble(v.get("value")))
					.add("assessDate", v.get("date") + "T00:00:00"));
		}
		return Json.createObjectBuilder().add("metadata", Json.createObjectBuilder().add("count", rows.size()).add("pageSize", size)
				.add("page", page).add("totalPages", pages(rows.size(), size))).add("results", Json.createArrayBuilder()
						.add(Json.createObjectBuilder().add("symbol", String.valueOf(filter.get("symbol:"))).add("data", data))).build().toString();
	}

	// symbol:"X" AND bate:"c" AND assessDate>"d" ... as name+operator to value
	private static Map<String, String> filter(String text) {
		Map<String, String> out = new HashMap<>();
		Matcher m = Pattern.compile("(\\w+)\\s*([:<>=])\\s*\"([^\"]*)\"").matcher(text == null ? "" : text);
		while (m.find()) {
			out.put(m.group(1) + m.group(2), m.group(3));
		}
		return out;
	}

	// ---- Zema (data.zema.global/lds, basic authentication)

	private String basicUser(String header) {
		// The scheme name must be spelled exactly "Basic " in this stub, while HTTP treats
		// authentication scheme names case-insensitively, so a header starting "basic " is refused
		// here.
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int colon = pair.indexOf(':');
		return colon < 0 || account("zema", pair.substring(0, colon), pair.substring(colon + 1)) == null ? null : pair.substring(0, colon);
	}

	private String zema(String[] p, HttpServletRequest r, String user) {
		List<Map<String, String>> feeds = store.t("vendors/symbols").all("vendor", "zema").stream().filter(s -> s.get("symbol").isEmpty())
				.collect(Collectors.toList());
		if (p[0].equals("users")) {
			Map<String, JsonArrayBuilder> sources = new TreeMap<>();
			for (Map<String, String> f : feeds) {
				String[] sourceFeed = f.get("group").split("/");
				sources.computeIfAbsent(sourceFeed[0], k -> Json.createArrayBuilder())
						.add(Json.createObjectBuilder().add("name", sourceFeed[1]).add("description", f.get("description")));
			}
			JsonArrayBuilder out = Json.createArrayBuilder();
			sources.forEach((name, list) -> out.add(Json.createObjectBuilder().add("name", name).add("feeds", list)));
			return out.build().toString();
		}
		String feed = p[1];
		Map<String, String> feedRow = feeds.stream().filter(f -> f.get("group").endsWith("/" + feed)).findFirst().orElse(null);
		if (feedRow == null) {
			return "[]";
		}
		List<Map<String, String>> keys = store.t("vendors/symbols").all("vendor", "zema").stream()
				.filter(s -> s.get("group").equals(feedRow.get("group")) && !s.get("symbol").isEmpty()).collect(Collectors.toList());
		if (p.length == 2) {
			JsonArrayBuilder fields = Json.createArrayBuilder();
			for (String f : feedRow.get("fields").split(",")) {
				fields.add(Json.createObjectBuilder().add("fieldName", f.split(":")[0]).add("fieldDataType", f.split(":")[1]));
			}
			return Json.createObjectBuilder().add("name", feed).add("fields", fields).build().toString();
		}
		if (p[2].equals("keys")) {
			int size = Integer.parseInt(r.getParameter("limit") == null ? "1000" : r.getParameter("limit"));
			int page = r.getParameter("page") == null ? 1 : Integer.parseInt(r.getParameter("page"));
			JsonArrayBuilder out = Json.createArrayBuilder();
			for (Map<String, String> k : page(keys, page, size)) {
				JsonArrayBuilder pairs = Json.createArrayBuilder();
				for (String pair : k.get("symbol").split("&")) {
					pairs.add(Json.createObjectBuilder().add("key", pair.split("=")[0]).add("value", pair.split("=")[1]));
				}
				out.add(Json.createObjectBuilder().add("desc", k.get("description")).add("keys", pairs));
			}
			out.add(Json.createObjectBuilder().add("desc", "totalRecords").add("keys", Json.createArrayBuilder()
					.add(Json.createObjectBuilder().add("key", "totalRecords").add("value", String.valueOf(keys.size())))));
			return out.build().toString();
		}
		String column = r.getParameter("cols");
		if (p[2].equals("curve")) {
			JsonArrayBuilder out = Json.createArrayBuilder();
			String day = String.valueOf(Calc.date(r.getParameter("date"), null));
			for (Map<String, String> k : keys) {
				if (k.get("symbol").contains("=" + r.getParameter("root"))) {
					for (Map<String, String> v : values("zema", k.get("symbol"), column)) {
						if (!v.get("contract").isEmpty() && v.get("date").equals(day)) {
							out.add(Json.createObjectBuilder().add("deliveryStartDate", v.get("contract") + "-01").add("value", v.get("value")));
						}
					}
				}
			}
			return out.build().toString();
		}
		// ts: the keys of the query name the symbol; answered as CSV
		StringJoiner csv = new StringJoiner("\n");
		csv.add("date," + column);
		for (Map<String, String> k : keys) {
			boolean match = true;
			for (String pair : k.get("symbol").split("&")) {
				match &= pair.split("=")[1].equals(r.getParameter(pair.split("=")[0]));
			}
			if (match) {
				for (Map<String, String> v : between(values("zema", k.get("symbol"), column), Calc.date(r.getParameter("fromDateTime"), FIRST),
						Calc.date(r.getParameter("toDateTime"), LAST))) {
					csv.add(v.get("date") + "," + v.get("value"));
				}
			}
		}
		return csv.toString();
	}

	// ---- Nasdaq Data Link (data.nasdaq.com/api/v3, api_key)

	private Reply nasdaq(String path, HttpServletRequest r) {
		if (account("nasdaq", "", r.getParameter("api_key")) == null) {
			return new Reply(400, "{\"quandl_error\":{\"code\":\"QEAx01\",\"message\":\"We could not recognize your API key.\"}}");
		}
		if (path.equals("datasets.json")) {
			JsonArrayBuilder datasets = Json.createArrayBuilder();
			for (Map<String, String> s : search("nasdaq", "", r.getParameter("query"))) {
				JsonArrayBuilder columns = Json.createArrayBuilder().add("Date");
				for (String c : s.get("fields").split(",")) {
					columns.add(c);
				}
				datasets.add(Json.createObjectBuilder().add("database_code", s.get("symbol").split("/")[0])
						.add("dataset_code", s.get("symbol").split("/")[1]).add("name", s.get("description")).add("column_names", columns));
			}
			return new Reply(200, Json.createObjectBuilder().add("datasets", datasets).build().toString());
		}
		// datasets/DB/DS/data.json: newest first, as the API answers
		Matcher m = Pattern.compile("datasets/([^/]+/[^/]+)/data\\.json").matcher(path);
		Map<String, String> s = m.matches() ? store.t("vendors/symbols").all("vendor", "nasdaq").stream()
				.filter(x -> x.get("symbol").equalsIgnoreCase(m.group(1))).findFirst().orElse(null) : null;
		if (s == null) {
			return new Reply(404, "{\"quandl_error\":{\"code\":\"QECx02\",\"message\":\"You have submitted an incorrect Quandl code.\"}}");
		}
		// Only start_date and end_date shape the answer in this stub; the real dataset API also
		// takes parameters such as limit, order or column_index, which are ignored here, so the
		// rows always come newest first with every column.
		List<String> columns = new ArrayList<>(List.of(s.get("fields").split(",")));
		TreeMap<String, Map<String, String>> byDate = new TreeMap<>(Collections.reverseOrder());
		LocalDate from = Calc.date(r.getParameter("start_date"), FIRST), to = Calc.date(r.getParameter("end_date"), LAST);
		for (String column : columns) {
			for (Map<String, String> v : between(values("nasdaq", s.get("symbol"), column), from, to)) {
				byDate.computeIfAbsent(v.get("date"), k -> new HashMap<>()).put(column, v.get("value"));
			}
		}
		JsonArrayBuilder names = Json.createArrayBuilder().add("Date");
		columns.forEach(names::add);
		JsonArrayBuilder data = Json.createArrayBuilder();
		byDate.forEach((date, row) -> {
			JsonArrayBuilder line = Json.createArrayBuilder().add(date);
			for (String column : columns) {
				if (row.containsKey(column)) {
					line.add(Double.parseDouble(row.get(column)));
				} else {
					line.addNull();
				}
			}
			data.add(line);
		});
		return new Reply(200, Json.createObjectBuilder().add("dataset_data", Json.createObjectBuilder().add("column_names", names).add("data", data))
				.build().toString());
	}

	// ---- iFinD (the stand-in Ths.JDIBridge calls quantapi.51ifind.com)

	private String ifind(String call, HttpServletRequest r) {
		if (call.equals("login")) {
			boolean ok = account("ifind", r.getParameter("user"), r.getParameter("password")) != null;
			if (ok) {
				ifindSessions.put(r.getParameter("session"), true);
			}
			return "{\"errorcode\":" + (ok ? 0 : -2) + "}";
		}
		if (call.equals("logout")) {
			ifindSessions.remove(r.getParameter("session"));
			return "{\"errorcode\":0}";
		}
		if (!ifindSessions.containsKey(r.getParameter("session"))) {
			return "{\"errorcode\":-1,\"errmsg\":\"not logged in\"}";
		}
		boolean edb = call.equals("edb_service");
		String symbol = r.getParameter(edb ? "indicators" : "codes"), field = edb ? "" : r.getParameter("indicators");
		List<Map<String, String>> rows = between(values("ifind", symbol, field), Calc.date(r.getParameter("startdate"), FIRST),
				Calc.date(r.getParameter("enddate"), LAST));
		String times = rows.stream().map(v -> "\"" + v.get("date") + "\"").collect(Collectors.joining(","));
		String list = rows.stream().map(v -> "\"" + v.get("value") + "\"").collect(Collectors.joining(","));
		if (edb) {
			return "{\"errorcode\":0,\"errmsg\":\"\",\"tables\":[{\"id\":\"" + symbol + "\",\"time\":[" + times + "],\"value\":[" + list
					+ "]}],\"rtime\":\"\"}";
		}
		return "{\"errorcode\":0,\"errmsg\":\"\",\"tables\":[{\"thscode\":\"" + symbol + "\",\"time\":[" + times + "],\"table\":{\"" + field
				+ "\":[" + list + "]}}],\"datatype\":{}}";
	}

	// ---- Freepoint fundamentals (fundamentals-api.example:8095)

	private String flowSearch(String[] p) {
		Set<String> out = new LinkedHashSet<>();
		for (Map<String, String> s : store.t("vendors/symbols").all("vendor", "freepoint")) {
			String[] productSnd = s.get("symbol").split("/");
			if (s.get("group").equalsIgnoreCase(p[0]) && p.length > 1 && productSnd[0].equalsIgnoreCase(p[1])) {
				if (p.length == 2) {
					out.add(productSnd[1].toUpperCase());
				} else if (productSnd[1].equalsIgnoreCase(p[2])) {
					out.addAll(List.of(s.get("fields").split(",")));
				}
			}
		}
		JsonArrayBuilder array = Json.createArrayBuilder();
		out.forEach(array::add);
		return array.build().toString();
	}

	// ---- the LSEG and Bloomberg connectors: one stdout line, rows %|!, cells !|%

	private String connector(String name, List<String> a) {
		String vendor = name.startsWith("LSEG") ? "lseg" : "bloomberg";
		switch (a.isEmpty() ? "" : a.get(0)) {
		case "Search":
			return search(vendor, "", a.get(1)).stream().map(s -> s.get("description") + CELL + s.get("symbol")).collect(Collectors.joining(ROW));
		case "View":
			Map<String, String> s = store.t("vendors/symbols").all("vendor", vendor).stream().filter(x -> x.get("symbol").equals(a.get(1)))
					.findFirst().orElse(null);
			return s == null ? "" : List.of(s.get("fields").split(",")).stream().map(f -> f + CELL + f).collect(Collectors.joining(ROW));
		case "TimeSeries":
			// LSEG: symbol, field, instrument code, start, end; Bloomberg: symbol, field, start, end
			boolean lseg = vendor.equals("lseg");
			return between(values(vendor, a.get(1), a.get(2)), Calc.date(a.get(lseg ? 4 : 3), FIRST), Calc.date(a.get(lseg ? 5 : 4), LAST))
					.stream().map(v -> v.get("date") + CELL + v.get("value")).collect(Collectors.joining(ROW));
		default:
			return "";
		}
	}

	// the program's one argument line ("a" "b c" "d\"e") as the Windows runtime splits it
	static List<String> arguments(String line) {
		List<String> out = new ArrayList<>();
		StringBuilder current = null;
		boolean quoted = false;
		String text = line == null ? "" : line;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A backslash also escapes another backslash in this stub, unlike the Windows runtime,
			// which keeps backslashes literal unless a run of them ends at a double quote: the
			// text C:\\dir gives C:\dir here but stays C:\\dir there.
			if (c == '\\' && i + 1 < text.length() && (text.charAt(i + 1) == '"' || text.charAt(i + 1) == '\\')) {
				current = current == null ? new StringBuilder() : current;
				current.append(text.charAt(++i));
			} else if (c == '"') {
				current = current == null ? new StringBuilder() : current;
				quoted = !quoted;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (current != null) {
					out.add(current.toString());
				}
				current = null;
			} else {
				current = current == null ? new StringBuilder() : current;
				current.append(c);
			}
		}
		if (current != null) {
			out.add(current.toString());
		}
		return out;
	}

	// ---- data

	private Map<String, String> account(String vendor, String user, String password) {
		for (Map<String, String> a : store.t("vendors/accounts").all("vendor", vendor)) {
			if (a.get("user").equalsIgnoreCase(user == null ? "" : user) && a.get("password").equals(password)) {
				return a;
			}
		}
		return null;
	}

	// the vendor's symbols of the group whose symbol or description holds every word of the query
	private List<Map<String, String>> search(String vendor, String group, String query) {
		String[] words = (query == null ? "" : query).toLowerCase().trim().split("\\s+");
		return store.t("vendors/symbols").all("vendor", vendor).stream().filter(s -> s.get("group").equals(group) && !s.get("symbol").isEmpty())
				.filter(s -> {
					String text = (s.get("symbol") + " " + s.get("description")).toLowerCase();
					for (String w : words) {
						if (!text.contains(w)) {
							return false;
						}
					}
					return true;
				}).collect(Collectors.toList());
	}

	// the values of the symbol's field (any field when field is null), by date
	private List<Map<String, String>> values(String vendor, String symbol, String field) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> v : store.t("vendors/values").all("vendor", vendor)) {
			if (v.get("symbol").equalsIgnoreCase(String.valueOf(symbol)) && (field == null || v.get("field").equalsIgnoreCase(field))) {
				out.add(v);
			}
		}
		out.sort((x, y) -> x.get("date").compareTo(y.get("date")));
		return out;
	}

	private static List<Map<String, String>> between(List<Map<String, String>> rows, LocalDate from, LocalDate to) {
		return rows.stream().filter(v -> v.get("contract").isEmpty() && v.get("date").compareTo(from.toString()) >= 0
				&& v.get("date").compareTo(to.toString()) <= 0).collect(Collectors.toList());
	}

	private static <T> List<T> page(List<T> rows, int page, int size) {
		return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
	}

	private static int pages(int count, int size) {
		return Math.max(1, (count + size - 1) / size);
	}

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}
}
