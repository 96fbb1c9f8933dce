/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com4j.Com4jObject;
import com4j.ComThread;
import com4j.EventCookie;

import excel.events.WorkbookEvents;

/**
 * Excel played plainly: a workbook is the text file NAME.workbook in the current folder (NAME: the workbook's name
 * without its folder), read again whenever it changed on disk and written back after every change the program
 * makes. A workbook whose file is gone is closed: getActiveObject and every member then fail, as COM calls on a
 * closed workbook do.
 * <p>
 * The file, one item a line, fields separated by a tab; lines starting with # are comments (kept at the top):
 * <pre>
 * active       Sheet1                          the active sheet
 * calculation  automatic | manual              Application.Calculation
 * statusbar    text                            Application.StatusBar
 * displayalerts / editdirectlyincell / celldraganddrop   true | false
 * onkey        procedure  key  key ...         Application.OnKey assignments (an empty procedure disables the keys)
 * run          'book.xlam'!Macro  arg  arg     each Application.Run, in order
 * sheet        Sheet1                          a worksheet; the lines below it, up to the next sheet, are its own:
 * selection    B2 | B2:D4                      its selected range (the active cell is its first cell)
 * scrollarea   $B$2                            Worksheet.ScrollArea
 * enableselection xlNoSelection                Worksheet.EnableSelection
 * A1           content                         a cell, its content as typed into Excel
 * </pre>
 * A cell's content is read as Excel reads what is typed: =... a formula (not calculated here: its value is
 * empty), a number, TRUE / FALSE, a date yyyy-MM-dd (or yyyy-MM-dd HH:mm:ss; its value is Excel's day number), 'text
 * a text as it stands, anything else a text. Values the program sets are written the same way.
 */
final class TextWorkbook {

	private static final Map<Path, TextWorkbook> OPEN = new HashMap<>();
	private static final LocalDate DAY_ZERO = LocalDate.of(1899, 12, 30);
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final Path file;
	final String name;
	private String text;
	private final List<String> comments = new ArrayList<>();
	private final Map<String, String> settings = new LinkedHashMap<>();
	private final Map<String, List<String>> keys = new LinkedHashMap<>();
	private final List<String> runs = new ArrayList<>();
	final List<Sheet> sheets = new ArrayList<>();
	private String active;
	private final List<WorkbookEvents> handlers = new CopyOnWriteArrayList<>();
	private String seenSelection;

	private TextWorkbook(Path file, String name) {
		this.file = file;
		this.name = name;
	}

	/** The open workbook of this name (a path, or a name alone) from its file in the current folder. */
	static Workbook open(String name) {
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		String bookName = base.endsWith(".workbook") ? base.substring(0, base.length() - 9) : base;
		Path file = Paths.get(System.getProperty("user.dir"), bookName + ".workbook").toAbsolutePath();
		TextWorkbook book;
		synchronized (OPEN) {
			book = OPEN.computeIfAbsent(file, f -> new TextWorkbook(f, bookName));
		}
		synchronized (book) {
			book.load();
		}
		return new Workbook(book);
	}

	// ---- the file

