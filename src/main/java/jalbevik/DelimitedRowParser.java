package jalbevik;

import java.util.Arrays;
import java.util.Vector;

/**
 * Reads the header of a delimited web-service reply: the row at headerRow,
 * split on the column delimiter, gives the column names of the table.
 */
final class DelimitedRowParser {
	private Vector columnNames;

	DelimitedRowParser(int headerRow, String[] rows, String delimiter) {
		this.columnNames = new Vector(Arrays.asList(rows[headerRow].split(delimiter, -1)));
	}

	final Vector getColumnNames() {
		return columnNames;
	}
}
