/*
 * Toggle button for formula items. Its tooltip is built under the Metal look and feel, with a grey
 * line border and an Arial Unicode MS font scaled by the builder's scale, and Nimbus is then set
 * again.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

final class FormulaToggleButton extends JToggleButton {
	private FrmChartFormulaBuilder builder;

	FormulaToggleButton(FrmChartFormulaBuilder builder2, String text2) {
		super(text2);
		this.builder = builder2;
	}

	@Override
	public final JToolTip createToolTip() {
		CommonMethods.setLookFeel("Metal");
		JToolTip tip = super.createToolTip();
		tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
		tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.builder.scale));
		CommonMethods.setLookFeel("Nimbus");
		return tip;
	}
}
