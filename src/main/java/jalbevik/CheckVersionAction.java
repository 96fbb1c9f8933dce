/*
 * Compares the current and latest version strings from the web service and either opens an
 * UpdateVersion dialog or shows a translated message that the running version is the latest.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CheckVersionAction implements ActionListener {
    CheckVersionAction(final DashBoardMenu dashboardMenu) {
        super();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        final String currentVersion = WebServiceAPI.getCurrentVersion();
        final String latestVersion = WebServiceAPI.getLatestVersion();
        String buildDetails = "";
        // Both versions are compared as doubles, so each must parse as a number; e.g. "1.10"
        // parses to 1.1 and is not above "1.9", and a non-numeric string throws
        // NumberFormatException.
        if (Double.parseDouble(latestVersion) > Double.parseDouble(currentVersion)) {
            final UpdateVersion uv = new UpdateVersion(latestVersion, currentVersion);
            // Returning here skips the up-to-date message below.
            return;
        }
        buildDetails = SQLiteAPI.getTranslate("Your version is latest", Jalbevik.lang) + " (" + currentVersion + ")";
        final MsgBox m = new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("System Version", Jalbevik.lang), buildDetails, true, 250, 250);
    }
}
