package jalbevik;

import excel.ClassFactory;
import excel.Range;
import excel.Sheets;
import excel._Application;
import excel._Workbook;
import excel._Worksheet;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The add-in's jobs in Excel (com4j, package excel) and the loader of internal and vendor data into cs.db.
 * <p>
 * uploadAllLocs runs the add-in's formulas of the workbook, its active sheet or the selection (Jalbevik.uploadScope
 * 0, 1, 2). =getCSeries(codes, fields, "start", "end", descending) and =getCCurves(codes, fields, "curve date", "end")
 * (written by FrmDownload: codes, fields and descriptions rows) get their data in the rows below the descriptions,
 * the dates in the column left of the codes. =CUpload("Series|Curves", dates, symbols, descriptions, fields, paths,
 * includeLastRow, asCurve, true, units, curve dates) (written by FrmUpload) stores its columns in the company's
 * internal database when it has one, else sends them to the web service. statusMessage and errorMessage are shown by
 * the progress windows; errorLog keeps every error. The add-in's macros LoginStatus and Automatic run through
 * Application.Run.
 * <p>
 * Formulas name outside data with internal(symbol.field) (the internal database) and the vendor calls the formula
 * builder writes: plattsgetdata / plattsgetcurve (S&P Global), limsr (ZEMA), rhistory (LSEG), hisquote (iFinD),
 * bdh (Bloomberg), qseries (Nasdaq Data Link).
 * insertTempSeries / insertTempCurves load each call into cs.db (SQLiteAPI series_cache) under its text and return
 * the cache name of the formula's values.
 */
public class ExcelAPI {

	private static final String ROW = "%|!";
	private static final String COL = "!|%";
	// a call of outside data: its name and its arguments
	private static final Pattern CALL = Pattern.compile(
			"\\b(internal|plattsgetdata|plattsgetcurve|limsr|rhistory|hisquote|bdh|qseries)\\s*\\(([^()]*)\\)", Pattern.CASE_INSENSITIVE);

	volatile String statusMessage = "";
	volatile String errorMessage = "";
	final StringBuilder errorLog = new StringBuilder();
	private _Application application;

	// ===================== outside data into cs.db =====================

