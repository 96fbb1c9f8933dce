package jalbevik;

/**
 * Loads the history of a bdh("SYMBOL","FIELD") call into cs.db under the call's text: runs the Bloomberg bridge
 * Debug/BloombergConnect.exe "TimeSeries" "symbol" "field" "start" "end" (the bridge BBSymbolLookup searches
 * with), whose one line of output is date!|%value rows joined by %|!, as TRThread does with the LSEG bridge.
 */
public class BBThread extends Thread {
	private String symbol;
	private String field;
	private String start;
	private String end;
	private String key;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "BloombergConnect.exe";

	public BBThread(String symbol, String field, String start, String end, String key) {
		this.symbol = symbol;
		this.field = field;
		this.start = start;
		this.end = end;
		this.key = key;
	}

	private static String quoteArg(String arg) {
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}

	@Override
	public void run() {
		String history = "";
		try {
			history = SystemProcessUtils.exec(new String[] { exePath, "\"TimeSeries\" " + quoteArg(symbol) + " " + quoteArg(field) + " "
					+ quoteArg(start) + " " + quoteArg(end) });
			history = history.replace("\r", "").replace("\n", "");
		} catch (SystemProcessException e) {
			e.printStackTrace();
		}
		if (!history.equals("")) {
			SQLiteAPI.insertSQLiteForCS(key, history, "yyyy-MM-dd");
			WebServiceAPI.temptable = true;
		}
	}
}
