package jalbevik;

import java.util.Arrays;
import java.util.List;

/**
 * Copies the table behind a ShareExcel (category) chart to the clipboard, tab separated, one line
 * per row, turned as the chart shows it. seriesData.get(0) is the table: [folder, table, version,
 * transpose]; it is read from the internal DB or the web service as RefreshShareExcelThread does.
 */
final class CopyCatData extends Thread {
	private final List seriesData;

	CopyCatData(List seriesData) {
		this.seriesData = seriesData;
	}

	@Override
	public void run() {
		List table = (List) seriesData.get(0);
		String owner = (String) table.get(0);
		if (owner == null) {
			return;
		}
		boolean local = !FrmUsersAndPermissions.local_db.equals("") && (owner.startsWith(Desktop.company + "|") || owner.startsWith("personal|"));
		String rs;
		String rowSplit;
		String colSplit;
		// the web service ends each row with an empty field
		int trailing;
		if (local) {
			rs = SQLiteAPI.opGet(owner, (String) table.get(1), "table", (String) table.get(2)).split("\\@\\|\\+", -1)[0];
			rowSplit = "\\\"\\}\\,\\{\\\"";
			colSplit = "\\\"\\,\\\"";
			trailing = 0;
		} else {
			rs = WebServiceAPI.opGet(owner + "@|+" + table.get(1) + "@|+" + "table" + "@|+" + table.get(2));
			rowSplit = "\\%\\|\\!";
			colSplit = "\\!\\|\\%";
			trailing = 1;
		}
		if (rs.equals("") || rs.equals("Error")) {
			return;
		}
		String[] rows = rs.split(rowSplit, -1);
		String[][] cells = new String[rows.length][];
		int columns = 0;
		for (int i = 0; i <= rows.length - 1; i++) {
			String[] row = rows[i].split(colSplit, -1);
			cells[i] = Arrays.copyOf(row, Math.max(row.length - trailing, 0));
			columns = Math.max(columns, cells[i].length);
		}
		boolean transpose = Boolean.parseBoolean(String.valueOf(table.get(3)));
		StringBuilder text = new StringBuilder();
		int lines = transpose ? columns : cells.length;
		int fields = transpose ? cells.length : columns;
		for (int i = 0; i <= lines - 1; i++) {
			for (int j = 0; j <= fields - 1; j++) {
				String[] row = transpose ? cells[j] : cells[i];
				int column = transpose ? i : j;
				if (j > 0) {
					text.append('\t');
				}
				text.append(column < row.length ? row[column] : "");
			}
			text.append('\n');
		}
		ClipBoard.setClipboard(text.toString());
	}
}
