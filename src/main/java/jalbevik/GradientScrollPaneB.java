/*
 * Scroll pane that first paints normally and then fills its whole area with the shared
 * CColor.gradientPaint2.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class GradientScrollPaneB
extends JScrollPane {
    GradientScrollPaneB(FrmRTD p, Component comp) {
        super(comp);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        int w = this.getWidth();
        int h = this.getHeight();

        g2.setPaint(CColor.gradientPaint2);
        g2.fillRect(0, 0, w, h);
        
        // Asks for another repaint at the end of each pass, so painting is requested again after
        // every paint.
        this.repaint();
    }

}
