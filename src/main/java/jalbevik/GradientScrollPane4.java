/*
 * A scroll pane that paints its own background. After normal painting it fills its full size with
 * the shared CColor gradient, using quality rendering.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class GradientScrollPane4 extends JScrollPane {

GradientScrollPane4(FrmTableChartFrameForFormula formula, Component component) {
	super(component);
}

protected final void paintComponent(Graphics g) {
	super.paintComponent(g);
	Graphics2D g2;
	(g2 = (Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);
	int w = getWidth();
	int h = getHeight();
	g2.setPaint(CColor.gradientPaint2);
	// The fill starts at (0, 0) and covers the whole pane, so it paints over anything
	// super.paintComponent drew there.
	g2.fillRect(0, 0, w, h);
	repaint();
}

}
