/*
 * Runs a Search command on the external executable on a background thread and appends each result
 * row to the JTable's DefaultTableModel. It then hides the loading label and progress bar and
 * calls stop on the thread it was given.
 */
package jalbevik;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TRSymbolLookup extends Thread {
	private String query;
	private JTable table;
	private Thread t;
	private JLabel labelCDS;
	private JProgressBar progressLoad;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "LSEGConnect.exe";

	public TRSymbolLookup(String query, JTable table, Thread t, JLabel labelCDS, JProgressBar progressLoad) {
		this.query = query;
		this.table = table;
		this.t = t;
		this.labelCDS = labelCDS;
		this.progressLoad = progressLoad;
	}

	private static String quoteArg(String arg) {
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}

	@Override
	public void run() {

		String colDelimiter = new String("\\!\\|\\%");
		String rowDelimiter = new String("\\%\\|\\!");
		String s = null;
        System.out.println("\"Search\" \"" + query + "\"");
        try {
			s = SystemProcessUtils.exec(new String[] { exePath,"\"Search\" " + quoteArg(query)});
			// Line breaks are removed so they cannot end up inside the last row's cells.
			s = s.replace("\r", "");
			s = s.replace("\n", "");
		} catch (SystemProcessException e1) {
			e1.printStackTrace();
			// A failed launch leaves s empty, which yields no rows but still runs the cleanup
			// below.
			s = "";
		}

		String[] tempArray2, tempArray3;
		String delimiter2 = rowDelimiter;
		String delimiter3 = colDelimiter;
		Vector v;

		System.out.println("s=" + s);

		tempArray2 = s.split(delimiter2, -1);

		for (String a : tempArray2) {
			v = new Vector();
			tempArray3 = a.split(delimiter3, -1);
			// Rows with fewer than two columns are skipped, and the second column is placed first
			// in the table row.
			if (tempArray3.length < 2) {
				continue;
			}
			v.addElement(tempArray3[1]);
			v.addElement(tempArray3[0]);
			((DefaultTableModel) table.getModel()).addRow(v);
		}

		labelCDS.setVisible(false);
		this.progressLoad.setVisible(false);
		this.progressLoad.setValue(0);
		t.stop();

	}
}
