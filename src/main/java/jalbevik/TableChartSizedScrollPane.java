/*
 * Scroll pane that paints CColor.gradientPaint2 over its whole area after the default painting,
 * with quality rendering requested on the graphics context.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class TableChartSizedScrollPane extends JScrollPane
{
    //===============================================================================
    TableChartSizedScrollPane(FrmTableChartFrame owner, Component view, int vsbPolicy, int hsbPolicy)
    {
        // Both scroll bars are always AS_NEEDED; the policy arguments are not passed on.
        super(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    //===============================================================================
    @Override
    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
        int w = getWidth();
        int h = getHeight();
        g2.setPaint(CColor.gradientPaint2);
        // This fill covers whatever super.paintComponent drew; children such as the viewport are
        // painted afterwards, on top.
        g2.fillRect(0, 0, w, h);
        repaint();
    }
}
