/*
 * Uses an AWT Robot to press the real Ctrl key when the pointer enters the component and to
 * release it when the pointer leaves.
 */
package jalbevik;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClipperCtrlHoverListener extends MouseAdapter {
	private Robot robot;
	ClipperCtrlHoverListener(FrmClipper frmClipper) {
		// If the platform refuses low-level input control, the AWTException is printed and robot
		// stays null, so both handlers do nothing.
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}
    public final void mouseEntered(MouseEvent arg0) {
    	// Hold Ctrl down while the pointer is over the component
    	if (robot != null)
    		robot.keyPress(KeyEvent.VK_CONTROL);
   }
    public final void mouseExited(MouseEvent arg0) {
    	if (robot != null)
    		robot.keyRelease(KeyEvent.VK_CONTROL);
    }
}
