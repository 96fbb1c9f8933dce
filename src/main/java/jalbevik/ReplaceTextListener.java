/*
 * Opens the replace-text dialog for the current dashboard at a point offset from (4,1) by 650 and
 * 150 scaled pixels.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class ReplaceTextListener implements ActionListener {

  private DashBoardMenu menu;

  ReplaceTextListener(DashBoardMenu menu) {
    this.menu = menu;
  }

  public void actionPerformed(ActionEvent e) {

    Point p = new Point(4, 1);
    // Each offset is truncated to int before it is added; at scale 1 the point becomes (654,151).
    p.setLocation(p.getX() + (int) (650F * menu.scale),
                  p.getY() + (int) (150F * menu.scale));
    new FrmReplaceText(new JDialog(), p, menu.currentIndex);
  }
}
