/*
 * Gives a menu button a hover highlight and, on any mouse press, starts a new AppLauncherThread
 * for this listener, so the launch runs on its own thread rather than in the event handler.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

final class ButtonPressMouseListener extends MouseAdapter {

  private final JButton button;

  ButtonPressMouseListener(DashBoardMenu menu, JButton button) {
    super();
    this.button = button;
  }

  public final void mousePressed(MouseEvent e) {
    AppLauncherThread launcher = new AppLauncherThread(this);
    launcher.start();
  }

  public final void mouseEntered(MouseEvent e) {
    // The hover colour is the base background brightened twice; mouseExited restores the base.
    button.setBackground(CColor.colorBG2.brighter().brighter());
  }

  public final void mouseExited(MouseEvent e) {
    button.setBackground(CColor.colorBG2);
  }
}
