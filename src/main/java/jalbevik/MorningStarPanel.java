/*
 * Builds the market symbol dialog content around a FrmMorningStar form. The form receives the
 * builder's equation pane, description field and curve, and fills the centre. Outside Excel mode,
 * the panel also gets a translated title bar and a two-pixel border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class MorningStarPanel extends JPanel {
	public MorningStarPanel(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JDialog dialog) {
		this.setLayout(new BorderLayout());
		this.add(new FrmMorningStar(dialog, ofrmChartFormulaBuilder.txtPaneEquation, ofrmChartFormulaBuilder.descriptionField, ofrmChartFormulaBuilder.curve));
		if (!FrmChartFormulaBuilder.fromExcel) {
			this.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("Zema Marketplace Symbols", Jalbevik.lang)), BorderLayout.PAGE_START);
			this.setBorder(new LineBorder(CColor.colorBG4, 2));
		}
	}
}
