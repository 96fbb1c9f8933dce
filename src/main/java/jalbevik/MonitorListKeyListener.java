/*
 * Moves the selected monitor entry one place down or up on Ctrl+Down or Ctrl+Up by swapping it
 * with its neighbour through ChartArrangePanel.swapMonitors. The list order it leaves is what
 * ArrangeOkListener turns into the monitor order.
 */
package jalbevik;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class MonitorListKeyListener
    implements KeyListener {

  private ChartArrangePanel panel;

  MonitorListKeyListener(ChartArrangePanel arrangePanel) {
    panel = arrangePanel;
  }

  public final void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
      int selectedIndex = panel.dashBoardMenu.listMonitorNo.getSelectedIndex();
      // The last entry can't move down, so the swap is skipped.
      if (selectedIndex == panel.dashBoardMenu.listMonitorNo.getModel().getSize() -
          1) {
        return;
      }
      else {
        panel.swapMonitors(selectedIndex, selectedIndex + 1);
      }
    }
    if (e.getKeyCode() == KeyEvent.VK_UP && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
      int selectedIndex = panel.dashBoardMenu.listMonitorNo.getSelectedIndex();

      // The first entry can't move up.
      if (selectedIndex == 0) {
        return;
      }
      else {
        panel.swapMonitors(selectedIndex, selectedIndex - 1);
      }
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
}
