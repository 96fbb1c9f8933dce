/*
 * Scroll pane that paints its own background with a gradient. After the normal painting, it fills
 * its full bounds with CColor.gradientPaint2 using quality rendering.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class GradientScrollPane extends JScrollPane {
    GradientScrollPane(final DashBoard board, final Component component) {
        super(component);
    }
    
    @Override
    protected final void paintComponent(final Graphics g) {
        // The fill runs after super.paintComponent, so it covers the default background; Swing
        // paints the child components later, on top of the gradient.
        super.paintComponent(g);
        final Graphics2D g2D = (Graphics2D)g;
        g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        final int width = this.getWidth();
        final int height = this.getHeight();
        g.setColor(CColor.colorBG2);
        g2D.setPaint(CColor.gradientPaint2);
        g2D.fillRect(0, 0, width, height);
    }
}
