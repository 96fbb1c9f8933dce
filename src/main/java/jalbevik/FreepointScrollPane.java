/*
 * Scroll pane that paints a full-size fill with the shared CColor.gradientPaint2 over its default
 * background, with quality rendering preferred.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class FreepointScrollPane extends JScrollPane
{

  FreepointScrollPane(FrmFreepoint freepoint, Component component)
  {
    super(component);

  }

  @Override
  protected final void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(
    RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    int j = getWidth();
    int k = getHeight();
    g2.setPaint(CColor.gradientPaint2);
    g2.fillRect(0, 0, j, k);
    // Requests another repaint after each paint, so painting repeats continuously while the pane
    // is shown.
    repaint();
  }
}
