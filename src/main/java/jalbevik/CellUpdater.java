package jalbevik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Formula engine of the spreadsheet (the ChartTableModel of a TableSpreadSheet).
 *
 * A cell whose text starts with "=" holds a formula over other cells of the sheet:
 * numbers, A1 references (column letters as in the table header, rows from 1),
 * + - * /, parentheses, and SUM, MIN, MAX, AVERAGE over values and ranges (A1:B3).
 * Empty cells count as 0. Any other text is the cell's value as typed.
 *
 * update(cell, link) computes the cell's value. With link set (the cell's text was
 * just changed) it also records the cells the formula reads in cell.parents and adds
 * the cell to their children, so that CellValue.refreshChildren() computes it again
 * when one of them changes.
 *
 * A formula that cannot be computed gets an error mark as its value:
 * FormatException #NAME? (not a formula that can be read),
 * LoadException #REF! (a reference outside the sheet),
 * ValidationException #VALUE! (a cell that holds no number, or a result that is none, as x/0),
 * SaveException #CIRC! (the reference cannot be kept: the cell would depend on itself).
 */
final class CellUpdater {
	private final ChartTableModel model;

	private String formula;
	private int pos;
	private CellValue cell;
	private boolean link;

	CellUpdater(ChartTableModel model) {
		this.model = model;
	}

	final void update(CellValue cell, boolean link) {
		String text = cell.text;
		if (text == null || !text.startsWith("=")) {
			cell.value = text;
			return;
		}

		this.formula = text.substring(1).toUpperCase();
		this.pos = 0;
		this.cell = cell;
		this.link = link;

		try {
			double result = expression();
			skipSpaces();
			if (pos < formula.length()) {
				throw new FormatException(this);
			}
			if (Double.isNaN(result) || Double.isInfinite(result)) {
				throw new ValidationException(this);
			}
			cell.value = format(result);
		} catch (ProcessException e) {
			cell.value = errorMark(e);
		}
	}

	private static String errorMark(ProcessException e) {
		if (e instanceof FormatException) {
			return "#NAME?";
		} else if (e instanceof LoadException) {
			return "#REF!";
		} else if (e instanceof SaveException) {
			return "#CIRC!";
		}
		return "#VALUE!";
	}

	// expression := term { (+|-) term }
	private double expression() throws ProcessException {
		double result = term();
		while (true) {
			char c = peek();
			if (c == '+') {
				pos++;
				result += term();
			} else if (c == '-') {
				pos++;
				result -= term();
			} else {
				return result;
			}
		}
	}

	// term := factor { (*|/) factor }
	private double term() throws ProcessException {
		double result = factor();
		while (true) {
			char c = peek();
			if (c == '*') {
				pos++;
				result *= factor();
			} else if (c == '/') {
				pos++;
				result /= factor();
			} else {
				return result;
			}
		}
	}

	// factor := (+|-) factor | number | ( expression ) | reference | function ( arguments )
	private double factor() throws ProcessException {
		char c = peek();
		if (c == '-') {
			pos++;
			return -factor();
		}
		if (c == '+') {
			pos++;
			return factor();
		}
		if (c == '(') {
			pos++;
			double result = expression();
			expect(')');
			return result;
		}
		if (Character.isDigit(c) || c == '.') {
			return number();
		}
		if (c >= 'A' && c <= 'Z') {
			int start = pos;
			while (pos < formula.length() && formula.charAt(pos) >= 'A' && formula.charAt(pos) <= 'Z') {
				pos++;
			}
			String name = formula.substring(start, pos);
			if (peek() == '(') {
				pos++;
				return function(name);
			}
			pos = start;
			return valueOf(reference());
		}
		throw new FormatException(this);
	}

	private double number() throws ProcessException {
		int start = pos;
		while (pos < formula.length() && (Character.isDigit(formula.charAt(pos)) || formula.charAt(pos) == '.')) {
			pos++;
		}
		try {
			return Double.parseDouble(formula.substring(start, pos));
		} catch (NumberFormatException e) {
			throw new FormatException(this);
		}
	}

