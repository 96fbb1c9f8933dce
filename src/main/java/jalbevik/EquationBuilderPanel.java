/*
 * Builds the equation builder content: a formula builder in the center, a translated title bar on
 * top, and a two-pixel border around both.
 */
package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class EquationBuilderPanel
        extends JPanel {

    public EquationBuilderPanel(final FrmLiveChart chart, final JDialog dialog, final int column, final String curveName, final String curveField, final Point point) {

        this.setLayout(new java.awt.BorderLayout());
        String string;
        // Column 2 of the selected series row prefills the formula only if the table does not have
        // exactly two columns and column is not -1; otherwise the formula starts empty.
        if (!(FrmLiveChart.seriesTable.getColumnCount() == 2) && !(column == -1)) {

            string = (String) FrmLiveChart.seriesTable.getValueAt(FrmLiveChart.seriesTable.getSelectedRow(),
                    2);

        } else {

            string = "";

        }
        this.add(new FrmChartFormulaBuilder(dialog, column, curveName, string, curveField, point, false, false, true), java.awt.BorderLayout.CENTER);

        chart.dialogPanel = new DialogPanel(dialog, SQLiteAPI.getTranslate("Equation Builder", Jalbevik.lang));
        this.add(chart.dialogPanel, java.awt.BorderLayout.PAGE_START);
        this.setBorder(new LineBorder(CColor.colorBG4, 2));

    }

}
