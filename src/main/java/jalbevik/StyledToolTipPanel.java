/*
 * A BorderPanel whose tooltips get a dark gray line border and a 14-point Arial Unicode MS font
 * resized by the panel's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JToolTip;

final class StyledToolTipPanel extends BorderPanel {

StyledToolTipPanel(OutsidePanel panel, JFrame mainframe, String var,
		boolean b) {
	super(mainframe, var, b);
}

public final JToolTip createToolTip() {
	JToolTip tip;
	(tip = super.createToolTip()).setBorder(BorderFactory
			.createLineBorder(new Color(76, 79, 83)));
	// Uses the inherited scale field, so tooltip text grows and shrinks with the rest of the
	// panel.
	tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
			Font.PLAIN, 14), scale));
	return tip;
}
}
