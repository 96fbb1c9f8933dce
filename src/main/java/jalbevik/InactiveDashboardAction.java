/*
 * Opens a modal, undecorated dialog near the first monitor's top-left corner that holds the
 * inactive-dashboard form under a translated title panel, with a thick border in a background
 * colour. Every size and offset is multiplied by the display scale factor from
 * CommonMethods.getScale. After the dialog is shown, a ComponentResizer with equal minimum and
 * maximum sizes and a scaled snap step is registered on it.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

final class InactiveDashboardAction implements ActionListener {
    InactiveDashboardAction(final DashBoardMenu dashboardMenu) {
        super();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        final float scale = CommonMethods.getScale();
        final JDialog d = new JDialog();
        d.setName("DashboardGroup");
        final Point p = new Point();
        // Only the y offset is scaled: it is the monitor's y plus 30, times scale; e.g. y 0 at
        // scale 1.5 gives 45, while x is used unscaled.
        p.setLocation(CommonMethods.getMonitorPoint(0).getX(), (int) ((CommonMethods.getMonitorPoint(0).getY() + 30.0) * scale));
        d.setLocation(p);
        d.setUndecorated(true);
        d.getContentPane().setLayout(null);
        d.toFront();
        d.setModal(true);
        // 370 by 470 at scale 1, e.g. 555 by 705 at scale 1.5; the int casts truncate fractions.
        d.setSize((int) (370.0f * scale), (int) (470.0f * scale));
        final ArrayList<ArrayList> formSpecs = new ArrayList<ArrayList>();
        final ArrayList a = new ArrayList();
        formSpecs.add(a);
        final JPanel p2 = new JPanel();
        p2.setLayout(new BorderLayout());
        d.setContentPane(p2);
        final FrmDashboardInactive frm = new FrmDashboardInactive(d);
        p2.add(frm, "Center");
        final DialogPanel dp = new DialogPanel(d, SQLiteAPI.getTranslate("Inactive Dashboard", Jalbevik.lang));
        p2.add(dp, "First");
        p2.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
        d.setVisible(true);
        final ComponentResizer cr = new ComponentResizer();
        // Minimum and maximum are the same 370 by 460 scaled size, so the resizer keeps one fixed
        // size, 10 scaled pixels shorter than the initial height.
        cr.setMinimumSize(new Dimension((int) (370.0f * scale), (int) (460.0f * scale)));
        cr.setMaximumSize(new Dimension((int) (370.0f * scale), (int) (460.0f * scale)));
        cr.registerComponent(d);
        // The snap step is 10 pixels times scale in both directions.
        cr.setSnapSize(new Dimension((int) (10.0f * scale), (int) (10.0f * scale)));
    }
}
