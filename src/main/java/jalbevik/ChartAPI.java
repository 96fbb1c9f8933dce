package jalbevik;

import java.util.List;

/**
 * The data of one chart series or curve as rows of text: row 0 the column names, then [date, value]
 * rows (a series) or [contract, value] rows (a curve). spec is a series row of a chart:
 * [formula, description, field (run code), curve date].
 * A formula that needs the internal DB or a data vendor is first loaded into cs.db (ExcelAPI) and read
 * from there, as MQServer does for Excel; any other comes from the web service.
 */
final class ChartAPI {

	private static final String ARG = "@|+";
	private static final String ROW = "%|!";

	private ChartAPI() {
	}

	// lastFlag is the last field of the request (Excel sends TRUE); dataThread waits longer for the answer
	static String[][] getSeriesChartString(List spec, String startDate, String endDate, boolean includeBenchmarks,
			boolean lastFlag, boolean dataThread) {
		String formula = (String) spec.get(0);
		if (ExcelAPI.checkInternalRequired(WebServiceOps.parseFormulaToEquation(formula))) {
			String table = ExcelAPI.insertTempSeries(formula, startDate, endDate, true);
			pause();
			String sql = SQLiteAPI.complexNest(new String[] { table }, startDate, endDate, "") + " order by price_date";
			String rows = SQLiteAPI.selectSQLiteForCS(sql, true);
			return rows("Date!|%Value" + (rows.equals("") ? "" : ROW + rows));
		}
		return rows(WebServiceOps.getOpSeriesTable(formula + ARG + spec.get(2) + ARG + startDate + ARG + endDate + ARG
				+ (lastFlag ? "TRUE" : "FALSE"), includeBenchmarks, dataThread));
	}

	static String[][] getCurveChartString(List spec, String startDate, String endDate, boolean dataThread) {
		String formula = (String) spec.get(0);
		String runCode = (String) spec.get(2);
		if (ExcelAPI.checkInternalRequired(formula)) {
			String table = ExcelAPI.insertTempCurves(formula, startDate, endDate, true);
			return rows(SQLiteAPI.selectSQLiteForCS(SQLiteAPI.arrangeCurveFormulaNest(new String[] { table }, new String[] { runCode }), false));
		}
		return rows(WebServiceOps.getOpCurveTable(formula + ARG + runCode + ARG + startDate + ARG + endDate, true, dataThread));
	}

	// the OTC prices of id for the codes, without the row of column names
	static String[][] getOTCEdit(String id, String codes) {
		String[][] rows = rows(WebServiceOps.getOpOTCEdit(id + ARG + codes, false));
		String[][] data = new String[rows.length - 1][];
		System.arraycopy(rows, 1, data, 0, data.length);
		return data;
	}

	// rows split at "%|!", cells at "!|%"; an empty answer gives the names only
	private static String[][] rows(String text) {
		if (text == null || text.equals("")) {
			return new String[][] { { "Date", "Value" } };
		}
		String[] lines = text.split("\\%\\|\\!", -1);
		String[][] rows = new String[lines.length][];
		for (int i = 0; i <= lines.length - 1; i++) {
			rows[i] = lines[i].split("\\!\\|\\%", -1);
		}
		return rows;
	}

	// the vendor data is written to cs.db by other threads (see MQServer)
	private static void pause() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
