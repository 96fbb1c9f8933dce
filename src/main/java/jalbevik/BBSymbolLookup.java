package jalbevik;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Bloomberg symbol search for FrmBloomberg: runs the Bloomberg bridge
 * Debug/BloombergConnect.exe "Search" "query" (the same call as the LSEG
 * bridge of TRSymbolLookup) and fills the table with its rows of
 * description!|%symbol, symbol first.
 */
public class BBSymbolLookup extends Thread {
	private String query;
	private JTable table;
	private Thread t;
	private JLabel labelCDS;
	private JProgressBar progressLoad;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "BloombergConnect.exe";

	public BBSymbolLookup(String query, JTable table, Thread t, JLabel labelCDS, JProgressBar progressLoad) {
		this.query = query;
		this.table = table;
		this.t = t;
		this.labelCDS = labelCDS;
		this.progressLoad = progressLoad;
	}

	/**
	 * Quotes arg for a command line: each run of backslashes before a quote is doubled and the
	 * quote escaped, and trailing backslashes are doubled so they cannot escape the closing quote.
	 * Example: a\"b becomes "a\\\"b", and c\ becomes "c\\".
	 */
	private static String quoteArg(String arg) {
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}

	@Override
	public void run() {

		String colDelimiter = new String("\\!\\|\\%");
		String rowDelimiter = new String("\\%\\|\\!");
		String s = "";
		System.out.println("\"Search\" \"" + query + "\"");
		try {
			s = SystemProcessUtils.exec(new String[] { exePath, "\"Search\" " + quoteArg(query) });
			// Line breaks are dropped, so only the row delimiter splits rows.
			s = s.replace("\r", "");
			s = s.replace("\n", "");
		} catch (SystemProcessException e) {
			// s then stays empty and no row is added.
			e.printStackTrace();
		}

		String[] rows = s.split(rowDelimiter, -1);
		for (String row : rows) {
			String[] fields = row.split(colDelimiter, -1);
			// a row without a symbol (empty answer, message line) is skipped
			if (fields.length < 2) {
				continue;
			}
			Vector v = new Vector();
			v.addElement(fields[1]);
			v.addElement(fields[0]);
			((DefaultTableModel) table.getModel()).addRow(v);
		}

		labelCDS.setVisible(false);
		this.progressLoad.setVisible(false);
		this.progressLoad.setValue(0);
		t.interrupt();

	}
}
