/*
 * Closes a dashboard chart when its panel is double-clicked, then disposes the frame that hosts
 * it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

final class ChartDoubleClickListener
        extends MouseAdapter {

    ChartDoubleClickListener(final BorderPanel panel, final JFrame frame) {

        this.panel = panel;
        this.frame = frame;

    }

    private BorderPanel panel;
    private final JFrame frame;

    @Override
    public final void mouseReleased(final MouseEvent e) {

        if (e.getClickCount() == 2) {

            // The label's fourth ancestor is cast to a JPanel whose first child must be a
            // DashBoard. That DashBoard's id and chart height go to Desktop.closeChart before the
            // frame is disposed.
            Desktop.closeChart(((DashBoard) ((javax.swing.JPanel) panel.label.getParent().getParent().getParent().getParent())
                    .getComponent(0)).dashBoardId, ((DashBoard) ((javax.swing.JPanel) panel.label.getParent().getParent().getParent().getParent())
                    .getComponent(0)).chartHeight);
            frame.dispose();

        }

    }

}
