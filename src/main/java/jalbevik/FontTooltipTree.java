/*
 * A tree whose tooltips get a grey line border and a plain 14-point font resized by the builder's
 * scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class FontTooltipTree extends JTree {

	private FrmChartFormulaBuilder builder;

	FontTooltipTree(FrmChartFormulaBuilder chartFormulaBuilder) {
		super();
		builder = chartFormulaBuilder;
	}

	public final JToolTip createToolTip() {
		// Metal is set only while the tooltip is built; Nimbus is set again before the tooltip is
		// returned.
		CommonMethods.setLookFeel("Metal");
		JToolTip jtooltip = super.createToolTip();
		jtooltip.setBorder(BorderFactory
				.createLineBorder(new Color(76, 79, 83)));
		jtooltip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
				0, 14), builder.scale));
		CommonMethods.setLookFeel("Nimbus");
		return jtooltip;
	}
	
}
