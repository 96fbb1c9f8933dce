/*
 * Builds the Freepoint dialog content: a FrmFreepoint form bound to the builder's equation pane
 * fills the centre. Outside Excel mode, the panel also gets a translated title bar at the top and
 * a two-pixel border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class FreepointPanel extends JPanel {
	public FreepointPanel(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JDialog dialog) {
		this.setLayout(new BorderLayout());
		this.add(new FrmFreepoint(dialog, ofrmChartFormulaBuilder.txtPaneEquation));
		if (!FrmChartFormulaBuilder.fromExcel) {
			this.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("Freepoint API", Jalbevik.lang)), BorderLayout.PAGE_START);
			this.setBorder(new LineBorder(CColor.colorBG4, 2));
		}
	}
}
