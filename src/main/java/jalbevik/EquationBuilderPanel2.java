/*
 * Builds the content of the equation-builder dialog. A formula builder fills the centre and a
 * translated title panel sits at the top; that title panel is also stored on the chart as its
 * dialogPanel. A matte border frames the whole panel.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

final class EquationBuilderPanel2 extends JPanel {
		public EquationBuilderPanel2(final FrmSeriesChart chart, final JDialog dialog, final int row,
				final String exchsymbolnotution, String formula, final Point p) {
			this.setLayout(new BorderLayout());
			String colHead = "";
			// colHead stays empty when the series table has exactly two columns or when row is -1.
			// Otherwise it reads column 2 of the table's currently selected row, not of the passed
			// row.
			if ((FrmSeriesChart.seriesTable.getColumnCount() != 2) && (row != -1))
				colHead = (String) FrmSeriesChart.seriesTable
						.getValueAt(
								FrmSeriesChart.seriesTable.getSelectedRow(), 2);
			this.add(new FrmChartFormulaBuilder(dialog, row,
					exchsymbolnotution, colHead, formula, p, false, false,
					false), BorderLayout.CENTER);
			chart.dialogPanel = new DialogPanel(dialog, SQLiteAPI
					.getTranslate("Equation Builder", Jalbevik.lang));
			this.add(chart.dialogPanel, BorderLayout.PAGE_START);
			this.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3,
					CColor.colorBG4));
		}
	}
