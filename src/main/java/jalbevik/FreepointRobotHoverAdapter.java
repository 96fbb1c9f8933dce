/*
 * Holds down the Control key by synthetic input while the pointer is over the watched component,
 * pressing it on entry and releasing it on exit.
 */
package jalbevik;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FreepointRobotHoverAdapter extends MouseAdapter
{

  private Robot robot;

  FreepointRobotHoverAdapter(FrmFreepoint freepoint)
  {
    try
    {
      // Robot creation fails on a platform that does not allow low-level input control; robot then
      // stays null and both handlers do nothing.
      robot = new Robot();
    }
    catch (AWTException awtexception)
    {
      awtexception.printStackTrace();
    }
  }

  @Override
  public final void mouseEntered(MouseEvent mouseevent)
  {
    if (robot != null)
    {
      robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
    }
  }

  @Override
  public final void mouseExited(MouseEvent mouseevent)
  {
    if (robot != null)
    {
      robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
    }
  }
}
