/*
 * Scroll pane whose paintComponent first paints normally and then fills its whole bounds with
 * CColor.gradientPaint2 at quality rendering; the builder argument is accepted but not stored.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class GradientScrollPane2 extends JScrollPane {
	GradientScrollPane2(FrmChartFormulaBuilder builder, Component view) {
		super(view);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		int w = this.getWidth();
		int h = this.getHeight();
		g2d.setPaint(CColor.gradientPaint2);
		g2d.fillRect(0, 0, w, h);
	}
}
