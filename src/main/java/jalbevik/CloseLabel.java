package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JToolTip;

// The close and maximise buttons in the title bar of a chart window
final class CloseLabel extends JLabel {
	private BorderPanel panel;

	CloseLabel(BorderPanel panel, String text) {
		super(text);
		this.panel = panel;
	}

	@Override
	public final JToolTip createToolTip() {
		JToolTip tip = super.createToolTip();
		tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
		tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), panel.scale));
		return tip;
	}
}
