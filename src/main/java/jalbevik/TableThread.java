package jalbevik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * One step of the TableBox preview (started by TableStepListener): fetches the values of the series
 * between startDate and endDate. The steps walk back in time, so each one puts the dates the table
 * does not show yet above the rows already there. The last step covers the whole range: it replaces
 * the table and sets the column renderers again, as the TableBox constructor does.
 */
final class TableThread extends Thread {

	private final JTable table;
	private final ArrayList seriesValues;
	private final String startDate;
	private final String endDate;
	private final boolean isCurve;
	private final boolean last;

	TableThread(JTable table, ArrayList seriesValues, String startDate, String endDate, boolean isCurve,
			boolean last) {
		this.table = table;
		this.seriesValues = seriesValues;
		this.startDate = startDate;
		this.endDate = endDate;
		this.isCurve = isCurve;
		this.last = last;
	}

	@Override
	public final void run() {
		String[][] dataValues;
		if (!isCurve) {
			dataValues = ChartAPI.getSeriesChartString(seriesValues, startDate, endDate, true, false, true);
		} else {
			dataValues = ChartAPI.getCurveChartString(seriesValues, endDate, endDate, false);
		}
		String[][] rows = dataValues;
		SwingUtilities.invokeLater(() -> show(rows));
	}

	// rows[0] holds the column names
	private void show(String[][] rows) {
		if (last) {
			String[] titleArray = { SQLiteAPI.getTranslate("Date", Jalbevik.lang),
					SQLiteAPI.getTranslate("Value", Jalbevik.lang) };
			DefaultTableModel dm = new DefaultTableModel(rows, titleArray);
			dm.removeRow(0);
			table.setModel(dm);
			table.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer());
			table.getColumnModel().getColumn(0).setPreferredWidth((int) (150 * CommonMethods.getScale()));
			for (int i = 1; i <= table.getModel().getColumnCount() - 1; i++) {
				table.getColumnModel().getColumn(i).setCellRenderer(new DecimalCellRenderer());
			}
			return;
		}
		DefaultTableModel dm = (DefaultTableModel) table.getModel();
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i <= dm.getRowCount() - 1; i++) {
			shown.add(String.valueOf(dm.getValueAt(i, 0)));
		}
		int position = 0;
		for (int i = 1; i <= rows.length - 1; i++) {
			if (!shown.contains(rows[i][0])) {
				dm.insertRow(position++, new Vector<Object>(Arrays.asList((Object[]) rows[i])));
			}
		}
	}
}