	/** Whether the formula needs vendor data, or internal data of the company's database (the web service has neither). */
	static boolean checkInternalRequired(String formula) {
		Matcher m = CALL.matcher(formula);
		while (m.find()) {
			if (!m.group(1).equalsIgnoreCase("internal") || !FrmUsersAndPermissions.local_db.equals("")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the outside data of the formula (saved formulas [name] expanded) from sDate to eDate into cs.db and
	 * returns the cache name of its values: the call when the formula is one call, else the formula itself, worked
	 * out from its calls' values. internal false loads nothing and gives "".
	 */
	static String insertTempSeries(String cmd, String sDate, String eDate, boolean internal) {
		if (!internal) {
			return "";
		}
		String start = dateAs(sDate, "dd-MMM-yyyy");
		String end = dateAs(eDate, "dd-MMM-yyyy");
		String equation = WebServiceOps.parseFormulaToEquation(cmd);
		List<String> calls = calls(equation);
		List<Thread> threads = new ArrayList<>();
		for (String call : calls) {
			Thread thread = loadSeries(call, start, end);
			if (thread != null) {
				threads.add(thread);
			}
		}
		for (Thread thread : threads) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return combine(cmd, equation, calls, calls.toArray(new String[0]), start, end);
	}

	/**
	 * The curve of the day eDate (sDate when eDate is "") as insertTempSeries: contract dates and values under
	 * "call@yyyy-MM-dd", or "formula@yyyy-MM-dd" for a formula of several calls.
	 */
	static String insertTempCurves(String cmd, String sDate, String eDate, boolean internal) {
		if (!internal) {
			return "";
		}
		String day = dateAs(eDate.equals("") ? sDate : eDate, "yyyy-MM-dd");
		String equation = WebServiceOps.parseFormulaToEquation(cmd);
		List<String> calls = calls(equation);
		String[] names = new String[calls.size()];
		for (int i = 0; i <= names.length - 1; i++) {
			names[i] = calls.get(i) + "@" + day;
			loadCurve(calls.get(i), day, names[i]);
		}
		return combine(cmd + "@" + day, equation, calls, names, "", "");
	}

	// starts the vendor thread that caches the call's series (null when done here, cached already or not a series)
	private static Thread loadSeries(String call, String start, String end) {
		Matcher m = CALL.matcher(call);
		m.find();
		String[] a = arguments(m.group(2));
		String name = m.group(1).toLowerCase();
		try {
			if (name.equals("internal")) {
				String[] symbol = symbolAndField(a[0]);
				SQLiteAPI.insertSQLiteForCS(call, SQLiteAPI.getInternalValues("symbol", symbol[0], symbol[1], start, end),
						"yyyy-MM-dd HH:mm:ss");
				return null;
			}
			if (fetched(call, start, end)) {
				return null;
			}
			Thread thread;
			switch (name) {
			case "plattsgetdata":
				thread = new SPThread(a[0], a[1], start, end, call);
				break;
			case "limsr":
				thread = new MSThread(a[0], a[1], a[2], start, end, call);
				break;
			case "rhistory":
				thread = new TRThread(a[0], a[1], start, end, call);
				Desktop.loadedrtr++;
				break;
			case "hisquote":
				thread = new THSThread(a[0], a.length > 1 ? a[1] : "", start, end, call);
				break;
			case "bdh":
				thread = new BBThread(a[0], a[1], start, end, call);
				break;
			case "qseries":
				thread = new QuandlThread(a[0], a[1], start, end, call);
				break;
			default:
				return null;
			}
			thread.start();
			return thread;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	// caches the call's curve of the day (yyyy-MM-dd) under name; SPCurve and MSCurve fetch in their constructors
	private static void loadCurve(String call, String day, String name) {
		Matcher m = CALL.matcher(call);
		m.find();
		String[] a = arguments(m.group(2));
		try {
			switch (m.group(1).toLowerCase()) {
			case "internal":
				String[] symbol = symbolAndField(a[0]);
				SQLiteAPI.insertSQLiteForCS(name, SQLiteAPI.getInternalValues("curve", symbol[0], symbol[1], "", ""),
						"yyyy-MM-dd HH:mm:ss");
				break;
			case "plattsgetcurve":
				new SPCurve(a[0], a[1], day, name);
				break;
			case "limsr":
				new MSCurve(a[0], a[1], a[2], day, name);
				break;
			default:
				break;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	// the vendor threads note in Jalbevik.thirdParty the days fetched for a name; past days are not fetched again
	private static boolean fetched(String name, String start, String end) {
		Object days = Jalbevik.thirdParty.get(name);
		Date s = CommonMethods.convertDate(start, "dd-MMM-yyyy");
		Date e = CommonMethods.convertDate(end, "dd-MMM-yyyy");
		if (!(days instanceof List) || s == null || e == null) {
			return false;
		}
		Date first = (Date) ((List) days).get(0);
		Date last = (Date) ((List) days).get(1);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return first != null && last != null && !first.after(s) && !last.before(e) && e.before(today.getTime());
	}

	// the cache name of the formula's values: its one call, or name with the formula worked out in SQL over the calls
	private static String combine(String name, String equation, List<String> calls, String[] names, String start,
			String end) {
		if (calls.isEmpty()) {
			return "";
		}
		if (calls.size() == 1 && equation.trim().equals(calls.get(0))) {
			return names[0];
		}
		String expression = equation;
		for (int i = 0; i <= calls.size() - 1; i++) {
			expression = expression.replace(calls.get(i), "v" + i);
		}
		String rows = SQLiteAPI.selectSQLiteForCS(SQLiteAPI.complexNest(names, start, end, expression), true);
		StringJoiner valued = new StringJoiner(ROW);
		for (String row : rows.split("\\%\\|\\!", -1)) {
			if (!row.equals("") && !row.endsWith(COL)) {
				valued.add(row);
			}
		}
		SQLiteAPI.insertSQLiteForCS(name, valued.toString(), "yyyy-MM-dd HH:mm:ss");
		return name;
	}

	// the distinct calls of outside data in the equation
	private static List<String> calls(String equation) {
		Set<String> calls = new LinkedHashSet<>();
		Matcher m = CALL.matcher(equation);
		while (m.find()) {
			calls.add(m.group(0));
		}
		return new ArrayList<>(calls);
	}

	private static String[] arguments(String text) {
		String[] a = text.split(",", -1);
		for (int i = 0; i <= a.length - 1; i++) {
			a[i] = a[i].trim().replaceAll("^\"|\"$", "");
		}
		return a;
	}

	// "symbol.field" of internal(...): the field after the last dot, "" for none or "null"
	private static String[] symbolAndField(String name) {
		int dot = name.lastIndexOf('.');
		if (dot == -1) {
			return new String[] { name, "" };
		}
		String field = name.substring(dot + 1);
		return new String[] { name.substring(0, dot), field.equals("null") ? "" : field };
	}

	// ===================== Excel =====================

	/** The range of an address "A1:B2", "Sheet1!$A$1" or "'My sheet'!A1" of the workbook; without a sheet, on sheet (null: the active one). */
	static Range getStrToRange(String workbookName, String address, _Worksheet sheet) {
		int bang = address.lastIndexOf('!');
		_Worksheet target = sheet;
		if (bang != -1) {
			String name = address.substring(0, bang).trim();
			if (name.startsWith("'") && name.endsWith("'")) {
				name = name.substring(1, name.length() - 1).replace("''", "'");
			}
			target = workbook(workbookName).getSheets(name).queryInterface(_Worksheet.class);
		} else if (target == null) {
			target = workbook(workbookName).getActiveSheet().queryInterface(_Worksheet.class);
		}
		return target.getRange(address.substring(bang + 1).trim(), null);
	}

	/** Runs the add-in's LoginStatus macro with the login status (the user type, or "Error") so that it sets up its ribbon. */
	void callExcelLoginStatusMacro(String workbookName, String addinPath, String status) {
		application(workbookName, addinPath).run(macro(addinPath, "LoginStatus"), status);
	}

	/** Runs the add-in's Automatic macro, which gives Excel back its usual working after a job; throws while Excel is busy. */
	void callExcelAutomaticMacro(String workbookName, String addinPath) {
		application(workbookName, addinPath).run(macro(addinPath, "Automatic"));
	}

	/** Runs the formulas of macro ("getCSeries", "getCCurves" or "CUpload") of the workbook (scope 0), its active sheet (1) or the selection (2). */
	void uploadAllLocs(String workbookPath, String addinPath, String macro, int scope) {
		_Workbook book = workbook(workbookPath);
		application = book.getApplication();
		List<_Worksheet> sheets = new ArrayList<>();
		if (scope == 0) {
			Sheets all = book.getWorksheets();
			for (int i = 1; i <= all.getCount(); i++) {
				sheets.add(all.getItem(i).queryInterface(_Worksheet.class));
			}
		} else {
			sheets.add(book.getActiveSheet().queryInterface(_Worksheet.class));
		}
		for (_Worksheet sheet : sheets) {
			Range cells = scope == 2 ? application.getSelection(0) : sheet.getUsedRange(0);
			Set<String> formulas = new LinkedHashSet<>();
			collect(cells.getFormula(), "=" + macro + "(", formulas);
			for (String formula : formulas) {
				status(sheet.getName() + ": " + formula);
				try {
					if (macro.equals("CUpload")) {
						upload(workbookPath, sheet, formula);
					} else {
						download(workbookPath, sheet, formula, macro.equals("getCCurves"));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					error(sheet.getName() + ": " + formula + ": " + e.getMessage());
				}
			}
		}
	}

	// fills the rows below the descriptions of a getCSeries or getCCurves formula: the date, then a value per code
	private void download(String workbookPath, _Worksheet sheet, String formula, boolean curves) {
		String[] a = CommonMethods.stripFormula(formula, curves ? "getCCurves" : "getCSeries").split(",", -1);
		Range codes = getStrToRange(workbookPath, a[0].trim(), sheet);
		Range fields = getStrToRange(workbookPath, a[1].trim(), sheet);
		String start = CommonMethods.decodeDate(a[2].trim());
		String end = a.length > 3 ? CommonMethods.decodeDate(a[3].trim()) : "";
		boolean descending = !curves && a.length > 4 && a[4].trim().equalsIgnoreCase("true");
		Object[][] codeCells = values(codes);
		Object[][] fieldCells = values(fields);
		Object[][] descriptions = values(fields.getOffset(1, 0));
		int columns = codeCells[0].length + 1;
		Comparator<Date> order = descending ? Collections.reverseOrder() : Comparator.naturalOrder();
		TreeMap<Date, Object[]> table = new TreeMap<>(order);
		for (int i = 0; i <= columns - 2; i++) {
			String code = text(codeCells[0][i]);
			if (code.equals("")) {
				continue;
			}
			String field = text(fieldCells[0][Math.min(i, fieldCells[0].length - 1)]);
			String symbol = field.equals("") ? code : code + "." + field;
			status(sheet.getName() + ": " + symbol);
			List<Object> spec = new ArrayList<>(Arrays.asList(symbol, text(descriptions[0][Math.min(i, descriptions[0].length - 1)]),
					"null", curves ? start : ""));
			String[][] rows = curves ? ChartAPI.getCurveChartString(spec, start, start, true)
					: ChartAPI.getSeriesChartString(spec, start, end, true, true, true);
			if (rows.length <= 1) {
				error(symbol + ": " + SQLiteAPI.getTranslate("There is no available data", Jalbevik.lang));
			}
			for (int r = 1; r <= rows.length - 1; r++) {
				Date date = rows[r].length < 2 ? null : toDate(rows[r][0]);
				Double value = rows[r].length < 2 ? null : number(rows[r][1]);
				if (date != null && value != null) {
					table.computeIfAbsent(date, d -> new Object[columns])[i + 1] = value;
				}
			}
		}
		write(sheet, fields.getResize(1, 1).getOffset(2, -1), table, columns);
	}

	// writes the rows (the date first) from the cell first down, over the block written there before
	private static void write(_Worksheet sheet, Range first, TreeMap<Date, Object[]> table, int columns) {
		Range used = sheet.getUsedRange(0);
		int below = used.getRow() + used.getRows().getCount() - first.getRow();
		if (below > 0) {
			Object[][] old = values(first.getResize(below, 1));
			int count = 0;
			while (count <= old.length - 1 && !text(old[count][0]).equals("")) {
				count++;
			}
			if (count > 0) {
				first.getResize(count, columns).clearContents();
			}
		}
		if (table.isEmpty()) {
			return;
		}
		Object[][] block = new Object[table.size()][];
		int r = 0;
		for (Map.Entry<Date, Object[]> entry : table.entrySet()) {
			entry.getValue()[0] = entry.getKey();
			block[r++] = entry.getValue();
		}
		first.getResize(block.length, columns).setValue2(block);
	}

	// stores the columns of a CUpload formula in the company's internal database, or on the web service without one
	private void upload(String workbookPath, _Worksheet sheet, String formula) {
		String[] a = CommonMethods.stripFormula(formula, "CUpload").split(",", -1);
		boolean curves = a[0].trim().equalsIgnoreCase("Curves");
		Range dates = getStrToRange(workbookPath, a[1].trim(), sheet);
		Range symbolsRange = getStrToRange(workbookPath, a[2].trim(), sheet);
		Object[][] symbols = values(symbolsRange);
		Object[][] descriptions = values(getStrToRange(workbookPath, a[3].trim(), sheet));
		Object[][] fields = values(getStrToRange(workbookPath, a[4].trim(), sheet));
		Object[][] paths = values(getStrToRange(workbookPath, a[5].trim(), sheet));
		boolean includeLastRow = a[6].trim().equalsIgnoreCase("true");
		boolean asCurve = !curves && a[7].trim().equalsIgnoreCase("true");
		Object[][] units = a.length > 9 && !a[9].trim().equals("") ? values(getStrToRange(workbookPath, a[9].trim(), sheet)) : null;
		Object[][] curveDates = a.length > 10 && !a[10].trim().equals("")
				? values(getStrToRange(workbookPath, a[10].trim(), sheet)) : null;
		Object[][] dateCells = values(dates);
		int count = symbols[0].length;
		Object[][] block = values(dates.getResize(dateCells.length, 1)
				.getOffset(0, symbolsRange.getColumn() - dates.getColumn()).getResize(dateCells.length, count));
		int last = dateCells.length - 1;
		while (last >= 0 && toDate(dateCells[last][0]) == null) {
			last--;
		}
		if (!includeLastRow) {
			last--;
		}
		String kind = curves || asCurve ? "curve" : "symbol";
		boolean internal = !FrmUsersAndPermissions.local_db.equals("");
		for (int j = 0; j <= count - 1; j++) {
			String symbol = text(symbols[0][j]);
			if (symbol.equals("")) {
				continue;
			}
			status(sheet.getName() + ": " + symbol);
			String path = text(cell(paths, j));
			String description = text(cell(descriptions, j));
			String field = text(cell(fields, j));
			String unit = units == null ? "" : text(cell(units, j));
			String curveDate = curveDates == null ? "" : day(cell(curveDates, j));
			StringJoiner rows = new StringJoiner(ROW);
			StringJoiner records = new StringJoiner(ROW);
			records.add(String.join(COL, "kind", "path", "symbol", "description", "field", "units", "curve_date", "price_date",
					"value"));
			for (int r = 0; r <= last; r++) {
				String date = day(dateCells[r][0]);
				Double value = number(block[r][j]);
				// a curve: the day of the curve and its contract month; a series uploaded as curve: a column a month
				String asOf = curves ? curveDate : asCurve ? date : "";
				String priceDate = asCurve ? curveDate : date;
				if (date.equals("") || priceDate.equals("") || value == null) {
					continue;
				}
				rows.add(date + COL + value);
				records.add(String.join(COL, kind, path, symbol, description, field, unit, asOf, priceDate, String.valueOf(value)));
			}
			if (!internal) {
				WebServiceAPI.opInsertShareExcelTS(records.toString());
			} else if (!SQLiteAPI.insertInternal(kind, path, symbol, description, field, rows.toString(), "yyyy-MM-dd")) {
				error(symbol + ": " + SQLiteAPI.getTranslate("Upload failed", Jalbevik.lang));
			}
		}
	}

	/**
	 * The add-in's InsertInternal (no workbook): URL-encoded "Series" or "Curves", the folder path "a|b", the symbol,
	 * its description and field, then pairs of date (yyyy-MM-dd, dd-MMM-yyyy or an Excel day number) and value.
	 * Stores them in the internal database, tells the web service, and ends the process as the other add-in jobs do.
	 */
	static void uploadInternal(String[] args) {
		String[] a = new String[args.length];
		for (int i = 0; i <= args.length - 1; i++) {
			a[i] = URLDecoder.decode(args[i], StandardCharsets.UTF_8);
		}
		String kind = a[0].equalsIgnoreCase("Curves") ? "curve" : "symbol";
		StringJoiner rows = new StringJoiner(ROW);
		for (int i = 5; i <= a.length - 2; i += 2) {
			String date = day(a[i]);
			Double value = number(a[i + 1]);
			if (!date.equals("") && value != null) {
				rows.add(date + COL + value);
			}
		}
		if (SQLiteAPI.insertInternal(kind, a[1], a[2], a[3], a[4], rows.toString(), "yyyy-MM-dd")) {
			WebServiceAPI.opInformInternal(a[1] + "|" + a[2]);
		} else {
			CommonMethods.infoBox(SQLiteAPI.getTranslate("Upload failed", Jalbevik.lang) + ": " + a[2], "Error");
		}
		System.exit(0);
	}

	// ===================== helpers =====================

	// the workbook by name or path; one opened from a web address is the one reached through the add-in at start
	private static _Workbook workbook(String name) {
		try {
			return ClassFactory.getActiveObject(name);
		} catch (RuntimeException e) {
			if (Jalbevik.Exlbook == null) {
				throw e;
			}
			return Jalbevik.Exlbook;
		}
	}

	private static _Application application(String workbookName, String addinPath) {
		try {
			return ClassFactory.getActiveObject(workbookName).getApplication();
		} catch (RuntimeException e) {
			return ClassFactory.getActiveObject(addinPath).getApplication();
		}
	}

	// "'jalbevik.xlam'!name" for Application.Run
	private static String macro(String addinPath, String name) {
		return "'" + addinPath.substring(Math.max(addinPath.lastIndexOf('/'), addinPath.lastIndexOf('\\')) + 1) + "'!" + name;
	}

	private void status(String message) {
		statusMessage = message;
		try {
			application.setStatusBar(0, message);
		} catch (RuntimeException e) {
			// Excel busy: the progress window shows it all the same
		}
	}

	private void error(String message) {
		errorMessage = message;
		errorLog.append(message).append('\n');
	}

	// the formulas (one, or rows of them) that start with prefix, in any case
	private static void collect(Object formulas, String prefix, Set<String> found) {
		if (formulas instanceof Object[]) {
			for (Object formula : (Object[]) formulas) {
				collect(formula, prefix, found);
			}
		} else if (formulas instanceof String && ((String) formulas).regionMatches(true, 0, prefix, 0, prefix.length())) {
			found.add((String) formulas);
		}
	}

	// the values of the cells, rows of columns
	private static Object[][] values(Range range) {
		Object value = range.getValue2();
		if (value instanceof Object[][]) {
			return (Object[][]) value;
		}
		if (value instanceof Object[]) {
			return new Object[][] { (Object[]) value };
		}
		return new Object[][] { { value } };
	}

	// one row or one cell given for all columns
	private static Object cell(Object[][] cells, int column) {
		return cells[0][cells[0].length == 1 ? 0 : column];
	}

	private static String text(Object value) {
		if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value == null ? "" : value.toString().trim();
	}

	private static Double number(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? null : Double.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// a date given as a Date, an Excel day number or the text of a day (SeriesThread.toDate)
	private static Date toDate(Object value) {
		if (value instanceof Date) {
			return (Date) value;
		}
		if (value instanceof String) {
			Date date = SeriesThread.toDate(((String) value).trim());
			if (date != null) {
				return date;
			}
		}
		Double serial = number(value);
		if (serial == null) {
			return null;
		}
		Calendar excel = Calendar.getInstance();
		excel.clear();
		excel.set(1899, Calendar.DECEMBER, 30);
		excel.add(Calendar.DATE, serial.intValue());
		return excel.getTime();
	}

	// yyyy-MM-dd of a date as toDate takes it, "" if none
	private static String day(Object value) {
		Date date = toDate(value);
		return date == null ? "" : CommonMethods.convertDate(date, "yyyy-MM-dd");
	}

	// the day of a date text (also today()+n) in the format, or the text itself
	private static String dateAs(String text, String format) {
		String decoded = CommonMethods.decodeDate(text);
		Date date = SeriesThread.toDate(decoded);
		return date == null ? decoded : CommonMethods.convertDate(date, format);
	}
}
