/*
 * Paints a Swing label whose background is a shape with curved corners, filled on a copy of the
 * graphics context before the normal label painting draws text and icon on top of it.
 */
package jalbevik;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JLabel;

/**
 * A label that paints its background with rounded corners.
 *
 *************************************************************************
 * *************************************************************************
 */
final class RoundedLabel extends JLabel {
  
  RoundedLabel(ValueCellRenderer valueCellRenderer) {
  }
  
  // Fills a rounded rectangle in the background colour, then paints the label.
  public final void paintComponent(final Graphics g) {

    Graphics2D g2;
    float width;
    float height;
    float rounding;

    // A copy keeps the antialiasing hint and paint from reaching the context that
    // super.paintComponent uses; the copy is disposed once the fill is done.
    g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setPaint(getBackground());
    width = ((float) getWidth() + 0);
    height = ((float) getHeight() + 0);
    // Each corner is a quadratic curve whose control point is the true corner, so with width 100
    // the top edge runs from x 8 to x 92.
    rounding = 8;
    Path2D.Float path2D = new Path2D.Float();
    path2D.moveTo(0, rounding);
    path2D.quadTo(0, 0, rounding, 0);
    path2D.lineTo(width - rounding, 0);
    path2D.quadTo(width, 0, width, rounding);
    path2D.lineTo(width, height - rounding);
    path2D.quadTo(width, height, width - rounding, height);
    path2D.lineTo(rounding, height);
    path2D.quadTo(0, height, 0, height - rounding);
    path2D.closePath();
    g2.fill(path2D);
    g2.dispose();
    // Runs after the fill so the text and icon sit on top of the rounded background.
    super.paintComponent(g);
  }
}
