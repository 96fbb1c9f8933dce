package jalbevik;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel filled with the theme gradient; the forms put their trees and tables on it.
 */
final class GradientPane extends JPanel {

	GradientPane() {
		super();
	}

	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setPaint(CColor.gradientPaint2);
		g2.fillRect(0, 0, this.getWidth(), this.getHeight());
	}
}