	/** Reads the file again when it changed; fails when it is gone (the workbook was closed). */
	void load() {
		String now;
		try {
			now = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		} catch (NoSuchFileException e) {
			throw new IllegalStateException("The workbook " + name + " is not open (no file " + file + ")");
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		if (now.equals(text)) {
			return;
		}
		text = now;
		comments.clear();
		settings.clear();
		keys.clear();
		runs.clear();
		sheets.clear();
		active = null;
		Sheet sheet = null;
		for (String line : now.split("\r?\n")) {
			if (line.startsWith("#")) {
				comments.add(line);
				continue;
			}
			if (line.trim().isEmpty()) {
				continue;
			}
			int tab = line.indexOf('\t');
			String key = tab < 0 ? line.trim() : line.substring(0, tab).trim();
			String value = tab < 0 ? "" : line.substring(tab + 1);
			if (key.equals("sheet")) {
				sheet = new Sheet(this, value.trim());
				sheets.add(sheet);
			} else if (sheet != null && Address.isCell(key)) {
				int[] cell = Address.parse(key);
				sheet.put(cell[0], cell[1], value);
			} else if (sheet != null && (key.equals("selection") || key.equals("scrollarea") || key.equals("enableselection"))) {
				sheet.settings.put(key, value.trim());
			} else if (key.equals("active")) {
				active = value.trim();
			} else if (key.equals("run")) {
				runs.add(value);
			} else if (key.equals("onkey")) {
				String[] fields = value.split("\t", -1);
				List<String> list = new ArrayList<>();
				for (int i = 1; i < fields.length; i++) {
					list.add(fields[i]);
				}
				keys.put(fields[0], list);
			} else {
				settings.put(key, value);
			}
		}
		if (sheets.isEmpty()) {
			sheets.add(new Sheet(this, "Sheet1"));
		}
		if (active == null || sheet(active) == null) {
			active = sheets.get(0).name;
		}
	}

	/** Writes the workbook back to its file. */
	void save() {
		StringBuilder out = new StringBuilder();
		for (String comment : comments) {
			out.append(comment).append('\n');
		}
		out.append("active\t").append(active).append('\n');
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			out.append(setting.getKey()).append('\t').append(setting.getValue()).append('\n');
		}
		for (Map.Entry<String, List<String>> assigned : keys.entrySet()) {
			if (!assigned.getValue().isEmpty()) {
				out.append("onkey\t").append(assigned.getKey()).append('\t').append(String.join("\t", assigned.getValue())).append('\n');
			}
		}
		for (String run : runs) {
			out.append("run\t").append(run).append('\n');
		}
		for (Sheet sheet : sheets) {
			out.append("sheet\t").append(sheet.name).append('\n');
			for (Map.Entry<String, String> setting : sheet.settings.entrySet()) {
				out.append(setting.getKey()).append('\t').append(setting.getValue()).append('\n');
			}
			for (Map.Entry<Long, String> cell : sheet.cells.entrySet()) {
				out.append(Address.cell(sheet.row(cell.getKey()), sheet.column(cell.getKey()))).append('\t').append(cell.getValue())
						.append('\n');
			}
		}
		try {
			Path temp = file.resolveSibling(file.getFileName() + ".tmp");
			Files.write(temp, out.toString().getBytes(StandardCharsets.UTF_8));
			Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
		text = out.toString();
	}

	Sheet sheet(String sheetName) {
		for (Sheet sheet : sheets) {
			if (sheet.name.equalsIgnoreCase(sheetName)) {
				return sheet;
			}
		}
		return null;
	}

	Sheet activeSheet() {
		return sheet(active);
	}

	void activate(Sheet sheet) {
		active = sheet.name;
		save();
	}

	void set(String key, String value) {
		settings.put(key, value);
		save();
	}

	void run(String macro, Object[] args) {
		StringBuilder line = new StringBuilder(macro);
		for (Object arg : args) {
			line.append('\t').append(arg);
		}
		runs.add(line.toString());
		save();
	}

	void onKey(String key, Object procedure) {
		for (List<String> list : keys.values()) {
			list.remove(key);
		}
		if (procedure != null) {
			keys.computeIfAbsent(procedure.toString(), p -> new ArrayList<>()).add(key);
		}
		save();
	}

	// ---- events

	synchronized EventCookie advise(WorkbookEvents handler) {
		load();
		handlers.add(handler);
		seenSelection = selectionKey();
		if (handlers.size() == 1) {
			Thread watcher = new Thread(this::watch, "Excel events " + name);
			watcher.setDaemon(true);
			watcher.start();
		}
		return () -> handlers.remove(handler);
	}

	// while handlers listen: a selection changed in the file (the user's) raises SheetSelectionChange
	private void watch() {
		while (!handlers.isEmpty()) {
			try {
				Thread.sleep(200);
				Sheet changed;
				synchronized (this) {
					load();
					changed = selectionKey().equals(seenSelection) ? null : activeSheet();
				}
				if (changed != null) {
					selectionChanged(changed);
				}
			} catch (InterruptedException | RuntimeException e) {
				return;
			}
		}
	}

	/** SheetSelectionChange to the handlers (COM reports what they throw and goes on). */
	void selectionChanged(Sheet sheet) {
		Cells target;
		synchronized (this) {
			seenSelection = selectionKey();
			target = sheet.selection();
		}
		for (WorkbookEvents handler : handlers) {
			try {
				handler.sheetSelectionChange(sheet, target);
			} catch (RuntimeException e) {
				System.err.println("excel: SheetSelectionChange handler: " + e);
			}
		}
	}

	private String selectionKey() {
		return active + "!" + activeSheet().settings.get("selection");
	}

	// ---- cell contents

	/** The value of a cell's content (see the class comment). */
	static Object value(String content) {
		// A formula's value is null in this stub, since nothing is calculated, unlike Excel, which
		// gives the result the formula calculates.
		if (content == null || content.isEmpty() || content.startsWith("=")) {
			return null;
		}
		if (content.startsWith("'")) {
			return content.substring(1);
		}
		if (content.equalsIgnoreCase("TRUE") || content.equalsIgnoreCase("FALSE")) {
			return Boolean.valueOf(content);
		}
		if (content.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
			return Double.valueOf(content);
		}
		try {
			if (content.matches("\\d{4}-\\d{2}-\\d{2}")) {
				return (double) ChronoUnit.DAYS.between(DAY_ZERO, LocalDate.parse(content, DAY));
			}
			if (content.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
				LocalDateTime time = LocalDateTime.parse(content, TIME);
				return ChronoUnit.DAYS.between(DAY_ZERO, time.toLocalDate()) + time.toLocalTime().toSecondOfDay() / 86400.0;
			}
		} catch (RuntimeException e) {
			// not a day: a text
		}
		return content;
	}

	/** A value the program sets, as it is typed into the cell ("" empties it). */
	static String content(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Number) {
			return BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros().toPlainString();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "TRUE" : "FALSE";
		}
		if (value instanceof Date) {
			LocalDateTime time = LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault());
			return time.toLocalTime().toSecondOfDay() == 0 ? time.format(DAY) : time.format(TIME);
		}
		return value.toString();
	}

	// ---- the objects the program holds

	/** The base of the workbook's objects: the members of a COM object that the program calls. */
	abstract static class Com implements Com4jObject {

		final TextWorkbook book;

		Com(TextWorkbook book) {
			this.book = book;
		}

		@Override
		public <T extends Com4jObject> boolean is(Class<T> type) {
			return type.isInstance(this);
		}

		@Override
		public <T extends Com4jObject> T queryInterface(Class<T> type) {
			if (!type.isInstance(this)) {
				throw new ClassCastException(getClass().getSimpleName() + " is no " + type.getSimpleName());
			}
			return type.cast(this);
		}

		@Override
		public <T> EventCookie advise(Class<T> events, T receiver) {
			// Only the workbook object accepts event handlers in this stub; advising any other
			// object throws, and Workbook overrides this.
			throw new UnsupportedOperationException("no events from " + getClass().getSimpleName());
		}

		@Override
		public int getPtr() {
			// Gives a fixed 0 in this stub, unlike com4j, where the object wraps a real COM
			// interface pointer.
			return 0;
		}

		@Override
		public long getPointer() {
			// A fixed 0 in this stub, as no COM interface lies behind the object.
			return 0;
		}

		@Override
		public long getIUnknownPointer() {
			// A fixed 0 in this stub, as no IUnknown lies behind the object.
			return 0;
		}

		@Override
		public ComThread getComThread() {
			// Null in this stub, unlike com4j, where each wrapper belongs to the thread that runs
			// its COM calls.
			return null;
		}

		/**
		 * Does nothing in this stub, unlike com4j, where disposing releases the COM object; the
		 * objects here stay usable afterwards.
		 */
		@Override
		public void dispose() {
		}

		/**
		 * Ignores the name in this stub.
		 */
		@Override
		public void setName(String name) {
		}
	}

	static final class Workbook extends Com implements _Workbook {

		Workbook(TextWorkbook book) {
			super(book);
		}

		@Override
		public _Application getApplication() {
			return new Application(book);
		}

		@Override
		public Com4jObject getActiveSheet() {
			synchronized (book) {
				book.load();
				return book.activeSheet();
			}
		}

		@Override
		public String getName() {
			return book.name;
		}

		@Override
		public String getPath(int lcid) {
			// Always empty in this stub, unlike Excel, where a saved workbook gives its folder.
			return "";
		}

		@Override
		public Com4jObject getSheets(Object index) {
			return getWorksheets().getItem(index);
		}

		@Override
		public Sheets getWorksheets() {
			return new SheetList(book);
		}

		@Override
		public <T> EventCookie advise(Class<T> events, T receiver) {
			return book.advise((WorkbookEvents) receiver);
		}
	}

	static final class SheetList extends Com implements Sheets {

		SheetList(TextWorkbook book) {
			super(book);
		}

		@Override
		public Com4jObject getItem(Object index) {
			synchronized (book) {
				book.load();
				Sheet sheet = index instanceof Number ? book.sheets.get(((Number) index).intValue() - 1) : book.sheet(String.valueOf(index));
				if (sheet == null) {
					throw new IllegalArgumentException("No sheet " + index + " in " + book.name);
				}
				return sheet;
			}
		}

		@Override
		public int getCount() {
			synchronized (book) {
				book.load();
				return book.sheets.size();
			}
		}
	}

	static final class Application extends Com implements _Application {

		Application(TextWorkbook book) {
			super(book);
		}

		@Override
		public _Workbook getActiveWorkbook() {
			synchronized (book) {
				book.load();
				return new Workbook(book);
			}
		}

		@Override
		public Range getActiveCell() {
			return getSelection(0).getResize(1, 1);
		}

		@Override
		public int getHwnd() {
			// Throws in this stub, unlike Excel, which gives the handle of its main window.
			throw new UnsupportedOperationException("no window here");
		}

		@Override
		public Range getSelection(int lcid) {
			synchronized (book) {
				book.load();
				return book.activeSheet().selection();
			}
		}

		@Override
		public Object run(Object macro, Object... args) {
			synchronized (book) {
				book.load();
				book.run(String.valueOf(macro), args);
				// The macro is only recorded as a run line in the file and never executed, so the
				// result is always null, unlike Excel, which gives the macro's return value.
				return null;
			}
		}

		@Override
		public void onKey(String key, Object procedure, int lcid) {
			synchronized (book) {
				book.load();
				book.onKey(key, procedure);
			}
		}

		@Override
		public void setCalculation(int lcid, XlCalculation calculation) {
			setting("calculation", calculation == XlCalculation.xlCalculationAutomatic ? "automatic" : "manual");
		}

		@Override
		public void setCellDragAndDrop(int lcid, boolean enabled) {
			setting("celldraganddrop", String.valueOf(enabled));
		}

		@Override
		public void setDisplayAlerts(int lcid, boolean enabled) {
			setting("displayalerts", String.valueOf(enabled));
		}

		@Override
		public void setEditDirectlyInCell(int lcid, boolean enabled) {
			setting("editdirectlyincell", String.valueOf(enabled));
		}

		@Override
		public void setStatusBar(int lcid, Object text) {
			// False is stored as the text "false" in this stub, unlike Excel, where setting
			// StatusBar to False hands the status bar back to Excel.
			setting("statusbar", String.valueOf(text).replaceAll("[\t\r\n]+", " "));
		}

		private void setting(String key, String value) {
			synchronized (book) {
				book.load();
				book.set(key, value);
			}
		}
	}

	static final class Sheet extends Com implements _Worksheet {

		final String name;
		final TreeMap<Long, String> cells = new TreeMap<>();
		final Map<String, String> settings = new LinkedHashMap<>();

		Sheet(TextWorkbook book, String name) {
			super(book);
			this.name = name;
		}

		long key(int row, int column) {
			return (long) row * (Address.COLUMNS + 1) + column;
		}

		int row(long key) {
			return (int) (key / (Address.COLUMNS + 1));
		}

		int column(long key) {
			return (int) (key % (Address.COLUMNS + 1));
		}

		String get(int row, int column) {
			return cells.getOrDefault(key(row, column), "");
		}

		void put(int row, int column, String content) {
			if (content.isEmpty()) {
				cells.remove(key(row, column));
			} else {
				cells.put(key(row, column), content);
			}
		}

		Cells selection() {
			int[] box = Address.parse(settings.getOrDefault("selection", "A1"));
			return new Cells(this, box[0], box[1], box[2], box[3], Cells.CELLS);
		}

		@Override
		public void activate(int lcid) {
			synchronized (book) {
				book.load();
				book.activate(this);
			}
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Range getRange(Object cell1, Object cell2) {
			int[] box = Address.parse(String.valueOf(cell1));
			if (cell2 != null) {
				int[] end = Address.parse(String.valueOf(cell2));
				box = new int[] { Math.min(box[0], end[0]), Math.min(box[1], end[1]),
						Math.max(box[0] + box[2], end[0] + end[2]) - Math.min(box[0], end[0]),
						Math.max(box[1] + box[3], end[1] + end[3]) - Math.min(box[1], end[1]) };
			}
			return new Cells(this, box[0], box[1], box[2], box[3], Cells.CELLS);
		}

		@Override
		public Range getUsedRange(int lcid) {
			synchronized (book) {
				book.load();
				Sheet now = book.sheet(name);
				if (now.cells.isEmpty()) {
					return new Cells(this, 1, 1, 1, 1, Cells.CELLS);
				}
				int top = Integer.MAX_VALUE, left = Integer.MAX_VALUE, bottom = 0, right = 0;
				for (long key : now.cells.keySet()) {
					top = Math.min(top, row(key));
					bottom = Math.max(bottom, row(key));
					left = Math.min(left, column(key));
					right = Math.max(right, column(key));
				}
				return new Cells(this, top, left, bottom - top + 1, right - left + 1, Cells.CELLS);
			}
		}

		@Override
		public void setEnableSelection(XlEnableSelection selection) {
			synchronized (book) {
				book.load();
				book.sheet(name).settings.put("enableselection", selection.name());
				book.save();
			}
		}

		@Override
		public void setScrollArea(String area) {
			synchronized (book) {
				book.load();
				if (area == null || area.isEmpty()) {
					book.sheet(name).settings.remove("scrollarea");
				} else {
					book.sheet(name).settings.put("scrollarea", area);
				}
				book.save();
			}
		}
	}

	/** A block of cells of a sheet; Rows and Columns are the same block counted by rows or by columns. */
	static final class Cells extends Com implements Range {

		static final int CELLS = 0, ROWS = 1, COLUMNS = 2;
		private final Sheet sheet;
		private final int row, column, rows, columns, countBy;

		Cells(Sheet sheet, int row, int column, int rows, int columns, int countBy) {
			super(sheet.book);
			if (row < 1 || column < 1 || rows < 1 || columns < 1 || row + rows - 1 > Address.ROWS || column + columns - 1 > Address.COLUMNS) {
				throw new IllegalArgumentException("Application-defined or object-defined error (a range outside the sheet)");
			}
			this.sheet = sheet;
			this.row = row;
			this.column = column;
			this.rows = rows;
			this.columns = columns;
			this.countBy = countBy;
		}

		// the sheet as the file has it now
		private Sheet now() {
			book.load();
			Sheet now = book.sheet(sheet.name);
			if (now == null) {
				throw new IllegalStateException("No sheet " + sheet.name + " in " + book.name);
			}
			return now;
		}

		@Override
		public String getAddress(Object rowAbsolute, Object columnAbsolute, XlReferenceStyle style, Object external, Object relativeTo) {
			boolean r = !Boolean.FALSE.equals(rowAbsolute), c = !Boolean.FALSE.equals(columnAbsolute);
			String address = Address.cell(row, column, r, c);
			if (rows > 1 || columns > 1) {
				address += ":" + Address.cell(row + rows - 1, column + columns - 1, r, c);
			}
			return Boolean.TRUE.equals(external) ? "[" + book.name + "]" + sheet.name + "!" + address : address;
		}

		@Override
		public int getColumn() {
			return column;
		}

		@Override
		public int getRow() {
			return row;
		}

		@Override
		public int getCount() {
			return countBy == ROWS ? rows : countBy == COLUMNS ? columns : rows * columns;
		}

		@Override
		public Range getColumns() {
			return new Cells(sheet, row, column, rows, columns, COLUMNS);
		}

		@Override
		public Range getRows() {
			return new Cells(sheet, row, column, rows, columns, ROWS);
		}

		@Override
		public Range getOffset(Object rowOffset, Object columnOffset) {
			return new Cells(sheet, row + number(rowOffset, 0), column + number(columnOffset, 0), rows, columns, CELLS);
		}

		@Override
		public Range getResize(Object rowSize, Object columnSize) {
			return new Cells(sheet, row, column, number(rowSize, rows), number(columnSize, columns), CELLS);
		}

		@Override
		public Object getFormula() {
			synchronized (book) {
				Sheet now = now();
				return read((r, c) -> {
					String content = now.get(r, c);
					return content.startsWith("'") ? content.substring(1) : content;
				});
			}
		}

		@Override
		public void setFormula(Object formula) {
			write(formula);
		}

		@Override
		public Object getValue2() {
			synchronized (book) {
				Sheet now = now();
				return read((r, c) -> value(now.get(r, c)));
			}
		}

		@Override
		public void setValue2(Object value) {
			write(value);
		}

		@Override
		public Object select() {
			synchronized (book) {
				Sheet now = now();
				// Selecting here also activates the range's sheet, unlike Excel, where
				// Range.Select on a sheet that is not active fails.
				now.settings.put("selection", getAddress(false, false, XlReferenceStyle.xlA1, false, null));
				book.activate(now);
			}
			book.selectionChanged(book.activeSheet());
			return null;
		}

		@Override
		public Object clearContents() {
			write(null);
			return null;
		}

		private interface Cell {
			Object at(int row, int column);
		}

		// one cell's, or rows of columns
		private Object read(Cell cell) {
			if (rows == 1 && columns == 1) {
				return cell.at(row, column);
			}
			Object[][] out = new Object[rows][columns];
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					out[r][c] = cell.at(row + r, column + c);
				}
			}
			return out;
		}

		// rows of columns, a row (one dimension), or one value for every cell; cells beyond the array get #N/A
		private void write(Object value) {
			synchronized (book) {
				Sheet now = now();
				for (int r = 0; r < rows; r++) {
					for (int c = 0; c < columns; c++) {
						Object v = value;
						if (value instanceof Object[][]) {
							Object[][] block = (Object[][]) value;
							v = r < block.length && c < block[r].length ? block[r][c] : "#N/A";
						} else if (value instanceof Object[]) {
							Object[] line = (Object[]) value;
							v = c < line.length ? line[c] : "#N/A";
						}
						now.put(row + r, column + c, content(v));
					}
				}
				book.save();
			}
		}

		private static int number(Object value, int missing) {
			return value == null ? missing : ((Number) value).intValue();
		}
	}

	/** A1 addresses: "B2", "$B$2", "B2:D4". */
	static final class Address {

		static final int ROWS = 1048576, COLUMNS = 16384;

		static boolean isCell(String text) {
			return text.matches("[A-Z]{1,3}[0-9]{1,7}");
		}

		/** {row, column, rows, columns} */
		static int[] parse(String address) {
			String[] ends = address.replace("$", "").trim().toUpperCase().split(":");
			if (ends.length > 2 || !isCell(ends[0]) || ends.length == 2 && !isCell(ends[1])) {
				throw new IllegalArgumentException("Not a range address: " + address);
			}
			int[] first = cell(ends[0]);
			int[] last = ends.length == 2 ? cell(ends[1]) : first;
			int top = Math.min(first[0], last[0]), left = Math.min(first[1], last[1]);
			return new int[] { top, left, Math.abs(last[0] - first[0]) + 1, Math.abs(last[1] - first[1]) + 1 };
		}

		private static int[] cell(String cell) {
			int i = 0, column = 0;
			while (Character.isLetter(cell.charAt(i))) {
				column = column * 26 + cell.charAt(i++) - 'A' + 1;
			}
			return new int[] { Integer.parseInt(cell.substring(i)), column };
		}

		static String cell(int row, int column) {
			return cell(row, column, false, false);
		}

		static String cell(int row, int column, boolean rowAbsolute, boolean columnAbsolute) {
			StringBuilder letters = new StringBuilder();
			for (int c = column; c > 0; c = (c - 1) / 26) {
				letters.insert(0, (char) ('A' + (c - 1) % 26));
			}
			return (columnAbsolute ? "$" : "") + letters + (rowAbsolute ? "$" : "") + row;
		}
	}
}
