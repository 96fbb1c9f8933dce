/*
 * Builds the symbol dialog content around a FrmQuandl form, which receives the builder's equation
 * pane and description field and fills the centre. Outside Excel mode, the panel also gets a
 * translated title bar and a two-pixel border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class QuandlSymbolsPanel extends JPanel {
	public QuandlSymbolsPanel(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JDialog dialog) {
		this.setLayout(new BorderLayout());
		this.add(new FrmQuandl(dialog, ofrmChartFormulaBuilder.txtPaneEquation, ofrmChartFormulaBuilder.descriptionField));
		if (!FrmChartFormulaBuilder.fromExcel) {
			this.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("Nasdaq Symbols", Jalbevik.lang)), BorderLayout.PAGE_START);
			this.setBorder(new LineBorder(CColor.colorBG4, 2));
		}
	}
}
