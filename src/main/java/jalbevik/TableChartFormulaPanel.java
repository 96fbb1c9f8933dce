/*
 * Builds the trend dialog content around a FrmTableChartFrameForFormula form. The form receives
 * the builder's equation pane and description field and fills the centre. Outside Excel mode, the
 * panel also gets a translated title bar and a two-pixel border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class TableChartFormulaPanel extends JPanel {
	public TableChartFormulaPanel(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JDialog dialog) {
		this.setLayout(new BorderLayout());
		this.add(new FrmTableChartFrameForFormula(dialog, ofrmChartFormulaBuilder.txtPaneEquation, ofrmChartFormulaBuilder.descriptionField));
		if (!FrmChartFormulaBuilder.fromExcel) {
			this.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("ShareExcel Trend", Jalbevik.lang)), BorderLayout.PAGE_START);
			this.setBorder(new LineBorder(CColor.colorBG4, 2));
		}
	}
}
