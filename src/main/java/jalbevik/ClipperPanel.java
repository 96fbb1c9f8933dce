/*
 * Builds the clipper dialog content: a FrmClipper form bound to the builder's equation pane fills
 * the centre of a BorderLayout. Outside Excel mode, the panel also gets a translated title bar at
 * the top and a two-pixel border.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class ClipperPanel extends JPanel {
	public ClipperPanel(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JDialog dialog) {
		this.setLayout(new BorderLayout());
		this.add(new FrmClipper(dialog, ofrmChartFormulaBuilder.txtPaneEquation));
		if (!FrmChartFormulaBuilder.fromExcel) {
			this.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("Clipperdata API", Jalbevik.lang)), BorderLayout.PAGE_START);
			this.setBorder(new LineBorder(CColor.colorBG4, 2));
		}
	}
}