	private double function(String name) throws ProcessException {
		if (!name.equals("SUM") && !name.equals("AVERAGE") && !name.equals("MIN") && !name.equals("MAX")) {
			throw new FormatException(this);
		}
		List values = new ArrayList();
		do {
			argument(values);
		} while (accept(','));
		expect(')');

		double sum = 0;
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < values.size(); i++) {
			double v = ((Double) values.get(i)).doubleValue();
			sum += v;
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		if (name.equals("SUM")) {
			return sum;
		} else if (name.equals("AVERAGE")) {
			return sum / values.size();
		}
		return name.equals("MIN") ? min : max;
	}

	// argument := reference : reference | expression
	private void argument(List values) throws ProcessException {
		skipSpaces();
		int start = pos;
		if (peek() >= 'A' && peek() <= 'Z') {
			while (pos < formula.length() && Character.isLetterOrDigit(formula.charAt(pos))) {
				pos++;
			}
			if (accept(':')) {
				pos = start;
				int[] from = reference();
				expect(':');
				skipSpaces();
				int[] to = reference();
				for (int row = Math.min(from[0], to[0]); row <= Math.max(from[0], to[0]); row++) {
					for (int col = Math.min(from[1], to[1]); col <= Math.max(from[1], to[1]); col++) {
						values.add(Double.valueOf(valueOf(new int[] { row, col })));
					}
				}
				return;
			}
			pos = start;
		}
		values.add(Double.valueOf(expression()));
	}

	// reference := letters digits, gives {row, column} counted from 0
	private int[] reference() throws ProcessException {
		skipSpaces();
		long col = 0;
		int start = pos;
		while (pos < formula.length() && formula.charAt(pos) >= 'A' && formula.charAt(pos) <= 'Z') {
			col = Math.min(col * 26 + (formula.charAt(pos) - 'A' + 1), Integer.MAX_VALUE);
			pos++;
		}
		long row = 0;
		int digits = pos;
		while (pos < formula.length() && Character.isDigit(formula.charAt(pos))) {
			row = Math.min(row * 10 + (formula.charAt(pos) - '0'), Integer.MAX_VALUE);
			pos++;
		}
		if (pos == start || digits == start || pos == digits) {
			throw new FormatException(this);
		}
		if (row < 1 || row > model.getRowCount() || col > model.getColumnCount()) {
			throw new LoadException(this);
		}
		return new int[] { (int) row - 1, (int) col - 1 };
	}

	private double valueOf(int[] at) throws ProcessException {
		CellValue ref = (CellValue) model.getValueAt(at[0], at[1]);
		if (link) {
			if (ref == cell || dependsOn(ref, cell, Collections.newSetFromMap(new IdentityHashMap()))) {
				throw new SaveException(this);
			}
			if (!cell.parents.contains(ref)) {
				cell.parents.add(ref);
				ref.children.add(cell);
			}
		}
		String v = (ref.value == null) ? "" : ref.value.toString().replace(",", "").trim();
		if (v.equals("")) {
			return 0;
		}
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw new ValidationException(this);
		}
	}

	// true when cell "from" reads cell "target", directly or through other cells
	private static boolean dependsOn(CellValue from, CellValue target, Set seen) {
		for (int i = 0; i < from.parents.size(); i++) {
			CellValue parent = (CellValue) from.parents.get(i);
			if (parent == target) {
				return true;
			}
			if (seen.add(parent) && dependsOn(parent, target, seen)) {
				return true;
			}
		}
		return false;
	}

	private static String format(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	private void skipSpaces() {
		while (pos < formula.length() && formula.charAt(pos) == ' ') {
			pos++;
		}
	}

	private char peek() {
		skipSpaces();
		return (pos < formula.length()) ? formula.charAt(pos) : '\0';
	}

	private boolean accept(char c) {
		if (peek() == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) throws ProcessException {
		if (!accept(c)) {
			throw new FormatException(this);
		}
	}
}
