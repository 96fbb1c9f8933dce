/*
 * Toggle button whose tooltips get a line border and a 14-point Arial Unicode MS font scaled by
 * renderer.scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

//Custom tooltip toggle button
final class TooltipToggleButton extends JToggleButton {
	
	private WrapTableCellRenderer renderer;

	TooltipToggleButton(WrapTableCellRenderer renderer, String text) {
		super(text);
		this.renderer = renderer;
	}

	@Override 
	public final JToolTip createToolTip() {
		// The tip takes its UI from the current look and feel, so it is built under Metal, and the
		// look and feel is set back to Nimbus before it is returned.
		CommonMethods.setLookFeel("Metal");
		JToolTip tip = super.createToolTip();
		tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
		tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), renderer.scale));
		CommonMethods.setLookFeel("Nimbus");
		return tip;
	}
}
