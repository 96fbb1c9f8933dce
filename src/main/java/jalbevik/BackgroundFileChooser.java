/*
 * A JFileChooser whose child components are made non-opaque, so the background it fills itself
 * shows through them. Each constructor walks the whole component tree once, after the superclass
 * has built it; the second constructor first sets the starting directory from the given path.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;

class BackgroundFileChooser extends JFileChooser
{
  private final static Color colorBG1 = new Color( 200, 200, 255);

  public BackgroundFileChooser()
  {
    makeComponentsTransparent(getComponents());
  }

  public BackgroundFileChooser(String dir)
  {
    setCurrentDirectory(new File(dir));
    makeComponentsTransparent(getComponents());
  }

  private void makeComponentsTransparent(Component[] comps)
  {
    for (Component comp : comps) 
    {
      // JList instances are skipped, so lists keep painting their own background.
      if (comp instanceof JComponent && !(comp instanceof JList)) 
      {
        ((JComponent)comp).setOpaque(false);
      }

      // A JComponent is also a Container, so it is both made transparent and descended into, which
      // reaches panels nested at any depth.
      if (comp instanceof Container) 
      {
        makeComponentsTransparent(((Container)comp).getComponents());
      }
    }
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
    
    // The whole chooser area, from 0,0 to its current width and height, is filled with
    // CColor.colorBG2.
    Point wp = new Point(0, 0);
    Point wh = new Point(getWidth(), getHeight());
    g2.setPaint(CColor.colorBG2);
    g2.fillRect(wp.x, wp.y, wh.x, wh.y);
  }
}
