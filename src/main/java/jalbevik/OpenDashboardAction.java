/*
 * Lists the saved dashboard files in the data folder with decoded names, lets the user pick one
 * near the mouse, and starts an OpenDashboardThread unless a dashboard of that name, compared
 * without case, is already open. A missing or unreadable folder gives an empty list.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;

final class OpenDashboardAction implements ActionListener {
    DashBoardMenu dashboardMenu;

    OpenDashboardAction(final DashBoardMenu dashboardMenu) {
        super();
        this.dashboardMenu = dashboardMenu;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        boolean doOpen = true;
        final JDialog d = new JDialog();
        final File rootDataPath = new File(DashBoardMenu.dataPath);
        final File[] dataFiles = rootDataPath.listFiles();
        // listFiles returns null for a missing or unreadable folder; the length then falls back to
        // 0, so the list dialog still opens with no names.
        final String[] dataFileNames = new String[dataFiles != null ? dataFiles.length : 0];
        if (dataFiles != null) {
            for (int i = 0; i <= dataFileNames.length - 1; ++i) {
                // Each name is decoded and its last four characters, ".dat" for dashboard files,
                // are dropped, e.g. "Q1%2Ev2.dat" shows as "Q1.v2".
                dataFileNames[i] = dataFiles[i].getName().replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").substring(0, dataFiles[i].getName().replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").length() - 4);
            }
        }
        // The list appears 300 pixels left of the pointer.
        final Point p = new Point((int) MouseInfo.getPointerInfo().getLocation().getX() - 300, (int) MouseInfo.getPointerInfo().getLocation().getY());
        final ListSelect ls = new ListSelect(d, p, dataFileNames, SQLiteAPI.getTranslate("Select Dashboard", Jalbevik.lang) + "                    ", "");
        final String reply = ls.getSelectionValue();
        if (reply != null) {
            // Same duplicate test as NewDashboardAction: an open dashboard's name is its path's
            // last segment before the first dot, decoded and compared without case.
            for (int i = 0; i <= dashboardMenu.dashboards.size() - 1; ++i) {
                final ArrayList a = (ArrayList) dashboardMenu.dashboards.get(i);
                final String existingName = (String)a.get(0);
                final String[] existingA = existingName.split("\\.", -1);
                final String[] existingB = existingA[0].split("\\/", -1);
                final String existingDashName = existingB[existingB.length - 1].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
                if (existingDashName.toLowerCase().equals(reply.toLowerCase())) {
                    doOpen = false;
                    final MsgBox m = new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Dashboard Opened", Jalbevik.lang), SQLiteAPI.getTranslate("The dashboard is already opened.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please choose another dashboard.", Jalbevik.lang), true, 250, 250);
                    break;
                }
            }
            if (doOpen) {
                // Opening runs on its own thread, so this handler returns without waiting for it.
                final Thread t = new OpenDashboardThread(this, reply);
                t.start();
            }
        }
    }
}
