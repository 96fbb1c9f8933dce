/*
 * Runs a View command on the external executable and refills the combo box with the first column
 * of each returned row.
 */
package jalbevik;

import javax.swing.JComboBox;

public class TRViewLookup extends Thread {
	private String view;
	private JComboBox comboBox;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "LSEGConnect.exe";

	public TRViewLookup(String view, JComboBox comboBox) {
		this.view = view;
		this.comboBox = comboBox;
	}

	private static String quoteArg(String arg) {
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}

	@Override
	public void run() {
		String colDelimiter = new String("\\!\\|\\%");
		String rowDelimiter = new String("\\%\\|\\!");
		String[] tempArray2, tempArray3;
		String delimiter2 = rowDelimiter;
		String delimiter3 = colDelimiter;
		String s = null;
System.out.println("\"View\" \"" + view + "\"");
		try {
			s = SystemProcessUtils.exec(new String[] { exePath,"\"View\" " + quoteArg(view)});
		} catch (SystemProcessException e) {
			e.printStackTrace();
			// When the launch fails, the combo box keeps its current items.
			return;
		}
		tempArray2 = s.split(delimiter2, -1);

		comboBox.removeAllItems();

		// Output a!|%x%|!b gives the rows a!|%x and b, so the items are a and b; empty output adds
		// one empty item.
		for (String a : tempArray2) {
			tempArray3 = a.split(delimiter3, -1);
			comboBox.addItem(tempArray3[0]);
		}
		System.out.println(comboBox);
	}

}
