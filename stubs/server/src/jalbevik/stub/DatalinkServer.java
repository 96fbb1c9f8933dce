/* Stands in for the Jalbevik datalink service (stubs/server): the program's web service, its host lists and its websocket, on this machine. */
package jalbevik.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * The datalink web service as the program calls it: the host lists
 * log2*.html, login.jsp, csq1.jsp, tsq.jsp, isq.jsp, itsq.jsp, psq.jsp, user.jsp, dashboardgroup.jsp,
 * msg.jsp, changepw.jsp, reset.jsp, Version.html, maxcpu.html, framesize.html, Downloads/JalbeVik.zip
 * and the websocket /datalink/webSocketServer, all on one port, answered from the files of the data
 * folder (Store). Arguments: [port, default 80] [data folder, default stubs/data] [host:port the host
 * lists name, default 127.0.0.1:port].
 */
public final class DatalinkServer {

	static final String ROW = "%|!", CELL = "!|%", ARG = "@|+";
	static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final Store store;
	final Calc calc;
	final String advertised;
	private final Map<Session, Client> clients = new ConcurrentHashMap<>();
	private final Map<String, Set<String>> liveByUser = new HashMap<>();
	private final List<Map<String, String>> changes = new ArrayList<>();
	private final List<Long> requestTimes = new ArrayList<>();
	private int pushed;
	private final SecureRandom random = new SecureRandom();

