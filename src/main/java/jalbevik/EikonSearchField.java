/*
 * Search text field whose tooltips get a grey line border and Arial Unicode MS at 14 points,
 * resized by the Eikon frame's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * Eikon search field.
 */
final class EikonSearchField extends JTextField {
	private FrmEikon eikon;

	EikonSearchField(FrmEikon eikonFrame) {
		eikon = eikonFrame;
	}

	@Override
	public final JToolTip createToolTip() {
		// The tooltip is created under Metal, and Nimbus is set again before returning, so the
		// rest of the screen keeps Nimbus.
		CommonMethods.setLookFeel("Metal");
		JToolTip tip = super.createToolTip();
		tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
		tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), eikon.scale));
		CommonMethods.setLookFeel("Nimbus");
		return tip;
	}
	
}
