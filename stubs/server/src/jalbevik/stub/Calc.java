/* Stands in for the Jalbevik datalink service (stubs/server): the series, curve and live-price arithmetic on its data. */
package jalbevik.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Equations as the program writes them: numbers, SYMBOL.field, + - * / ^, brackets, [saved formula],
 * next_curve/next_qtr (made into contract names as the client does), contract names brand_2027F
 * (spreads brand_2027F_2027G), and the functions of FUNCTIONS. A value is a number or a
 * TreeMap date (or contract month) to number, all yyyy-MM-dd. The spread, fly and condor queries also write
 * "if cond then x else y end" (nested in else), comparisons (= <> < <= > >=) joined by AND / OR, month (the
 * month of each date, a Dated) and currentmonth (this month's number).
 */
final class Calc {

	static final String[] FUNCTIONS = { "abs", "avg", "currentmonth", "diff", "exp", "internal", "log", "max", "min", "mod", "month", "next_curve", "next_qtr",
			"next_quarter", "pct", "roll_contract", "roll_contract_bal", "roll_month", "shift", "sqrt" };
	static final String MONTH_CODES = "fghjkmnquvxz";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

	private final Store store;
	private final long tickMillis;
	private final Map<String, double[]> walks = new HashMap<>();

	Calc(Store store, long tickMillis) {
		this.store = store;
		this.tickMillis = tickMillis;
	}

	// ---- dates

	/** A request date: yyyy-MM-dd[ time], dd-MMM-yyyy, dd-MMM-yy, MM/dd/yyyy, yyyyMMdd or today()[+-n]; else the fallback. */
	static LocalDate date(String text, LocalDate fallback) {
		String t = text == null ? "" : text.trim();
		Matcher today = Pattern.compile("(?i)today\\(\\)\\s*([+-]\\s*\\d+)?").matcher(t);
		if (today.matches()) {
			return LocalDate.now(ZoneOffset.UTC).plusDays(today.group(1) == null ? 0 : Integer.parseInt(today.group(1).replace(" ", "").replace("+", "")));
		}
		String[] patterns = { "yyyy-MM-dd", "dd-MMM-yyyy", "d-MMM-yyyy", "dd-MMM-yy", "MM/dd/yyyy", "yyyyMMdd" };
		String day = t.length() > 10 && t.charAt(4) == '-' ? t.substring(0, 10) : t;
		for (String p : patterns) {
			try {
				return LocalDate.parse(day, DateTimeFormatter.ofPattern(p, Locale.ENGLISH));
			} catch (RuntimeException e) {
				// try the next form
			}
		}
		return fallback;
	}

	static TreeMap<String, Double> between(TreeMap<String, Double> values, LocalDate from, LocalDate to) {
		return new TreeMap<>(values.subMap(from.toString(), true, to.toString(), true));
	}

	// ---- stored data

	Map<String, String> symbol(String name) {
		return store.t("symbols").find("symbol", name);
	}

	static String field(Map<String, String> symbol, String field) {
		String[] fields = symbol.get("fields").split(",");
		for (String f : fields) {
			if (f.equalsIgnoreCase(field)) {
				return f;
			}
		}
		return fields[0];
	}

	TreeMap<String, Double> series(String symbol, String field) {
		TreeMap<String, Double> values = new TreeMap<>();
		Map<String, String> row = symbol(symbol);
		if (row == null || !row.get("kind").equals("series")) {
			return values;
		}
		String column = field(row, field);
		for (Map<String, String> r : store.t("series/" + row.get("symbol")).rows) {
			String v = r.get(column);
			if (v != null && !v.isEmpty()) {
				values.put(r.get("date"), Double.parseDouble(v));
			}
		}
		return values;
	}

	/** as-of date to (contract month to value) of a curve symbol. */
	TreeMap<String, TreeMap<String, Double>> curves(String symbol, String field) {
		TreeMap<String, TreeMap<String, Double>> byDay = new TreeMap<>();
		Map<String, String> row = symbol(symbol);
		if (row == null || !row.get("kind").equals("curve")) {
			return byDay;
		}
		String column = field(row, field);
		for (Map<String, String> r : store.t("curves/" + row.get("symbol")).rows) {
			byDay.computeIfAbsent(r.get("asof"), k -> new TreeMap<>()).put(r.get("contract"), Double.parseDouble(r.get(column)));
		}
		return byDay;
	}

	/** The curve of the last as-of date on or before day (the first one when day is earlier). */
	TreeMap<String, Double> curve(String symbol, String field, LocalDate day) {
		TreeMap<String, TreeMap<String, Double>> byDay = curves(symbol, field);
		if (byDay.isEmpty()) {
			return new TreeMap<>();
		}
		Map.Entry<String, TreeMap<String, Double>> e = byDay.floorEntry(day.toString());
		return e != null ? e.getValue() : byDay.firstEntry().getValue();
	}

	/** For each as-of date, the value of the contract that pick chooses from the as-of month. */
	private TreeMap<String, Double> roll(String symbol, String field, java.util.function.Function<YearMonth, YearMonth> pick) {
		TreeMap<String, Double> out = new TreeMap<>();
		for (Map.Entry<String, TreeMap<String, Double>> e : curves(symbol, field).entrySet()) {
			Double v = e.getValue().get(pick.apply(YearMonth.from(LocalDate.parse(e.getKey()))).atDay(1).toString());
			if (v != null) {
				out.put(e.getKey(), v);
			}
		}
		return out;
	}

	// ---- contract names: brand_2027f, brand_2027q1, spreads brand_2027f_2027g, flies with three

	static final class Contracts {
		String brand;
		List<List<YearMonth>> legs = new ArrayList<>();
	}

	static Contracts contracts(String name) {
		String[] parts = name.toLowerCase().split("_");
		Contracts c = new Contracts();
		int end = parts.length;
		while (end > 1 && parts[end - 1].matches("\\d{4}([" + MONTH_CODES + "]|q[1-4])")) {
			String p = parts[--end];
			int year = Integer.parseInt(p.substring(0, 4));
			List<YearMonth> months = new ArrayList<>();
			if (p.length() == 6) { // a quarter (2027q3); August alone is 2027q
				int q = p.charAt(5) - '0';
				for (int m = 3 * q - 2; m <= 3 * q; m++) {
					months.add(YearMonth.of(year, m));
				}
			} else {
				months.add(YearMonth.of(year, MONTH_CODES.indexOf(p.charAt(4)) + 1));
			}
			c.legs.add(0, months);
		}
		if (c.legs.isEmpty() || c.legs.size() > 3) {
			return null;
		}
		c.brand = String.join("_", java.util.Arrays.copyOf(parts, end));
		return c;
	}

	/** One leg, two legs (first minus second) or three (a fly: first - 2 second + third) from the month values. */
	static Double combine(Contracts c, java.util.function.Function<YearMonth, Double> month) {
		double[] legs = new double[c.legs.size()];
		for (int i = 0; i < legs.length; i++) {
			double sum = 0;
			for (YearMonth m : c.legs.get(i)) {
				Double v = month.apply(m);
				if (v == null) {
					return null;
				}
				sum += v;
			}
			legs[i] = sum / c.legs.get(i).size();
		}
		return legs.length == 1 ? legs[0] : legs.length == 2 ? legs[0] - legs[1] : legs[0] - 2 * legs[1] + legs[2];
	}

	/** The daily history of a contract name from the curve of its brand. */
	TreeMap<String, Double> contractHistory(Contracts c, String field) {
		TreeMap<String, Double> out = new TreeMap<>();
		for (Map.Entry<String, TreeMap<String, Double>> e : curves(c.brand, field).entrySet()) {
			Double v = combine(c, m -> e.getValue().get(m.atDay(1).toString()));
			if (v != null) {
				out.put(e.getKey(), v);
			}
		}
		return out;
	}

	/** next_curve(x_2018Z[.f],a[,b,c]) and next_qtr/next_quarter made into contract names counted from this month. */
	static String reform(String formula) {
		Matcher m = Pattern.compile("(?i)(next_curve|next_qtr|next_quarter)\\(([^)]*)\\)").matcher(formula);
		StringBuilder out = new StringBuilder();
		YearMonth now = YearMonth.now(ZoneOffset.UTC);
		while (m.find()) {
			String[] args = m.group(2).split(",");
			String first = args[0].trim();
			String suffix = first.contains(".") ? first.substring(first.lastIndexOf('.')) : "";
			String base = suffix.isEmpty() ? first : first.substring(0, first.lastIndexOf('.'));
			base = base.contains("_") ? base.substring(0, base.lastIndexOf('_')) : base;
			StringBuilder name = new StringBuilder(base);
			for (int i = 1; i < args.length; i++) {
				int n = Integer.parseInt(args[i].trim());
				if (m.group(1).equalsIgnoreCase("next_curve")) {
					YearMonth c = now.plusMonths(n);
					name.append('_').append(c.getYear()).append(Character.toUpperCase(MONTH_CODES.charAt(c.getMonthValue() - 1)));
				} else {
					int q = (now.getMonthValue() + 2) / 3 + n;
					int year = now.getYear() + Math.floorDiv(q - 1, 4);
					name.append('_').append(year).append('q').append(Math.floorMod(q - 1, 4) + 1);
				}
			}
			m.appendReplacement(out, Matcher.quoteReplacement(name + suffix));
		}
		m.appendTail(out);
		return out.toString();
	}

	// ---- live prices: each tick the mid moves by a deterministic step from the last settle of its curve

	long tick(long millis) {
		return millis / tickMillis;
	}

	String time(long tick) {
		return TIME.format(Instant.ofEpochMilli(tick * tickMillis));
	}

	/** The relative move of brand since the start of the tick's UTC day, a walk of steps of at most 0.05%. */
	private synchronized double walk(String brand, long tick) {
		long perDay = 86_400_000L / tickMillis;
		long day = tick / perDay;
		double[] steps = walks.get(brand + day);
		if (steps == null) {
			if (walks.size() > 32) {
				walks.clear();
			}
			steps = new double[(int) perDay];
			double sum = 0;
			for (int i = 0; i < perDay; i++) {
				long h = (brand.hashCode() * 0x9E3779B97F4A7C15L) ^ ((day * perDay + i) * 0xC2B2AE3D27D4EB4FL);
				h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
				h = (h ^ (h >>> 29)) * 0x94D049BB133111EBL;
				sum += ((h >>> 11) / (double) (1L << 53) * 2 - 1) * 0.0005;
				steps[i] = sum;
			}
			walks.put(brand + day, steps);
		}
		return steps[(int) (tick % perDay)];
	}

	Map<String, String> liveProduct(String brand) {
		return store.t("live").find("brand", brand);
	}

	/** bid, ask and mid of a contract name (brand must be a live product) at a tick, or null. */
	double[] quote(String name, long tick) {
		Contracts c = contracts(name);
		Map<String, String> product = c == null ? null : liveProduct(c.brand);
		if (product == null) {
			return null;
		}
		TreeMap<String, Double> settle = curve(c.brand, "settle", LocalDate.now(ZoneOffset.UTC));
		if (settle.isEmpty()) {
			return null;
		}
		double move = 1 + walk(c.brand, tick);
		Double mid = combine(c, m -> {
			Map.Entry<String, Double> e = settle.floorEntry(m.atDay(1).toString());
			return (e != null ? e : settle.firstEntry()).getValue() * move;
		});
		double half = Double.parseDouble(product.get("spread")) / 2;
		return new double[] { round(mid - half), round(mid + half), round(mid) };
	}

	static double round(double v) {
		return Math.round(v * 1000) / 1000.0;
	}

	// ---- equations

	interface Resolver {
		/** The values of SYMBOL or SYMBOL.field (field null when not given). */
		TreeMap<String, Double> values(String symbol, String field);
	}

	/** Daily values: series, contract names (from their curve) and a curve's front month. */
	Resolver daily() {
		return (symbol, field) -> {
			Map<String, String> row = symbol(symbol);
			if (row != null && row.get("kind").equals("curve")) {
				return roll(row.get("symbol"), field, m -> m.plusMonths(1));
			}
			Contracts c = row == null ? contracts(symbol) : null;
			return c != null ? contractHistory(c, field) : series(symbol, field);
		};
	}

	/** Contract month values of the curves as of day. */
	Resolver curvesOn(LocalDate day) {
		return (symbol, field) -> curve(symbol, field, day);
	}

	/** Live contract names by quote time at every stride-th tick from first to last: the field's side, else side. */
	Resolver live(long first, long last, long stride, String side) {
		return (symbol, field) -> {
			TreeMap<String, Double> out = new TreeMap<>();
			for (long t = first; t <= last && (t > first || quote(symbol, t) != null); t += stride) {
				out.put(time(t), DatalinkServer.side(quote(symbol, t), field == null ? side : field.toLowerCase()));
			}
			return out;
		};
	}

	/** A formula of live contract names at a tick (their side when no field is given), or null without a value. */
	Double liveValue(String formula, long tick, String side) {
		try {
			Object v = eval(formula, live(tick, tick, 1, side));
			return v instanceof TreeMap ? series(v).get(time(tick)) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** [name] replaced by the equation of the saved formula name (nested up to 10 deep). */
	String expand(String formula) {
		for (int depth = 0; depth < 10 && formula.contains("["); depth++) {
			Matcher m = Pattern.compile("\\[([^\\]]+)\\]").matcher(formula);
			StringBuilder out = new StringBuilder();
			while (m.find()) {
				Map<String, String> saved = store.t("formulas").find("name", m.group(1).trim());
				m.appendReplacement(out, Matcher.quoteReplacement(saved == null ? m.group(1) : "(" + saved.get("equation") + ")"));
			}
			m.appendTail(out);
			formula = out.toString();
		}
		return formula;
	}

	/** The symbol names an equation reads (SYMBOL of each SYMBOL.field), after expansion. */
	List<String> symbols(String formula) {
		List<String> out = new ArrayList<>();
		Matcher m = Pattern.compile("[A-Za-z0-9_']+\\.[A-Za-z0-9_']+").matcher(reform(expand(formula)));
		while (m.find()) {
			out.add(m.group().substring(0, m.group().indexOf('.')).toLowerCase());
		}
		return out;
	}

	/**
	 * A trend of the vendors whose data the service works out, ClipperData (clipper(type, product, frequency, from
	 * regions[, to regions])) and Freepoint (freepoint("iea", product, snd, countries), freepoint("stocks", symbol)):
	 * the rows of vendors/values.tsv of the vendor under the arguments joined by "/", lists ("a,b" or "a+b") added up
	 * over each of their items.
	 */
	TreeMap<String, Double> vendor(String vendor, List<Object> args) {
		List<String> keys = new ArrayList<>(List.of(""));
		for (Object arg : args) {
			List<String> longer = new ArrayList<>();
			for (String key : keys) {
				for (String item : String.valueOf(arg).split("[,+]")) {
					longer.add(key.isEmpty() ? item.trim() : key + "/" + item.trim());
				}
			}
			keys = longer;
		}
		TreeMap<String, Double> sum = new TreeMap<>();
		for (Map<String, String> row : store.t("vendors/values").all("vendor", vendor)) {
			if (keys.stream().anyMatch(k -> k.equalsIgnoreCase(row.get("symbol")))) {
				sum.merge(row.get("date"), Double.parseDouble(row.get("value")), Double::sum);
			}
		}
		if (sum.isEmpty()) {
			throw new IllegalArgumentException("no data for " + vendor + args);
		}
		return sum;
	}

	/** The last upload of the ShareExcel table name in folder path (a row of tables.tsv), or null. */
	Map<String, String> table(String path, String name) {
		Map<String, String> last = null;
		for (Map<String, String> t : store.t("tables").rows) {
			last = t.get("path").equals(path) && t.get("name").equals(name) ? t : last;
		}
		return last;
	}

	/**
	 * A ShareExcel trend, shareexcel(folder, table, transpose, date column, value column) as the formula builder's
	 * ShareExcel form writes it: from the grid of the table's last upload (rows %|!, cells !|%; its rows are the
	 * columns when transpose is "true"), the values of the value column on the dates of the date column, columns
	 * counted from 1. Rows whose date or value is not one (the headers) are left out.
	 */
	TreeMap<String, Double> shareExcel(List<Object> args) {
		Map<String, String> t = table(String.valueOf(args.get(0)), String.valueOf(args.get(1)));
		if (t == null || args.size() < 5) {
			throw new IllegalArgumentException("no ShareExcel table " + args);
		}
		boolean transpose = String.valueOf(args.get(2)).equalsIgnoreCase("true");
		int dateColumn = (int) Double.parseDouble(String.valueOf(args.get(3))) - 1, valueColumn = (int) Double.parseDouble(String.valueOf(args.get(4))) - 1;
		String[] lines = t.get("grid").split(Pattern.quote(DatalinkServer.ROW), -1);
		List<String[]> grid = new ArrayList<>();
		for (String line : lines) {
			grid.add(line.split(Pattern.quote(DatalinkServer.CELL), -1));
		}
		TreeMap<String, Double> out = new TreeMap<>();
		int rows = transpose ? grid.get(0).length : grid.size();
		for (int r = 0; r < rows; r++) {
			String day = cell(grid, transpose ? dateColumn : r, transpose ? r : dateColumn);
			String value = cell(grid, transpose ? valueColumn : r, transpose ? r : valueColumn).trim();
			LocalDate d = date(day, null);
			if (d != null && value.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?")) {
				out.put(d.toString(), Double.parseDouble(value));
			}
		}
		if (out.isEmpty()) {
			throw new IllegalArgumentException("no data for shareexcel" + args);
		}
		return out;
	}

	private static String cell(List<String[]> grid, int row, int column) {
		return row >= 0 && row < grid.size() && column >= 0 && column < grid.get(row).length ? grid.get(row)[column] : "";
	}

	Object eval(String formula, Resolver resolver) {
		Parser p = new Parser(reform(expand(formula)), resolver);
		Object v = p.logic();
		if (p.pos < p.tokens.size()) {
			throw new IllegalArgumentException("unexpected " + p.tokens.get(p.pos));
		}
		return v;
	}

	private final class Parser {
		final List<String> tokens = new ArrayList<>();
		final Resolver resolver;
		int pos;

		Parser(String text, Resolver resolver) {
			this.resolver = resolver;
			Matcher m = Pattern.compile("\\s*(\"[^\"]*\"|[A-Za-z0-9_.']+|[<>!]=|<>|[-+*/^(),<>=])").matcher(text);
			int at = 0;
			while (at < text.length() && m.find(at) && m.start() == at) {
				tokens.add(m.group(1));
				at = m.end();
			}
			if (!text.substring(at).trim().isEmpty()) {
				throw new IllegalArgumentException("cannot read " + text.substring(at));
			}
		}

		String peek() {
			return pos < tokens.size() ? tokens.get(pos) : "";
		}

		String next() {
			if (pos >= tokens.size()) {
				throw new IllegalArgumentException("equation ends too soon");
			}
			return tokens.get(pos++);
		}

		void expect(String token) {
			if (!next().equalsIgnoreCase(token)) {
				throw new IllegalArgumentException("expected " + token);
			}
		}

		/** ORs of ANDs of comparisons, each 1 (true) or 0. */
		Object logic() {
			Object v = conjunction();
			while (peek().equalsIgnoreCase("or")) {
				next();
				v = apply("or", v, conjunction());
			}
			return v;
		}

		Object conjunction() {
			Object v = comparison();
			while (peek().equalsIgnoreCase("and")) {
				next();
				v = apply("and", v, comparison());
			}
			return v;
		}

		Object comparison() {
			Object v = sum();
			while (peek().matches("[<>!]=|<>|[<>=]")) {
				v = apply(next(), v, sum());
			}
			return v;
		}

		Object sum() {
			Object v = product();
			while (peek().equals("+") || peek().equals("-")) {
				v = apply(next(), v, product());
			}
			return v;
		}

		Object product() {
			Object v = power();
			while (peek().equals("*") || peek().equals("/")) {
				v = apply(next(), v, power());
			}
			return v;
		}

		Object power() {
			Object v = unary();
			return peek().equals("^") ? apply(next(), v, power()) : v;
		}

		Object unary() {
			if (peek().equals("-")) {
				next();
				return apply("*", -1.0, unary());
			}
			if (peek().equals("+")) {
				next();
			}
			return primary();
		}

		Object primary() {
			String t = next();
			if (t.equals("(")) {
				Object v = logic();
				expect(")");
				return v;
			}
			if (t.equalsIgnoreCase("if")) {
				Object cond = logic();
				expect("then");
				Object then = logic();
				expect("else");
				Object otherwise = logic();
				expect("end");
				return choose(cond, then, otherwise);
			}
			if (t.equalsIgnoreCase("month")) {
				return (Dated) d -> LocalDate.parse(d.substring(0, 10)).getMonthValue();
			}
			if (t.equalsIgnoreCase("currentmonth")) {
				return (double) LocalDate.now(ZoneOffset.UTC).getMonthValue();
			}
			if (t.startsWith("\"")) {
				return t.substring(1, t.length() - 1);
			}
			if (t.matches("\\d+(\\.\\d*)?|\\.\\d+")) {
				return Double.parseDouble(t);
			}
			if (peek().equals("(")) {
				next();
				List<Object> args = new ArrayList<>();
				String firstName = peek();
				if (!peek().equals(")")) {
					args.add(sum());
					while (peek().equals(",")) {
						next();
						args.add(sum());
					}
				}
				expect(")");
				return call(t.toLowerCase(), args, firstName);
			}
			String symbol = t.contains(".") ? t.substring(0, t.indexOf('.')) : t;
			String field = t.contains(".") ? t.substring(t.indexOf('.') + 1) : null;
			TreeMap<String, Double> v = resolver.values(symbol.toLowerCase(), field);
			if (v.isEmpty()) {
				throw new IllegalArgumentException("no data for " + t);
			}
			return v;
		}

		Object call(String name, List<Object> args, String firstName) {
			String symbol = firstName.contains(".") ? firstName.substring(0, firstName.indexOf('.')).toLowerCase() : firstName.toLowerCase();
			String field = firstName.contains(".") ? firstName.substring(firstName.indexOf('.') + 1) : null;
			switch (name) {
			case "internal":
				return args.get(0);
			case "clipper":
			case "freepoint":
				return vendor(name, args);
			case "shareexcel":
				return shareExcel(args);
			case "abs":
			case "log":
			case "exp":
			case "sqrt":
				return map(args.get(0), x -> name.equals("abs") ? Math.abs(x) : name.equals("log") ? Math.log(x) : name.equals("exp") ? Math.exp(x) : Math.sqrt(x));
			case "max":
			case "min":
			case "mod":
				return apply(name, args.get(0), args.get(1));
			case "avg":
			case "shift":
			case "diff":
			case "pct":
				return window(name, series(args.get(0)), args.size() > 1 ? (int) number(args.get(1)) : 1);
			case "roll_month":
				int n = (int) Double.parseDouble(String.valueOf(args.get(1)));
				return roll(symbol, field, m -> m.plusMonths(n));
			case "roll_contract":
			case "roll_contract_bal":
				String code = String.valueOf(args.get(1)).replace(".0", "").toLowerCase();
				int years = code.length() > 1 ? Integer.parseInt(code.substring(0, code.length() - 1)) : 1;
				int month = MONTH_CODES.indexOf(code.charAt(code.length() - 1)) + 1;
				return roll(symbol, field, m -> {
					YearMonth first = YearMonth.of(m.getYear(), month);
					return (first.isAfter(m) ? first : first.plusYears(1)).plusYears(years - 1);
				});
			default:
				throw new IllegalArgumentException("unknown function " + name);
			}
		}
	}

	private static double number(Object v) {
		if (v instanceof Double) {
			return (Double) v;
		}
		throw new IllegalArgumentException("a number is needed");
	}

	@SuppressWarnings("unchecked")
	private static TreeMap<String, Double> series(Object v) {
		if (v instanceof TreeMap) {
			return (TreeMap<String, Double>) v;
		}
		throw new IllegalArgumentException("a series is needed");
	}

	private static Object map(Object v, java.util.function.DoubleUnaryOperator f) {
		if (v instanceof Double) {
			return f.applyAsDouble((Double) v);
		}
		TreeMap<String, Double> out = new TreeMap<>();
		series(v).forEach((k, x) -> out.put(k, f.applyAsDouble(x)));
		return out;
	}

	private static double op(String op, double a, double b) {
		switch (op) {
		case "+": return a + b;
		case "-": return a - b;
		case "*": return a * b;
		case "/": return a / b;
		case "^": return Math.pow(a, b);
		case "max": return Math.max(a, b);
		case "mod": return a - b * Math.floor(a / b);
		case "=": return a == b ? 1 : 0;
		case "<>":
		case "!=": return a != b ? 1 : 0;
		case "<": return a < b ? 1 : 0;
		case "<=": return a <= b ? 1 : 0;
		case ">": return a > b ? 1 : 0;
		case ">=": return a >= b ? 1 : 0;
		case "and": return a != 0 && b != 0 ? 1 : 0;
		case "or": return a != 0 || b != 0 ? 1 : 0;
		default: return Math.min(a, b);
		}
	}

	/** a op b for numbers, a series and a number, or two series on the dates both have. */
	private static Object apply(String op, Object a, Object b) {
		if (a instanceof Double && b instanceof Double) {
			return op(op, (Double) a, (Double) b);
		}
		if (a instanceof Dated || b instanceof Dated) {
			if (!(a instanceof TreeMap) && !(b instanceof TreeMap)) {
				return (Dated) d -> op(op, at(a, d), at(b, d));
			}
			TreeMap<String, Double> out = new TreeMap<>();
			series(a instanceof TreeMap ? a : b).keySet().forEach(d -> out.put(d, op(op, at(a, d), at(b, d))));
			return out;
		}
		if (a instanceof Double) {
			double x = (Double) a;
			return map(b, y -> op(op, x, y));
		}
		if (b instanceof Double) {
			double y = (Double) b;
			return map(a, x -> op(op, x, y));
		}
		TreeMap<String, Double> out = new TreeMap<>();
		TreeMap<String, Double> right = series(b);
		series(a).forEach((k, x) -> {
			Double y = right.get(k);
			if (y != null) {
				out.put(k, op(op, x, y));
			}
		});
		return out;
	}

	/** A value of each date that has no dates of its own (month): taken on the dates of the series it meets. */
	interface Dated {
		double at(String date);
	}

	/** The value of a number, series or Dated on a date (null where a series has none). */
	private static Double at(Object v, String date) {
		if (v instanceof Dated) {
			return ((Dated) v).at(date);
		}
		return v instanceof Double ? (Double) v : series(v).get(date);
	}

	/** if cond then a else b end: a on the dates where cond is not 0, else b; only numbers and Dateds give a Dated. */
	private static Object choose(Object cond, Object a, Object b) {
		if (cond instanceof Double) {
			return (Double) cond != 0 ? a : b;
		}
		TreeSet<String> dates = new TreeSet<>();
		for (Object v : new Object[] { cond, a, b }) {
			dates.addAll(v instanceof TreeMap ? series(v).keySet() : List.of());
		}
		if (dates.isEmpty()) {
			return (Dated) d -> at(cond, d) != 0 ? at(a, d) : at(b, d);
		}
		TreeMap<String, Double> out = new TreeMap<>();
		for (String d : dates) {
			Double c = at(cond, d), x = c == null ? null : at(c != 0 ? a : b, d);
			if (x != null) {
				out.put(d, x);
			}
		}
		return out;
	}

	/** avg: mean of the last n values; shift: the value n rows back; diff / pct: change since then. */
	private static TreeMap<String, Double> window(String name, TreeMap<String, Double> values, int n) {
		List<String> keys = new ArrayList<>(values.keySet());
		TreeMap<String, Double> out = new TreeMap<>();
		for (int i = name.equals("avg") ? n - 1 : n; i < keys.size(); i++) {
			double now = values.get(keys.get(i));
			if (name.equals("avg")) {
				double sum = 0;
				for (int j = i - n + 1; j <= i; j++) {
					sum += values.get(keys.get(j));
				}
				out.put(keys.get(i), sum / n);
			} else {
				double then = values.get(keys.get(i - n));
				out.put(keys.get(i), name.equals("shift") ? then : name.equals("diff") ? now - then : (now / then - 1) * 100);
			}
		}
		return out;
	}
}
