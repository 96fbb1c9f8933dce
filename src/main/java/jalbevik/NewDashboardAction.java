/*
 * Asks for a new dashboard name, rejects a name that matches an open dashboard, asks before
 * overwriting a saved file of that name, and then creates the dashboard on a new NewDashboardTask
 * thread. Names are compared without case, after decoding open paths or encoding the typed name,
 * where backslash, slash and dot are written as %5C, %2F and %2E. Any exception in the try, such
 * as one from a null name at the replace calls, is caught and ignored, so the action ends with no
 * message.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;

final class NewDashboardAction implements ActionListener {
    DashBoardMenu dashboardMenu;

    NewDashboardAction(final DashBoardMenu dbm) {
        super();
        dashboardMenu = dbm;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // This static Swing setting applies to every JDialog created after this call, not just
        // this one.
        JDialog.setDefaultLookAndFeelDecorated(false);
        final JDialog d = new JDialog();
        // The input box appears 300 pixels left of the pointer.
        final Point p = new Point((int) MouseInfo.getPointerInfo().getLocation().getX() - 300, (int) MouseInfo.getPointerInfo().getLocation().getY());
        final InputBox ib = new InputBox(d, p, SQLiteAPI.getTranslate("New Dashboard", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Dashboard Name", Jalbevik.lang), "");
        // loc is read now and reused to place the overwrite question box.
        final Point loc = ib.a.getLocation();
        try {
            String dashName = ib.getSelectionValue();
            // Carriage returns and newlines are removed before any comparison or file naming.
            dashName = dashName.replace("\n", "").replace("\r", "");
            if (dashName != null) {
                boolean newDash = true;
                // An open dashboard's first list entry is its path; the name is the last segment
                // before the first dot, decoded, e.g. "/data/Sales%2EQ1.dat" gives "Sales.Q1".
                for (int i = 0; i <= dashboardMenu.dashboards.size() - 1; ++i) {
                    final ArrayList a = (ArrayList) dashboardMenu.dashboards.get(i);
                    final String existingName = (String)a.get(0);
                    final String[] existingA = existingName.split("\\.", -1);
                    final String[] existingB = existingA[0].split("\\/", -1);
                    final String existingDashName = existingB[existingB.length - 1].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
                    if (existingDashName.toLowerCase().equals(dashName.toLowerCase())) {
                        newDash = false;
                        final MsgBox m = new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Dashboard Opened", Jalbevik.lang), SQLiteAPI.getTranslate("The dashboard is already opened.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please choose another name.", Jalbevik.lang), true, 350, 300);
                        break;
                    }
                }
                // Second check: a saved file matches when its lower-cased name equals the encoded
                // name plus ".dat", e.g. "Sales" matches "sales.dat".
                if (newDash) {
                    final File rootDataPath = new File(DashBoardMenu.dataPath);
                    final File[] dataFiles = rootDataPath.listFiles();
                    // listFiles returns null when the folder is missing or cannot be read, and
                    // then no overwrite check is made.
                    if (dataFiles != null) {
                        for (final File theFile : dataFiles) {
                            if (theFile.getName().toLowerCase().equals(dashName.toLowerCase().replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat")) {
                                newDash = false;
                                final QuestionBox qb = new QuestionBox(new JDialog(), loc, SQLiteAPI.getTranslate("Dashboard Exist", Jalbevik.lang), SQLiteAPI.getTranslate("The dashboard name already exists.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Create and overwrite?", Jalbevik.lang), true);
                                final String qbReply = qb.getSelectionValue();
                                // Only a "Yes" reply allows the overwrite; any other reply leaves
                                // newDash false, and both paths stop scanning at the first match.
                                if (qbReply.equals("Yes")) {
                                    newDash = true;
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    if (newDash) {
                        // Creation runs on a new thread, so this handler returns without waiting
                        // for it.
                        final Thread t = new Thread(new NewDashboardTask(this, dashName));
                        t.start();
                    }
                }
            }
        }
        catch (Exception ex2) {}
    }
}
