/*
 * Drag handler for a BorderPanel: a right-button drag asks Desktop to relocate the enclosing
 * dashboard, and any other drag moves the frame.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// Referenced classes of package jalbevik:
//            Desktop, DashBoard

final class WindowDragAdapter2 extends MouseMotionAdapter {

    WindowDragAdapter2(BorderPanel borderpanel, JFrame jframe) {
        panel = borderpanel;
        frame = jframe;
    }

    public final void mouseDragged(MouseEvent mouseevent) {
        if (SwingUtilities.isRightMouseButton(mouseevent))
        {
            // Walks four parents up from panel.label to a JPanel whose first child must be a
            // DashBoard; any other layout makes a cast throw ClassCastException.
            DashBoard dashboard = (DashBoard)((JPanel)panel.label.getParent().getParent().getParent().getParent()).getComponent(0);
            int dashboardId = dashboard.dashBoardId;
            Desktop.setLocations(dashboardId, mouseevent.getX() - panel.width, mouseevent.getY() - panel.height);
        } else
        {
            // Event coordinates are relative to the dragged component, so the frame shifts by the
            // pointer offset minus panel.width and panel.height: frame x 100, event x 15 and width
            // 10 give x 105.
            frame.setLocation((frame.getLocation()).x + mouseevent.getX() - panel.width, (frame.getLocation()).y + mouseevent.getY() - panel.height);
        }
    }

    private BorderPanel panel;
    private final JFrame frame;
}