	DatalinkServer(Path data, String advertised) {
		this.store = new Store(data);
		this.calc = new Calc(store, 1000L * Long.parseLong(store.setting("tick", "5")));
		this.advertised = advertised;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
		DatalinkServer service = new DatalinkServer(data, args.length > 2 ? args[2] : "127.0.0.1:" + port);
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new WebSocketServlet() {
			@Override
			public void configure(WebSocketServletFactory factory) {
				factory.getPolicy().setMaxTextMessageSize(10_000_000);
				factory.getPolicy().setIdleTimeout(TimeUnit.DAYS.toMillis(1));
				factory.setCreator((request, response) -> service.new Client());
			}
		}), "/datalink/webSocketServer");
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				service.serve(request, response);
			}
		}), "/");
		server.setHandler(context);
		server.start();
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(service::tick, 1, Long.parseLong(service.store.setting("tick", "5")), TimeUnit.SECONDS);
		System.out.println("Jalbevik datalink stand-in on 127.0.0.1:" + port + ", data " + data.toAbsolutePath() + ", host lists name "
				+ service.advertised);
		server.join();
	}

	// ---- HTTP

	void serve(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String uri = request.getRequestURI();
		String page = uri.substring(uri.lastIndexOf('/') + 1);
		Map<String, String> query = form(request.getQueryString());
		String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		String reply;
		try {
			synchronized (this) {
				requestTimes.add(System.currentTimeMillis());
				if (page.equals("JalbeVik.zip")) {
					response.setContentType("application/zip");
					response.getOutputStream().write(release());
					return;
				}
				reply = route(uri, page, query, body);
			}
		} catch (RuntimeException e) {
			System.out.println("[error] " + uri + " " + query.get("mymode") + query.get("mode") + ": " + e);
			reply = page.equals("csq1.jsp") || page.equals("tsq.jsp") ? base64("Error") : "Error";
		}
		if (reply == null) {
			response.sendError(404);
			return;
		}
		response.setContentType("text/plain; charset=UTF-8");
		response.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
	}

	private String route(String uri, String page, Map<String, String> query, String body) {
		Map<String, String> post = form(body);
		Map<String, String> user = user(query.get("token"));
		switch (page) {
		case "":
			return uri.equals("/") || uri.equals("/datalink/") ? "Jalbevik datalink stand-in" : null;
		case "log2.html":
		case "log2HeavyLifting.html":
		case "log2NormalService.html":
		case "log2CN.html":
		case "log2HL.html":
		case "log2NS.html":
			return base64(advertised);
		case "maxcpu.html":
			return store.setting("maxcpu", "100");
		case "framesize.html":
			return store.setting("framesize", "50");
		case "Version.html":
			return "<html><body>[version]" + store.setting("version", "5.12") + "[/version]</body></html>";
		case "login.jsp":
			return login(query, user);
		case "reset.jsp":
			return reset(query.get("user"));
		case "isq.jsp":
			if ("getCPU".equals(query.get("mode"))) {
				return cpu();
			}
			return user == null ? "Error" : isq(query.get("mode"), decode(post.get("isq")), user);
		case "csq1.jsp":
			return base64(user == null ? "Error" : csq(query.get("mymode"), decode(post.get("csq")), user));
		case "tsq.jsp":
			return base64(user == null ? "Error" : tsq(query.get("mymode"), decode(post.get("tsq")), user));
		case "itsq.jsp":
			return user == null ? "Error" : upload(decode(post.get("dir")), user);
		case "psq.jsp":
			return user == null || !admin(user) ? "Error" : psq(query.get("op"), decode(post.get("psq")), user);
		case "user.jsp":
			return user == null ? "Error" : userJsp(query.get("mode"), decode(post.get("userq")), user);
		case "dashboardgroup.jsp":
			return user == null ? "Error" : dashboardGroup(query.get("mode"), decode(post.get("dashboardq")), user);
		case "msg.jsp":
			return user == null ? "Error" : message(body.startsWith("msg=") ? body.substring(4) : body, user);
		case "changepw.jsp":
			if (user == null) {
				return "Error";
			}
			user.put("pwmd5", md5(decode(post.get("pw"))));
			store.t("users").save();
			return "OK";
		default:
			return null;
		}
	}

	/** name=value pairs, values left as sent (they are decoded by decode()). */
	static Map<String, String> form(String text) {
		Map<String, String> out = new HashMap<>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					out.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return out;
	}

	/** The program's encode() undone: URL-decoded as often as it was encoded, then Base64 (UTF-8). */
	static String decode(String value) {
		if (value == null) {
			return "";
		}
		String s = value;
		while (Pattern.compile("%[0-9A-Fa-f]{2}").matcher(s).find()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
					bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
				} else {
					bytes.write(c);
				}
			}
			s = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		}
		try {
			return new String(Base64.getDecoder().decode(s.replace(' ', '+').trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String[] split(String text, String delimiter) {
		return text.split(Pattern.quote(delimiter), -1);
	}

	static String arg(String[] parts, int i) {
		return i < parts.length ? parts[i] : "";
	}

	static String table(String header, List<String[]> rows) {
		StringBuilder out = new StringBuilder(header);
		for (String[] row : rows) {
			out.append(ROW).append(String.join(CELL, row));
		}
		return out.toString();
	}

	static String number(double v) {
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return "";
		}
		return new BigDecimal(v).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String now() {
		return LocalDateTime.now(ZoneOffset.UTC).format(SECONDS);
	}

	private String cpu() {
		double load = ((com.sun.management.OperatingSystemMXBean) java.lang.management.ManagementFactory.getOperatingSystemMXBean())
				.getProcessCpuLoad();
		return number(Math.max(load, 0) * 100);
	}

	// ---- users, companies, permissions

	/** The user whose token this is: md5(login + md5(password) + salt + UTC hour), for this, the last and the next hour. */
	Map<String, String> user(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		DateTimeFormatter hour = DateTimeFormatter.ofPattern("yyyyMMddHH");
		for (Map<String, String> u : store.t("users").rows) {
			for (String salt : store.setting("salts", "XetgbcccX").split(",")) {
				for (int h = -1; h <= 1; h++) {
					if (md5(u.get("login").toLowerCase() + u.get("pwmd5") + salt + now.plusHours(h).format(hour)).equals(token)) {
						return u.get("active").equals("t") ? u : null;
					}
				}
			}
		}
		return null;
	}

	Map<String, String> company(String id) {
		return store.t("companies").find("id", id);
	}

	static boolean superUser(Map<String, String> u) {
		return u.get("type").equals("Super User");
	}

	static boolean admin(Map<String, String> u) {
		return superUser(u) || u.get("type").equals("Administrator");
	}

	/** Super users see all; others their company's symbols, those of companies that permit theirs, and their groups'. */
	boolean canSee(Map<String, String> u, Map<String, String> symbol) {
		if (superUser(u) || symbol.get("company").equals(u.get("company"))
				|| Arrays.asList(company(symbol.get("company")).get("permitted").split(",")).contains(u.get("company"))) {
			return true;
		}
		for (Map<String, String> g : store.t("pgroups").rows) {
			if (g.get("active").equals("t") && Arrays.asList(g.get("users").split(",")).contains(u.get("id"))) {
				String[] codes = g.get("symbols").split(",");
				String[] types = g.get("codetypes").split(",");
				for (int i = 0; i < codes.length; i++) {
					String type = i < types.length ? types[i] : "Symbol";
					if (type.equals("Symbol") ? codes[i].equalsIgnoreCase(symbol.get("symbol"))
							: (symbol.get("path") + "|").startsWith(codes[i] + "|")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	boolean canEdit(Map<String, String> u, Map<String, String> symbol) {
		return superUser(u) || admin(u) && symbol.get("company").equals(u.get("company"));
	}

	private boolean sameCompanyOrSuper(Map<String, String> u, String companyId) {
		return superUser(u) || u.get("company").equals(companyId);
	}

	private Map<String, String> visibleSymbol(Map<String, String> u, String name) {
		Map<String, String> s = calc.symbol(name.trim());
		return s != null && canSee(u, s) ? s : null;
	}

	/** The symbols an equation reads, all visible to u (contract names through their curve). */
	private boolean canSeeAll(Map<String, String> u, String formula) {
		for (String name : calc.symbols(formula)) {
			Map<String, String> s = calc.symbol(name);
			Calc.Contracts c = s == null ? Calc.contracts(name) : null;
			s = c != null ? calc.symbol(c.brand) : s;
			if (s != null && !canSee(u, s)) {
				return false;
			}
		}
		return true;
	}

	// ---- login.jsp, reset.jsp

	private String login(Map<String, String> query, Map<String, String> u) {
		if (u == null) {
			return "Error";
		}
		Map<String, String> company = company(u.get("company"));
		if (company == null || !company.get("active").equals("t")) {
			return "Error";
		}
		String mode = query.getOrDefault("m", "");
		if (mode.equals("login")) {
			String handle = Long.toHexString(random.nextLong());
			String code = String.format("%06d", random.nextInt(1_000_000));
			store.t("otp").add(handle, u.get("login"), code, System.currentTimeMillis());
			store.t("otp").save();
			System.out.println("[otp] one-time password for " + u.get("login") + " (" + u.get("email") + "): " + code);
			return handle;
		}
		if (mode.equals("otp")) {
			Map<String, String> otp = store.t("otp").find("handle", decode(query.get("type")));
			boolean ok = otp != null && otp.get("user").equals(u.get("login")) && otp.get("code").equals(decode(query.get("net")).trim())
					&& System.currentTimeMillis() - Long.parseLong(otp.get("created")) < 600_000;
			if (otp != null) {
				store.t("otp").rows.remove(otp);
				store.t("otp").save();
			}
			return ok ? "OK" : "Error";
		}
		String line = String.join(CELL, u.get("company"), u.get("login"), u.get("type"), company.get("name"), company.get("type"), u.get("id"),
				u.get("lastmac"), u.get("lastlogin"), u.get("lastip"), u.get("lasthdd"), u.get("multidevice").equals("t") ? "f" : "t");
		if (query.containsKey("net")) {
			String[] net = split(decode(query.get("net")), "|");
			u.put("lastmac", arg(net, 0));
			u.put("lastip", arg(net, 1));
			u.put("lasthdd", arg(net, 3));
			u.put("lastlogin", now() + ".0");
			store.t("users").save();
		}
		return line;
	}

	private String reset(String login) {
		Map<String, String> u = login == null ? null : store.t("users").find("login", login.trim());
		if (u == null) {
			return "Error";
		}
		String password = newPassword();
		u.put("pwmd5", md5(password));
		store.t("users").save();
		System.out.println("[mail to " + u.get("email") + "] new password for " + u.get("login") + ": " + password);
		return "A new password has been sent to " + u.get("email");
	}

	private String newPassword() {
		String letters = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
		StringBuilder p = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			p.append(letters.charAt(random.nextInt(letters.length())));
		}
		return p.append(1000 + random.nextInt(9000)).toString();
	}

	// ---- csq1.jsp

	private String csq(String mode, String a, Map<String, String> u) {
		String[] args = split(a, ARG);
		String id = a.trim();
		Store.Table users = store.t("users"), groups = store.t("pgroups"), companies = store.t("companies");
		switch (mode == null ? "" : mode) {
		case "tree":
		case "livetree":
			return "path" + ROW + String.join(ROW, tree(a, u, mode.equals("livetree")));
		case "userdashboards":
			List<Map<String, String>> active = filter(dashboards(u), d -> d.get("active").equals("t"));
			active.sort((x, y) -> Integer.compare(order(x), order(y)));
			// [1] is the tab the bar selects at start (the client saves it as active True/False); the open ones are all listed
			return select(with(active, "first", d -> "f".equals(d.get("first")) ? "f" : "t"), "path", "first", "content", "id", "order");
		case "alldashboards":
		case "inactivedashboards":
			return select(filter(dashboards(u), d -> mode.equals("alldashboards") || d.get("active").equals("f")), "path", "active", "id");
		case "userdashboardgroup":
			return select(store.t("dgroups").all("user", u.get("id")), "name", "id");
		case "userdashboardsingroup":
		case "userdashboardsnotingroup":
			Map<String, String> group = store.t("dgroups").find("id", id);
			List<String> ids = group == null || !group.get("user").equals(u.get("id")) ? new ArrayList<>() : ids(group);
			return select(filter(dashboards(u), d -> d.get("active").equals("t")
					&& (id.equals("-1") || ids.contains(d.get("id"))) == mode.equals("userdashboardsingroup")), "path", "id");
		case "userdashboardids":
			return select(filter(dashboards(u), d -> plain(d.get("path")).endsWith(plain(a))).stream().limit(1).collect(Collectors.toList()), "id");
		case "symbolmeta":
			return select(visibleSymbol(u, a) == null ? new ArrayList<>() : store.t("meta").all("symbol", id), "key", "value");
		case "symbolcompanyid":
			return select(visibleSymbol(u, a) == null ? new ArrayList<>() : List.of(visibleSymbol(u, a)), "company");
		case "localdblink":
		case "localdblinkandlock":
			List<Map<String, String>> own = filter(companies.all("id", id), c -> sameCompanyOrSuper(u, id));
			// the link only where there is one; the link and the company's lock (t/f) always
			return mode.equals("localdblink") ? select(filter(own, c -> !c.get("dblink").isEmpty()), "dblink")
					: select(with(own, "lock", c -> c.get("lock").equals("t") ? "t" : "f"), "dblink", "lock");
		case "field":
			String name = Calc.reform(arg(args, 1)).toLowerCase().replaceAll("\\..*", "");
			Map<String, String> fs = visibleSymbol(u, name);
			Calc.Contracts lc = Calc.contracts(name);
			String fields = fs != null ? fs.get("fields") : lc != null && calc.liveProduct(lc.brand) != null ? "bid,ask,mid" : "";
			return "field" + (fields.isEmpty() ? "" : ROW + String.join(ROW, fields.split(",")));
		case "functions":
		case "functionsnodates":
			return "function" + ROW + String.join(ROW, Calc.FUNCTIONS);
		case "functionlist":
			// the Functions tree: group|function::title, help and example on lines of their own (the helper pane splits at \r)
			return "function" + ROW + store.t("functions").rows.stream().map(x -> x.get("group") + "|" + x.get("function") + "::" + x.get("title") + "\r"
					+ x.get("help") + "\r" + x.get("example")).collect(Collectors.joining(ROW));
		case "formuladescription":
			Map<String, String> f = formula(u, id);
			List<Map<String, String>> found = f == null ? new ArrayList<>() : List.of(f);
			// the fourth column is the shared flag as a database boolean ("t"/"f"): the edit forms check it for "t"
			return select(with(found, "flag", x -> x.get("shared").equals("true") ? "t" : "f"), "name", "equation", "description", "flag");
		case "formula":
			return select(with(filter(store.t("formulas").rows, g -> g.get("owner").equals(u.get("id"))
					|| g.get("shared").equals("true") && g.get("company").equals(u.get("company"))), "flag", x -> x.get("shared").equals("true") ? "t" : "f"),
					"name", "equation", "description", "flag");
		case "checkformula":
			return "count" + ROW + filter(store.t("formulas").all("name", id), g -> !g.get("owner").equals(u.get("id"))).size();
		case "checksymbol":
			return "count" + ROW + (visibleSymbol(u, a) != null ? 1 : 0);
		case "description":
		case "descriptiononly":
			Map<String, String> ds = visibleSymbol(u, arg(args, 1));
			return "description" + (ds == null ? "" : ROW + ds.get("description") + (mode.equals("description") ? " (" + ds.get("unit") + ")" : ""));
		case "details":
			return details(u, arg(args, 1));
		case "chartproducts":
		case "liveproducts":
			Set<String> seen = new HashSet<>();
			return select(filter(store.t(mode.equals("chartproducts") ? "chartproducts" : "live").rows, p -> seen.add(p.get("group") + CELL + p.get("product"))),
					"group", "product");
		case "chartproductsparameters":
			List<Map<String, String>> templates = store.t("chartproducts").all("product", arg(args, 0));
			List<Map<String, String>> unit = filter(templates, p -> p.get("units").equalsIgnoreCase(arg(args, 1)));
			return select((unit.isEmpty() ? templates : unit).stream().limit(1).collect(Collectors.toList()), "template1", "template2");
		case "liveproductsparameters":
			return select(store.t("live").all("product", id), "brand");
		case "livetable":
			return liveTable(a, u);
		case "livechart":
			return liveChart(args, u);
		case "clipperselection":
		case "freepointselection":
			return select(store.t("lists").all("list", mode.replace("selection", "_") + arg(args, 0).trim()), "code", "label");
		case "eikonasset":
			return select(store.t("lists").all("list", "eikon"), "group", "label", "code");
		case "companylist":
			return select(filter(companies.rows, c -> sameCompanyOrSuper(u, c.get("id"))), "code", "name", "type", "id");
		case "companyinfo":
			return select(filter(companies.all("id", id), c -> sameCompanyOrSuper(u, id)), "code", "name", "type", "address", "first", "last", "email",
					"contact", "active", "id", "upload", "download");
		case "userlist":
			return select(people(filter(users.rows, x -> sameCompanyOrSuper(u, x.get("company")))), "login", "name", "companyname", "type", "id");
		case "userlistincompany":
			return select(people(filter(users.rows, x -> x.get("company").equals(u.get("company")))), "login", "name", "type", "id");
		case "userinfo":
			return select(people(filter(users.all("id", id), x -> sameCompanyOrSuper(u, x.get("company")))), "login", "first", "last", "email", "type",
					"contact", "title", "active", "companycode", "trial", "region", "companyname", "subscriber", "multidevice");
		case "usercolor":
			return "color1!|%color2!|%color3!|%color4!|%color5";
		case "msglist":
			return select(store.t("messages").all("to", u.get("login")), "from", "to", "command", "title", "payload", "time");
		case "permissionlist":
			return select(filter(groups.rows, g -> sameCompanyOrSuper(u, g.get("company"))), "code", "description", "active", "id");
		case "permissiongrouplist":
			List<Map<String, String>> codes = new ArrayList<>();
			for (Map<String, String> g : filter(groups.all("code", id), g -> sameCompanyOrSuper(u, g.get("company")) && !g.get("symbols").isEmpty())) {
				String[] symbols = g.get("symbols").split(","), types = g.get("codetypes").split(",");
				for (int i = 0; i < symbols.length; i++) {
					Map<String, String> s = calc.symbol(symbols[i]);
					codes.add(Map.of("code", symbols[i], "description", s == null ? "" : s.get("description"), "type", arg(types, i)));
				}
			}
			return select(codes, "code", "description", "type");
		case "companieswithoutpermission":
		case "companieswithpermission":
			Map<String, String> op = company(id);
			List<String> permitted = op == null || !sameCompanyOrSuper(u, id) ? null : Arrays.asList(op.get("permitted").split(","));
			return select(filter(companies.rows, c -> permitted != null && !c.get("id").equals(id)
					&& permitted.contains(c.get("id")) == mode.equals("companieswithpermission")), "code", "name", "id");
		case "permissionlistnoinuser":
		case "userpermissionlist":
			return select(filter(groups.rows, g -> sameCompanyOrSuper(u, g.get("company"))
					&& members(g).contains(id) == mode.equals("userpermissionlist")), "code", "description", "id");
		case "usernotinpermission":
		case "userinpermission":
			Map<String, String> pg = groups.find("id", id);
			return select(people(filter(users.rows, m -> pg != null && sameCompanyOrSuper(u, m.get("company"))
					&& members(pg).contains(m.get("id")) == mode.equals("userinpermission"))), "login", "first", "last", "companyname", "id");
		case "serieschart":
			return seriesChart(args, u);
		case "curvechart":
			return curveChart(args, u);
		case "mindate":
		case "maxdate":
			List<String> days = dates(visibleSymbol(u, a));
			return days.isEmpty() ? "" : mode.equals("mindate") ? days.get(0) : days.get(days.size() - 1);
		case "otcedit":
			return otcTable(arg(args, 0), u);
		case "checkupdates":
			String since = Calc.date(a, LocalDate.now(ZoneOffset.UTC)).toString();
			return select(filter(changes, c -> c.get("logged").compareTo(since) >= 0), "symbol", "field", "date");
		case "checkactivity":
			long minute = System.currentTimeMillis() - 60_000;
			requestTimes.removeIf(t -> t < minute);
			return "count" + ROW + requestTimes.size();
		default:
			return "result";
		}
	}

	/** A header of the column names, then the rows with those columns. */
	static String select(List<Map<String, String>> rows, String... columns) {
		StringBuilder out = new StringBuilder(String.join(CELL, columns));
		for (Map<String, String> row : rows) {
			out.append(ROW);
			for (int i = 0; i < columns.length; i++) {
				out.append(i == 0 ? "" : CELL).append(row.getOrDefault(columns[i], ""));
			}
		}
		return out.toString();
	}

	static <T> List<T> filter(List<T> rows, java.util.function.Predicate<T> keep) {
		return rows.stream().filter(keep).collect(Collectors.toList());
	}

	/** Copies of the rows with one more column. */
	static List<Map<String, String>> with(List<Map<String, String>> rows, String column, java.util.function.Function<Map<String, String>, String> value) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> row : rows) {
			Map<String, String> copy = new HashMap<>(row);
			copy.put(column, value.apply(row));
			out.add(copy);
		}
		return out;
	}

	/** Users with their full name and company. */
	private List<Map<String, String>> people(List<Map<String, String>> users) {
		return with(with(with(users, "name", x -> x.get("first") + " " + x.get("last")), "companyname", x -> company(x.get("company")).get("name")),
				"companycode", x -> company(x.get("company")).get("code"));
	}

	private static List<String> members(Map<String, String> group) {
		return Arrays.asList(group.get("users").split(","));
	}

	private static int order(Map<String, String> dashboard) {
		return dashboard.get("order").matches("\\d+") ? Integer.parseInt(dashboard.get("order")) : 0;
	}

	/** The formula name that u uses: u's own, else one shared in u's company. */
	private Map<String, String> formula(Map<String, String> u, String name) {
		Map<String, String> shared = null;
		for (Map<String, String> f : store.t("formulas").all("name", name)) {
			if (f.get("owner").equals(u.get("id"))) {
				return f;
			}
			shared = f.get("shared").equals("true") && f.get("company").equals(u.get("company")) || superUser(u) ? f : shared;
		}
		return shared;
	}

	/** Tree rows: first-level folders, all leaves (filtered), or the leaves under one node ("flag!|%node"). */
	private List<String> tree(String a, Map<String, String> u, boolean live) {
		String[] args = split(a, ARG);
		String head = arg(args, 0);
		String filter = arg(args, 1).trim().toLowerCase();
		boolean all = !arg(args, 2).trim().equalsIgnoreCase("OR");
		List<String> leaves = new ArrayList<>();
		String kind = head.startsWith("firstlayerpathcurve") || head.startsWith("true" + CELL) ? "curve" : "series";
		if (live) {
			// the live list's tree (firstlayerpathtable) has no field: its rows show Bid and Ask
			YearMonth month = YearMonth.now(ZoneOffset.UTC);
			for (Map<String, String> p : store.t("live").rows) {
				for (int i = 1; i <= 12; i++) {
					YearMonth m = month.plusMonths(i);
					String name = p.get("brand") + "_" + m.getYear() + Calc.MONTH_CODES.charAt(m.getMonthValue() - 1);
					leaves.add(p.get("group") + "|" + p.get("product") + "|" + name + " - " + p.get("product") + " "
							+ m.format(DateTimeFormatter.ofPattern("MMM-yy", Locale.ENGLISH)) + "::" + (head.startsWith("firstlayerpathtable") ? "" : "mid"));
				}
			}
		} else {
			for (Map<String, String> s : store.t("symbols").rows) {
				if ((head.startsWith("firstlayerpathgroup") || s.get("kind").equals(kind)) && canSee(u, s)) {
					leaves.add(s.get("path") + "|" + s.get("symbol") + " - " + s.get("description") + "::" + s.get("fields").split(",")[0]);
				}
			}
		}
		// the live trees are not loaded node by node: the program caches and shows the whole tree (FrmLiveChart.loadTree)
		List<String> out = new ArrayList<>();
		out.add("");
		String node = head.contains(CELL) ? head.substring(head.indexOf(CELL) + CELL.length()) : null;
		Set<String> firsts = new LinkedHashSet<>();
		String[] words = filter.isEmpty() ? new String[0] : filter.split("\\s+");
		for (String leaf : leaves) {
			boolean match = words.length == 0 || all;
			for (String word : words) {
				match = all ? match && leaf.toLowerCase().contains(word) : match || leaf.toLowerCase().contains(word);
			}
			if (!match) {
				continue;
			}
			if (node != null ? (leaf + "|").startsWith(node + "|") || leaf.startsWith(node + " - ")
					: !filter.isEmpty() || head.startsWith("firstlayerpathgroup") || live) {
				out.add(leaf);
			} else if (node == null) {
				firsts.add(leaf.split("\\|")[0]);
			}
		}
		out.addAll(firsts);
		return out;
	}

	/** The dates with data of a symbol (as-of dates of a curve), oldest first. */
	private List<String> dates(Map<String, String> s) {
		if (s == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(s.get("kind").equals("curve") ? calc.curves(s.get("symbol"), null).keySet() : calc.series(s.get("symbol"), null).keySet());
	}

	private String details(Map<String, String> u, String name) {
		Map<String, String> s = visibleSymbol(u, name);
		List<String> dates = dates(s);
		String header = "title!|%latest!|%earliest!|%count!|%permission";
		if (dates.isEmpty()) {
			// a live contract: the name and description of its leaf in the live tree
			for (String leaf : tree("", u, true)) {
				if (leaf.contains("|" + name + " - ")) {
					return header + ROW + String.join(CELL, leaf.substring(leaf.indexOf("|" + name + " - ") + 1).split("::")[0], "", "", "", "t");
				}
			}
			return header;
		}
		return header + ROW + String.join(CELL, s.get("symbol") + " - " + s.get("description"), dates.get(dates.size() - 1) + " 00:00:00",
				dates.get(0) + " 00:00:00", String.valueOf(dates.size()), "t");
	}

	private String seriesChart(String[] args, Map<String, String> u) {
		String formula = arg(args, 0).trim();
		// the field "null" (a bare [name] of the preview) is no field
		if (!formula.contains(".") && !formula.contains("(") && !arg(args, 1).trim().isEmpty() && !arg(args, 1).trim().equals("null")) {
			formula = formula + "." + arg(args, 1).trim();
		}
		List<String[]> rows = new ArrayList<>();
		try {
			if (canSeeAll(u, formula)) {
				Object v = calc.eval(formula, calc.daily());
				if (v instanceof TreeMap) {
					@SuppressWarnings("unchecked")
					TreeMap<String, Double> values = Calc.between((TreeMap<String, Double>) v, Calc.date(arg(args, 2), LocalDate.of(1900, 1, 1)),
							Calc.date(arg(args, 3), LocalDate.of(2999, 1, 1)));
					values.forEach((d, x) -> {
						if (!x.isNaN() && !x.isInfinite()) {
							rows.add(new String[] { d, number(x) });
						}
					});
				}
			}
		} catch (RuntimeException e) {
			System.out.println("[serieschart] " + formula + ": " + e.getMessage());
		}
		return table("Date!|%Value", rows);
	}

	private String curveChart(String[] args, Map<String, String> u) {
		String formula = arg(args, 0).trim();
		if (!formula.contains(".") && !formula.contains("(") && !arg(args, 1).trim().isEmpty() && !arg(args, 1).contains("-") && !arg(args, 1).trim().equals("null")) {
			formula = formula + "." + arg(args, 1).trim();
		}
		LocalDate day = Calc.date(arg(args, 3), Calc.date(arg(args, 2), Calc.date(arg(args, 1), LocalDate.now(ZoneOffset.UTC))));
		List<String[]> rows = new ArrayList<>();
		try {
			if (canSeeAll(u, formula)) {
				Object v = calc.eval(formula, calc.curvesOn(day));
				if (v instanceof TreeMap) {
					@SuppressWarnings("unchecked")
					TreeMap<String, Double> values = (TreeMap<String, Double>) v;
					values.forEach((d, x) -> rows.add(new String[] { d, number(x) }));
				}
			}
		} catch (RuntimeException e) {
			System.out.println("[curvechart] " + formula + ": " + e.getMessage());
		}
		return table("Contract!|%Value", rows);
	}

	// ---- live prices

	private void subscribe(Map<String, String> u, String name) {
		liveByUser.computeIfAbsent(u.get("login"), k -> new LinkedHashSet<>()).add(name.toLowerCase());
	}

	/** "name1,name2.bid" (or .ask): each name with its quote time, broker and bid (or ask). */
	private String liveTable(String a, Map<String, String> u) {
		String side = a.endsWith(".ask") ? "ask" : "bid";
		String names = a.endsWith("." + side) ? a.substring(0, a.length() - side.length() - 1) : a;
		long tick = calc.tick(System.currentTimeMillis());
		List<String[]> rows = new ArrayList<>();
		for (String name : Calc.reform(names).split(",")) {
			String n = name.trim().toLowerCase();
			double[] q = calc.quote(n, tick);
			if (q != null) {
				subscribe(u, n);
				rows.add(new String[] { n, calc.time(tick), calc.liveProduct(Calc.contracts(n).brand).get("broker"), number(side.equals("bid") ? q[0] : q[1]) });
			}
		}
		return table("curve!|%time!|%broker!|%price", rows);
	}

	/** "formula@|+field@|+from@|+to": the quote of every tick between the times (at most 1500 of them). */
	private String liveChart(String[] args, Map<String, String> u) {
		String name = Calc.reform(arg(args, 0).trim()).toLowerCase();
		String field = name.contains(".") ? name.substring(name.indexOf('.') + 1) : arg(args, 1).trim().toLowerCase();
		name = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
		long now = System.currentTimeMillis();
		long to = Math.min(millis(arg(args, 3), now), now);
		long from = Math.max(millis(arg(args, 2), to - 3_600_000L), to - 7L * 86_400_000L);
		List<String[]> rows = new ArrayList<>();
		long first = calc.tick(from), last = calc.tick(to);
		long stride = Math.max(1, (last - first) / 1500);
		if (!Calc.reform(arg(args, 0).trim()).matches("\\w+(\\.\\w+)?")) {
			// a formula of live contract names (the equation builder's): its value at each tick, then pushed as its own name
			String formula = Calc.reform(arg(args, 0).trim()).toLowerCase();
			try {
				Object v = canSeeAll(u, formula) ? calc.eval(formula, calc.live(first, last, stride, arg(args, 1).trim().toLowerCase())) : null;
				if (v instanceof TreeMap) {
					subscribe(u, formula);
					((TreeMap<?, ?>) v).forEach((t, x) -> rows.add(new String[] { (String) t, number((Double) x) }));
				}
			} catch (RuntimeException e) {
				System.out.println("[livechart] " + formula + ": " + e.getMessage());
			}
		} else if (calc.quote(name, calc.tick(now)) != null) {
			subscribe(u, name);
			for (long t = first; t <= last; t += stride) {
				double[] q = calc.quote(name, t);
				rows.add(new String[] { calc.time(t), number(side(q, field)) });
			}
		}
		return table("Time!|%Price", rows);
	}

	/** bid, ask (or offer), else the mid of a quote. */
	static double side(double[] quote, String field) {
		return field.equals("bid") ? quote[0] : field.equals("ask") || field.equals("offer") ? quote[1] : quote[2];
	}

	private static long millis(String text, long fallback) {
		try {
			return LocalDateTime.parse(text.trim().length() == 19 ? text.trim() + ".000" : text.trim(), Calc.TIME.withZone(null))
					.toInstant(ZoneOffset.UTC).toEpochMilli();
		} catch (RuntimeException e) {
			LocalDate day = Calc.date(text, null);
			return day == null ? fallback : day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		}
	}

	// ---- data edits: otc edit table, isq.jsp, uploads

	private String otcTable(String code, Map<String, String> u) {
		String symbol = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
		Map<String, String> s = visibleSymbol(u, symbol.toLowerCase());
		List<String[]> rows = new ArrayList<>();
		if (s != null && s.get("kind").equals("series")) {
			String field = Calc.field(s, code.contains(".") ? code.substring(code.indexOf('.') + 1) : null);
			List<Map<String, String>> data = store.t("series/" + s.get("symbol")).rows;
			for (Map<String, String> r : data.subList(Math.max(0, data.size() - 30), data.size())) {
				Map<String, String> edit = null;
				for (Map<String, String> e : store.t("otc").all("symbol", s.get("symbol"))) {
					edit = e.get("field").equals(field) && e.get("date").equals(r.get("date")) && edit == null ? e : edit;
				}
				rows.add(new String[] { r.get("date"), s.get("symbol"), field, "", "", r.get(field), edit == null ? r.get(field) : edit.get("original"),
						edit == null ? "f" : "t" });
			}
		}
		return table("DateTime!|%Product!|%Contract!|%Bid!|%Ask!|%Value!|%Original!|%ToVerify", rows);
	}

	/** Sets one value of a series (a new date adds a row) and notes the change for the pushes. */
	private boolean setValue(Map<String, String> u, String symbol, String field, String date, String value) {
		Map<String, String> s = calc.symbol(symbol);
		LocalDate day = Calc.date(date, null);
		if (s == null || day == null || !s.get("kind").equals("series") || !canEdit(u, s)) {
			return false;
		}
		Double.parseDouble(value);
		if (!Arrays.asList(s.get("fields").split(",")).contains(field.toLowerCase())) {
			return false;
		}
		String column = field.toLowerCase();
		Store.Table data = store.t("series/" + s.get("symbol"));
		Map<String, String> row = data.find("date", day.toString());
		if (row == null) {
			row = data.add(day.toString());
			data.rows.sort((x, y) -> x.get("date").compareTo(y.get("date")));
		}
		store.t("otc").add(now(), s.get("symbol"), column, day.toString(), row.get(column), value, u.get("login"));
		row.put(column, value);
		changes.add(Map.of("symbol", s.get("symbol"), "field", column, "date", day.toString(), "logged", LocalDate.now(ZoneOffset.UTC).toString()));
		return true;
	}

	private String isq(String mode, String a, Map<String, String> u) {
		String[] args = split(a, ARG);
		switch (mode == null ? "" : mode) {
		case "rsymbol":
		case "rcurve":
			return renameSymbol(u, arg(args, 0).trim(), arg(args, 1).trim(), arg(args, 2));
		case "rpath":
		case "dpath":
			String from = arg(args, 0).trim();
			int moved = 0;
			for (Map<String, String> s : new ArrayList<>(store.t("symbols").rows)) {
				if ((s.get("path") + "|").startsWith(from + "|") && canEdit(u, s)) {
					if (mode.equals("rpath")) {
						s.put("path", arg(args, 1).trim() + s.get("path").substring(from.length()));
						moved++;
					} else {
						moved += deleteSymbol(s);
					}
				}
			}
			store.t("symbols").save();
			return mode.equals("rpath") ? moved + " records were deleted from " + from + " and added under " + arg(args, 1).trim()
					: moved + " records were deleted";
		case "dsymbol":
		case "dcurve":
			Map<String, String> s = calc.symbol(a.trim());
			if (s == null || !canEdit(u, s)) {
				return "No permission to delete " + a.trim();
			}
			int n = deleteSymbol(s);
			store.t("symbols").save();
			return n + " records were deleted";
		case "formula":
			String name = arg(args, 0).trim();
			Map<String, String> f = store.t("formulas").find("name", arg(args, 4).trim().isEmpty() ? name : arg(args, 4).trim());
			if (f == null || !f.get("owner").equals(u.get("id"))) {
				f = store.t("formulas").add(name, "", "", "", u.get("id"), u.get("company"));
			}
			f.put("name", name);
			f.put("equation", arg(args, 1));
			f.put("description", arg(args, 2));
			f.put("shared", arg(args, 3).trim().toLowerCase());
			store.t("formulas").save();
			return "Formula " + name + " saved";
		case "deleteformula":
			store.t("formulas").rows.removeIf(x -> x.get("name").equalsIgnoreCase(a.trim()) && x.get("owner").equals(u.get("id")));
			store.t("formulas").save();
			return "Formula " + a.trim() + " deleted";
		case "deletemsg":
			store.t("messages").rows.removeIf(m -> m.get("to").equalsIgnoreCase(u.get("login")) && m.get("title").equals(arg(args, 1)));
			store.t("messages").save();
			return "OK";
		case "triggerupdates":
			push();
			return "OK";
		case "otcedit":
			String[] cells = split(a, ROW);
			boolean ok = cells.length >= 6 && setValue(u, cells[1].trim().toLowerCase(), cells[2].trim(), cells[0], cells[5].trim());
			store.t("otc").save();
			Map<String, String> edited = calc.symbol(arg(cells, 1).trim());
			if (ok) {
				store.t("series/" + edited.get("symbol")).save();
			}
			return ok ? "OK" : "Error";
		case "meta":
		case "deletemeta":
			Map<String, String> ms = calc.symbol(arg(args, 0).trim());
			if (ms == null || !canEdit(u, ms)) {
				return "Error";
			}
			store.t("meta").rows.removeIf(m -> m.get("symbol").equals(ms.get("symbol")) && m.get("key").equals(arg(args, 1)));
			if (mode.equals("meta")) {
				store.t("meta").add(ms.get("symbol"), arg(args, 1), arg(args, 2));
			}
			store.t("meta").save();
			return "OK";
		case "inslocaldb":
			if (!admin(u)) {
				return "Error";
			}
			company(u.get("company")).put("dblink", a.trim());
			store.t("companies").save();
			return "OK";
		case "releasecache":
		case "informinternal":
			return "OK";
		default:
			return "Error";
		}
	}

	private String renameSymbol(Map<String, String> u, String from, String to, String description) {
		Map<String, String> s = calc.symbol(from);
		to = to.toLowerCase();
		if (s == null || !canEdit(u, s) || !to.matches("[a-z0-9_]+") || (calc.symbol(to) != null && !to.equalsIgnoreCase(from))) {
			return "Cannot rename " + from + " to " + to;
		}
		String data = (s.get("kind").equals("curve") ? "curves/" : "series/");
		int count = store.t(data + s.get("symbol")).rows.size();
		try {
			if (!to.equals(s.get("symbol"))) {
				store.rename(data + s.get("symbol"), data + to);
			}
		} catch (IOException e) {
			return "Cannot rename " + from + ": " + e.getMessage();
		}
		for (Map<String, String> m : store.t("meta").all("symbol", from)) {
			m.put("symbol", to);
		}
		s.put("symbol", to);
		if (!description.trim().isEmpty()) {
			s.put("description", description.trim());
		}
		store.t("symbols").save();
		store.t("meta").save();
		return count + " records were deleted from " + from + " and added under " + to;
	}

	private int deleteSymbol(Map<String, String> s) {
		String data = (s.get("kind").equals("curve") ? "curves/" : "series/") + s.get("symbol");
		int n = store.exists(data) ? store.t(data).rows.size() : 0;
		try {
			store.delete(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		store.t("symbols").rows.remove(s);
		store.t("meta").rows.removeIf(m -> m.get("symbol").equals(s.get("symbol")));
		store.t("meta").save();
		return n;
	}

	/**
	 * itsq.jsp insshareexcelts: "path@|+table@|+grid" (rows %|!, cells !|%) is a new version of a
	 * ShareExcel table. When the first cell is Date and other headers are SYMBOL.field, the values go
	 * into those series too (a new symbol is made under Uploads).
	 */
	private String upload(String a, Map<String, String> u) {
		if (a.startsWith("kind" + CELL)) {
			return uploadRecords(a, u);
		}
		String[] args = split(a, ARG);
		String companyName = company(u.get("company")).get("name");
		String path = arg(args, 0).trim().isEmpty() ? companyName + "|Uploads" : arg(args, 0).trim();
		path = path.startsWith(companyName + "|") || superUser(u) ? path : companyName + "|" + path;
		String name = arg(args, 1).trim();
		String grid = arg(args, 2);
		if (name.isEmpty() || grid.isEmpty() || u.get("type").equals("Read Only") || company(u.get("company")).get("upload").equals("f")) {
			return "Error";
		}
		store.t("tables").add(path, name, u.get("id"), now(), grid);
		store.t("tables").save();
		String[] lines = split(grid, ROW);
		String[] header = split(lines[0], CELL);
		if (header[0].trim().equalsIgnoreCase("date")) {
			Set<String> touched = new HashSet<>();
			for (int c = 1; c < header.length; c++) {
				String[] sf = header[c].trim().toLowerCase().split("\\.");
				if (sf.length == 2 && sf[0].matches("[a-z0-9_]+") && calc.symbol(sf[0]) == null && admin(u)) {
					store.t("symbols").add(sf[0], "series", "Uploads|" + companyName, sf[0] + " (uploaded)", sf[1], u.get("company"), "");
					store.t("series/" + sf[0], "date", sf[1]).save();
					store.t("symbols").save();
				}
				for (int r = 1; r < lines.length; r++) {
					String[] cells = split(lines[r], CELL);
					try {
						if (sf.length == 2 && c < cells.length && setValue(u, sf[0], sf[1], cells[0], cells[c].trim())) {
							touched.add(sf[0]);
						}
					} catch (NumberFormatException e) {
						// not a number: the cell stays in the table only
					}
				}
			}
			for (String symbol : touched) {
				store.t("series/" + symbol).save();
			}
			store.t("otc").save();
		}
		pushTable(path, name);
		return "OK";
	}

	/**
	 * itsq.jsp insshareexcelts from the Excel add-in's uploads (ExcelAPI.upload): rows of kind (symbol or curve),
	 * path, symbol, description, field, units, curve_date, price_date, value. A series row sets the value of
	 * symbol.field on price_date; a curve row the value of the contract month price_date in the curve as of
	 * curve_date. A new symbol is made under its path (admins only); an empty field is the symbol's first one.
	 */
	private String uploadRecords(String a, Map<String, String> u) {
		if (u.get("type").equals("Read Only") || company(u.get("company")).get("upload").equals("f")) {
			return "Error";
		}
		Set<String> touched = new HashSet<>();
		String[] lines = split(a, ROW);
		for (int r = 1; r < lines.length; r++) {
			String[] c = split(lines[r], CELL);
			String kind = arg(c, 0).equals("curve") ? "curve" : "series", symbol = arg(c, 2).trim().toLowerCase();
			String field = arg(c, 4).trim().toLowerCase();
			Map<String, String> s = calc.symbol(symbol);
			if (s == null && admin(u) && symbol.matches("[a-z0-9_]+")) {
				String path = arg(c, 1).trim().isEmpty() ? company(u.get("company")).get("name") + "|Uploads" : arg(c, 1).trim();
				field = field.isEmpty() ? "close" : field;
				s = store.t("symbols").add(symbol, kind, path, arg(c, 3).trim().isEmpty() ? symbol : arg(c, 3).trim(), field, u.get("company"),
						arg(c, 5).trim());
				store.t("symbols").save();
				(kind.equals("curve") ? store.t("curves/" + symbol, "asof", "contract", field) : store.t("series/" + symbol, "date", field)).save();
			}
			if (s == null || !s.get("kind").equals(kind) || !canEdit(u, s)) {
				continue;
			}
			field = Calc.field(s, field);
			try {
				if (kind.equals("series") && setValue(u, symbol, field, arg(c, 7), arg(c, 8).trim())) {
					touched.add("series/" + s.get("symbol"));
				}
				LocalDate asOf = Calc.date(arg(c, 6), null), contract = Calc.date(arg(c, 7), null);
				if (kind.equals("curve") && asOf != null && contract != null) {
					Double.parseDouble(arg(c, 8).trim());
					Store.Table curve = store.t("curves/" + s.get("symbol"));
					Map<String, String> row = null;
					for (Map<String, String> x : curve.all("asof", asOf.toString())) {
						row = x.get("contract").equals(contract.toString()) ? x : row;
					}
					(row == null ? curve.add(asOf.toString(), contract.toString()) : row).put(field, arg(c, 8).trim());
					touched.add("curves/" + s.get("symbol"));
				}
			} catch (NumberFormatException e) {
				// not a number: nothing to store
			}
		}
		for (String table : touched) {
			store.t(table).save();
		}
		store.t("otc").save();
		return "OK";
	}

	// ---- tsq.jsp: ShareExcel tables

	private boolean canSeeTable(Map<String, String> u, Map<String, String> version) {
		Map<String, String> owner = store.t("users").find("id", version.get("owner"));
		if (owner == null) {
			return superUser(u);
		}
		Map<String, String> c = company(owner.get("company"));
		return superUser(u) || owner.get("company").equals(u.get("company")) || Arrays.asList(c.get("permitted").split(",")).contains(u.get("company"));
	}

	private List<Map<String, String>> versions(Map<String, String> u, String path, String name) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> t : store.t("tables").rows) {
			if (t.get("path").equals(path) && t.get("name").equals(name) && canSeeTable(u, t)) {
				out.add(0, t);
			}
		}
		return out;
	}

	private String tsq(String mode, String a, Map<String, String> u) {
		String[] args = split(a, ARG);
		List<Map<String, String>> versions = versions(u, arg(args, 0), arg(args, 1));
		List<String> out = new ArrayList<>();
		switch (mode == null ? "" : mode) {
		case "setree":
		case "tree":
			String filter = arg(args, 0).trim().toLowerCase();
			// a leaf is "folder|table — last upload": the program takes the table name before the em dash
			Map<String, String> paths = new LinkedHashMap<>();
			for (Map<String, String> t : store.t("tables").rows) {
				String p = t.get("path") + "|" + t.get("name");
				if (canSeeTable(u, t) && (filter.isEmpty() || p.toLowerCase().contains(filter))) {
					paths.put(p, p + " \u2014 " + t.get("uploaded"));
				}
			}
			return String.join(ROW, paths.values());
		case "version":
			for (int i = 0; i < versions.size(); i++) {
				out.add(versions.get(i).get("uploaded") + CELL + (i + 1));
			}
			return String.join(ROW, out);
		case "owner":
			for (Map<String, String> v : versions) {
				if (!out.contains(v.get("owner"))) {
					out.add(v.get("owner"));
				}
			}
			return String.join(ROW, out);
		case "get":
		case "getDimension":
		case "getshareexcelvalue":
			int n = 1;
			for (int i = 0; mode.equals("get") && i < versions.size(); i++) {
				n = versions.get(i).get("uploaded").equals(arg(args, 3).trim()) ? i + 1 : n;
			}
			n = mode.equals("get") && arg(args, 3).matches("\\d+(\\.0)?") ? (int) Double.parseDouble(arg(args, 3)) : n;
			if (n < 1 || n > versions.size()) {
				return "";
			}
			String[] lines = split(versions.get(n - 1).get("grid"), ROW);
			if (mode.equals("getDimension")) {
				return lines.length + CELL + split(lines[0], CELL).length;
			}
			if (mode.equals("getshareexcelvalue")) {
				String[] cells = split(lines[Math.min(lines.length - 1, Integer.parseInt(arg(args, 2).trim()))], CELL);
				return cells[Math.min(cells.length - 1, Integer.parseInt(arg(args, 3).trim()))];
			}
			for (String line : lines) {
				out.add(line + CELL);
			}
			return String.join(ROW, out);
		default:
			return "";
		}
	}

	// ---- psq.jsp: permissions

	private String psq(String op, String a, Map<String, String> u) {
		String[] parts = split(a, ROW);
		Store.Table groups = store.t("pgroups");
		switch (op == null ? "" : op) {
		case "company":
			Map<String, String> c = company(parts[0].trim());
			if (c == null || !sameCompanyOrSuper(u, c.get("id"))) {
				return "Error";
			}
			c.put("permitted", String.join(",", split(arg(parts, 1), CELL)));
			store.t("companies").save();
			return "OK";
		case "group":
			Map<String, String> g = groups.find("id", arg(parts, 3).trim());
			if (g == null) {
				g = groups.add(groups.nextId(), "", "", "t", u.get("company"), "", "", "");
			} else if (!sameCompanyOrSuper(u, g.get("company"))) {
				return "Error";
			}
			g.put("code", parts[0]);
			g.put("description", arg(parts, 1));
			g.put("active", arg(parts, 2).trim().equals("true") ? "t" : "f");
			g.put("symbols", String.join(",", split(arg(parts, 4), CELL)));
			g.put("codetypes", String.join(",", split(arg(parts, 5), CELL)));
			break;
		case "usertopermission":
			Map<String, String> grant = groups.find("id", arg(parts, 1).trim());
			if (grant == null || !sameCompanyOrSuper(u, grant.get("company"))) {
				return "Error";
			}
			grant.put("users", String.join(",", split(arg(parts, 3), CELL)).replaceAll("^,|,$", ""));
			break;
		case "user":
			List<String> mine = Arrays.asList(split(arg(parts, 2), CELL));
			for (Map<String, String> each : groups.rows) {
				if (sameCompanyOrSuper(u, each.get("company"))) {
					Set<String> users = new LinkedHashSet<>(Arrays.asList(each.get("users").split(",")));
					users.remove("");
					if (mine.contains(each.get("id"))) {
						users.add(parts[0].trim());
					} else {
						users.remove(parts[0].trim());
					}
					each.put("users", String.join(",", users));
				}
			}
			break;
		case "delpermissiongroup":
			groups.rows.removeIf(x -> x.get("id").equals(arg(parts, 1).trim()) && sameCompanyOrSuper(u, x.get("company")));
			break;
		default:
			return "Error";
		}
		groups.save();
		return "OK";
	}

	// ---- user.jsp: users, companies, dashboards

	private String userJsp(String mode, String a, Map<String, String> u) {
		String[] p = split(a, ROW);
		switch (mode == null ? "" : mode) {
		case "user":
			if (!admin(u) || p.length < 14) {
				return "Error";
			}
			Map<String, String> c = store.t("companies").find("code", p[9].trim());
			c = c != null ? c : store.t("companies").find("name", p[9].trim());
			if (c == null || !sameCompanyOrSuper(u, c.get("id")) || p[7].equals("Super User") && !superUser(u)) {
				return "Error";
			}
			Store.Table users = store.t("users");
			Map<String, String> x = users.find("id", p[0].trim());
			if (x == null) {
				String password = newPassword();
				x = users.add(users.nextId(), p[1].trim().toLowerCase(), md5(password), "", "", "", "", "", "", "", "", "", "", "", "", "", now() + ".0", "", "");
				System.out.println("[mail to " + p[4] + "] welcome " + x.get("login") + ", your password: " + password);
			} else if (!sameCompanyOrSuper(u, x.get("company"))) {
				return "Error";
			}
			String[] keys = { "", "login", "first", "last", "email", "contact", "title", "type", "active", "company", "trial", "region", "subscriber",
					"multidevice" };
			for (int i = 1; i < keys.length; i++) {
				x.put(keys[i], i == 9 ? c.get("id") : i == 1 ? p[i].trim().toLowerCase() : p[i].equals("true") ? "t" : p[i].equals("false") ? "f" : p[i].trim());
			}
			users.save();
			return "OK";
		case "company":
			if (!superUser(u) && !(admin(u) && p[0].trim().equals(u.get("company")))) {
				return "Error";
			}
			Store.Table companies = store.t("companies");
			Map<String, String> co = companies.find("id", p[0].trim());
			co = co != null ? co : companies.add(companies.nextId(), "", "", "", "", "", "", "", "", "t", "t", "t", "", "");
			String[] ckeys = { "", "code", "name", "type", "address", "first", "last", "email", "contact", "active", "upload", "download" };
			for (int i = 1; i < ckeys.length && i < p.length; i++) {
				co.put(ckeys[i], p[i].equals("true") ? "t" : p[i].equals("false") ? "f" : p[i].trim());
			}
			companies.save();
			return "OK";
		case "userdashboards":
			Store.Table dashboards = store.t("dashboards");
			String[] paths = split(arg(p, 1), CELL);
			String[] actives = split(arg(p, 2), CELL);
			String[] contents = split(arg(p, 3), CELL);
			String[] orders = split(arg(p, 5), CELL);
			if (paths.length == contents.length) {
				for (int i = 0; i < paths.length; i++) {
					// a user's dashboard is known by its file name, as the client looks it up (userdashboardids)
					String file = plain(paths[i]).substring(plain(paths[i]).lastIndexOf('/') + 1);
					Map<String, String> d = null;
					for (Map<String, String> each : dashboards(u)) {
						d = plain(each.get("path")).endsWith("/" + file) ? each : d;
					}
					d = d != null ? d : dashboards.add(dashboards.nextId(), u.get("id"), paths[i]);
					d.put("path", paths[i]);
					d.put("active", "t");
					d.put("first", arg(actives, i).equalsIgnoreCase("False") ? "f" : "t");
					d.put("content", contents[i]);
					d.put("order", arg(orders, i));
				}
				dashboards.save();
			}
			return "OK";
		default:
			return "OK";
		}
	}

	private List<Map<String, String>> dashboards(Map<String, String> u) {
		return store.t("dashboards").all("user", u.get("id"));
	}

	private static List<String> ids(Map<String, String> group) {
		List<String> ids = new ArrayList<>(Arrays.asList(group.get("dashboards").split(",")));
		ids.remove("");
		return ids;
	}

	/** A dashboard path as the client writes it in plain: %5C, %2F, %2E undone. */
	private static String plain(String path) {
		return path.replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").trim();
	}

	private String dashboardGroup(String mode, String a, Map<String, String> u) {
		mode = mode == null ? "" : mode;
		Store.Table groups = store.t("dgroups");
		Store.Table dashboards = store.t("dashboards");
		String[] args = split(a, ARG);
		String[] parts = split(a, ROW);
		Map<String, String> group = groups.find("id", (a.contains(ROW) ? parts[0] : args[0]).trim());
		group = group != null && group.get("user").equals(u.get("id")) ? group : null;
		Map<String, String> dashboard = dashboards.find("id", (mode.equals("deldashboardingroup") ? args[0] : a).trim());
		dashboard = dashboard != null && dashboard.get("user").equals(u.get("id")) ? dashboard : null;
		switch (mode) {
		case "dashboard":
			groups.add(groups.nextId(), u.get("id"), a.trim(), "");
			break;
		case "deldashboard":
			groups.rows.remove(group);
			break;
		case "rendashboard":
			if (group != null) {
				group.put("name", arg(args, 1).trim());
			}
			break;
		case "userdashboard":
			List<String> ids = group == null ? new ArrayList<>() : ids(group);
			if (parts.length == 3 && parts[2].trim().equals("true")) {
				if (!ids.contains(parts[1].trim()) && !parts[1].trim().isEmpty()) {
					ids.add(parts[1].trim());
				}
			} else {
				ids = new ArrayList<>(Arrays.asList(split(arg(parts, 1), CELL)));
				ids.remove("");
			}
			if (group != null) {
				group.put("dashboards", String.join(",", ids));
			}
			break;
		case "deldashboardingroup":
			Map<String, String> from = groups.find("id", arg(args, 1).trim());
			if (arg(args, 1).trim().equals("-1") && dashboard != null) {
				dashboard.put("active", "f");
			} else if (from != null && from.get("user").equals(u.get("id"))) {
				List<String> left = ids(from);
				left.remove(args[0].trim());
				from.put("dashboards", String.join(",", left));
			}
			break;
		case "deluserdashboards":
			if (dashboard == null) {
				return "Dashboard not found";
			}
			dashboards.rows.remove(dashboard);
			for (Map<String, String> g : groups.all("user", u.get("id"))) {
				List<String> left = ids(g);
				left.remove(dashboard.get("id"));
				g.put("dashboards", String.join(",", left));
			}
			dashboards.save();
			groups.save();
			return "Dashboard deleted";
		case "activeuserdashboards":
			if (dashboard == null) {
				return "";
			}
			dashboard.put("active", "t");
			dashboards.save();
			// InactiveDashboardOpenThread opens [0] with the content in [2]
			return String.join(CELL, dashboard.get("path"), "t", dashboard.get("content"));
		default:
			return "Error";
		}
		groups.save();
		dashboards.save();
		return "OK";
	}

	// ---- msg.jsp

	private String message(String json, Map<String, String> u) {
		JsonObject m = Json.createReader(new StringReader(json)).readObject();
		String command = m.getString("command", "");
		switch (command) {
		case "incoming chart":
		case "incoming dashboard":
			boolean chart = command.equals("incoming chart");
			Store.Table messages = store.t("messages");
			String to = m.getString("username", "").toLowerCase();
			if (store.t("users").find("login", to) == null) {
				return "Error";
			}
			messages.add(messages.nextId(), u.get("login"), to, command, m.getString(chart ? "charttitle" : "dashboardtitle", ""),
					m.getString(chart ? "equation" : "dashboard", "").replace(' ', '+'), now());
			messages.save();
			return "OK";
		case "addLiveVector":
			for (String name : m.getString("LiveVector", "").split(",")) {
				if (calc.quote(Calc.reform(name.trim()).toLowerCase(), calc.tick(System.currentTimeMillis())) != null) {
					subscribe(u, Calc.reform(name.trim()).toLowerCase());
				}
			}
			return "OK";
		case "invalidate":
			return "OK";
		default:
			return "Error";
		}
	}

	// ---- Downloads/JalbeVik.zip: files/version and whatever lies under the data folder's release/

	private byte[] release() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// folders first, as a zip tool writes them: the updater makes a folder only for a folder entry
			zip.putNextEntry(new ZipEntry("JalbeVik/"));
			zip.putNextEntry(new ZipEntry("JalbeVik/files/"));
			zip.putNextEntry(new ZipEntry("JalbeVik/files/version"));
			zip.write(store.setting("version", "5.12").getBytes(StandardCharsets.UTF_8));
			// the settings files of a fresh install: settings rows "file:NAME"
			for (Map<String, String> row : store.t("settings", "key", "value").rows) {
				if (row.get("key").startsWith("file:")) {
					zip.putNextEntry(new ZipEntry("JalbeVik/files/" + row.get("key").substring(5)));
					zip.write(row.get("value").getBytes(StandardCharsets.UTF_8));
				}
			}
			Path release = store.dir.resolve("release");
			if (java.nio.file.Files.isDirectory(release)) {
				try (java.util.stream.Stream<Path> files = java.nio.file.Files.walk(release)) {
					for (Path f : (Iterable<Path>) files.filter(java.nio.file.Files::isRegularFile)::iterator) {
						zip.putNextEntry(new ZipEntry("JalbeVik/" + release.relativize(f).toString().replace('\\', '/')));
						zip.write(java.nio.file.Files.readAllBytes(f));
					}
				}
			}
		}
		return bytes.toByteArray();
	}

	// ---- websocket

	/**
	 * One program connected to /datalink/webSocketServer. Messages are JSON objects with a "command".
	 * In: login {token}, addExcelRTDVector {vector}, addLiveVector {vector}, addShareExcelSubscription
	 * {domain, range}, forceLogout {username}. Out: welcome {user}, error {message}, rtd {key, last,
	 * time, broker}, live {symbol, bid, ask, mid, time, broker}, seriesUpdate {symbols, fields, date},
	 * shareExcelUpdate {domain, range, source}, logout {by}.
	 */
	final class Client extends WebSocketAdapter {
		Map<String, String> user;
		final Set<String> rtdKeys = new LinkedHashSet<>();
		final Set<String> shareExcel = new LinkedHashSet<>();

		@Override
		public void onWebSocketConnect(Session session) {
			super.onWebSocketConnect(session);
			clients.put(session, this);
		}

		@Override
		public void onWebSocketClose(int status, String reason) {
			clients.remove(getSession());
			super.onWebSocketClose(status, reason);
		}

		@Override
		public void onWebSocketText(String text) {
			synchronized (DatalinkServer.this) {
				JsonObject m;
				try {
					m = Json.createReader(new StringReader(text)).readObject();
				} catch (RuntimeException e) {
					send(Json.createObjectBuilder().add("command", "error").add("message", "not JSON"));
					return;
				}
				String command = m.getString("command", "");
				if (command.equals("login")) {
					user = user(m.getString("token", ""));
					send(user == null ? Json.createObjectBuilder().add("command", "error").add("message", "bad token")
							: Json.createObjectBuilder().add("command", "welcome").add("user", user.get("login")));
					return;
				}
				if (user == null) {
					send(Json.createObjectBuilder().add("command", "error").add("message", "login first"));
					return;
				}
				switch (command) {
				case "addExcelRTDVector":
					rtdKeys.add(m.getString("vector", "").toLowerCase());
					sendQuotes(calc.tick(System.currentTimeMillis()));
					break;
				case "addLiveVector":
					String name = Calc.reform(m.getString("vector", "")).toLowerCase();
					if (calc.quote(name, calc.tick(System.currentTimeMillis())) != null) {
						subscribe(user, name);
					}
					break;
				case "addShareExcelSubscription":
					shareExcel.add(m.getString("domain", "") + "::" + m.getString("range", ""));
					break;
				case "forceLogout":
					Map<String, String> target = store.t("users").find("login", m.getString("username", ""));
					if (target == null || !admin(user) || !sameCompanyOrSuper(user, target.get("company"))) {
						send(Json.createObjectBuilder().add("command", "error").add("message", "cannot log out " + m.getString("username", "")));
						break;
					}
					for (Client c : clients.values()) {
						if (c.user != null && c.user.get("id").equals(target.get("id"))) {
							c.send(Json.createObjectBuilder().add("command", "logout").add("by", user.get("login")));
						}
					}
					System.out.println("[logout] " + user.get("login") + " logged out " + target.get("login"));
					break;
				default:
					send(Json.createObjectBuilder().add("command", "error").add("message", "unknown command " + command));
				}
			}
		}

		void send(JsonObjectBuilder message) {
			Session s = getSession();
			if (s != null && s.isOpen()) {
				s.getRemote().sendStringByFuture(message.build().toString());
			}
		}

		/** The RTD keys: a live contract name [.bid|.ask|.mid] or SYMBOL.field of a series (its last value). */
		void sendQuotes(long tick) {
			for (String key : rtdKeys) {
				String name = key.replaceAll("\\.(bid|ask|offer|mid|value|last)$", "");
				double[] q = calc.quote(name, tick);
				if (q != null) {
					send(Json.createObjectBuilder().add("command", "rtd").add("key", key)
							.add("last", number(side(q, key.substring(name.length()).replace(".", "")))).add("time", calc.time(tick))
							.add("broker", calc.liveProduct(Calc.contracts(name).brand).get("broker")));
				} else if (!name.matches("\\w+(\\.\\w+)?") && canSeeAll(user, name)) {
					// a formula row of FrmRTD: its live contract names on the key's side
					Double v = calc.liveValue(name, tick, key.substring(name.length()).replace(".", ""));
					if (v != null) {
						send(Json.createObjectBuilder().add("command", "rtd").add("key", key).add("last", number(v)).add("time", calc.time(tick)).add("broker", ""));
					}
				} else if (key.contains(".") && visibleSymbol(user, key.substring(0, key.indexOf('.'))) != null) {
					TreeMap<String, Double> v = calc.series(key.substring(0, key.indexOf('.')), key.substring(key.indexOf('.') + 1));
					if (!v.isEmpty()) {
						send(Json.createObjectBuilder().add("command", "rtd").add("key", key).add("last", number(v.lastEntry().getValue()))
								.add("time", v.lastKey() + " 00:00:00.000").add("broker", ""));
					}
				}
			}
		}
	}

	/** Each tick: quotes to every program (its RTD keys and its user's live names), then the changed data. */
	synchronized void tick() {
		try {
			long tick = calc.tick(System.currentTimeMillis());
			for (Client c : clients.values()) {
				if (c.user == null) {
					continue;
				}
				c.sendQuotes(tick);
				for (String name : liveByUser.getOrDefault(c.user.get("login"), new HashSet<>())) {
					double[] q = calc.quote(name, tick);
					Double f = q == null ? calc.liveValue(name, tick, "") : null;
					if (q != null) {
						c.send(Json.createObjectBuilder().add("command", "live").add("symbol", name).add("bid", number(q[0])).add("ask", number(q[1]))
								.add("mid", number(q[2])).add("time", calc.time(tick))
								.add("broker", calc.liveProduct(Calc.contracts(name).brand).get("broker")));
					} else if (f != null) {
						// a live chart's formula (livechart): its value as bid, ask and mid
						String v = number(f);
						c.send(Json.createObjectBuilder().add("command", "live").add("symbol", name).add("bid", v).add("ask", v).add("mid", v)
								.add("time", calc.time(tick)).add("broker", ""));
					}
				}
			}
			push();
		} catch (RuntimeException e) {
			System.out.println("[tick] " + e);
		}
	}

	/** The series changed since the last push, to every program whose user sees them. */
	synchronized void push() {
		for (Client c : clients.values()) {
			if (c.user == null) {
				continue;
			}
			Set<String> symbols = new LinkedHashSet<>(), fields = new LinkedHashSet<>();
			String first = null;
			for (Map<String, String> change : changes.subList(pushed, changes.size())) {
				if (visibleSymbol(c.user, change.get("symbol")) != null) {
					symbols.add(change.get("symbol"));
					fields.add(change.get("field"));
					first = first == null || change.get("date").compareTo(first) < 0 ? change.get("date") : first;
				}
			}
			if (first != null) {
				JsonArrayBuilder s = Json.createArrayBuilder(), f = Json.createArrayBuilder();
				symbols.forEach(s::add);
				fields.forEach(f::add);
				c.send(Json.createObjectBuilder().add("command", "seriesUpdate").add("symbols", s).add("fields", f)
						.add("date", LocalDate.parse(first).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))));
			}
		}
		pushed = changes.size();
	}

	private void pushTable(String path, String name) {
		for (Client c : clients.values()) {
			if (c.shareExcel.contains(path + "::" + name)) {
				c.send(Json.createObjectBuilder().add("command", "shareExcelUpdate").add("domain", path).add("range", name).add("source", ""));
			}
		}
	}

}
