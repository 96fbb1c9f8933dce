/*
 * Shows a list of user names from the web service near the mouse pointer and, when one is chosen,
 * asks the websocket client to force that user to log out. A null selection sends nothing.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JDialog;

final class LogoutUserAction implements ActionListener {
    LogoutUserAction(final DashBoardMenu dashBoardMenu) {
        super();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        final String[] userNames = WebServiceOps.getOpUserNames();
        final JDialog d1 = new JDialog();
        // The title text is padded with trailing spaces and, unlike the other dialogs' titles, is
        // not passed through the translation lookup.
        final ListSelect ls = new ListSelect(d1, new Point((int) MouseInfo.getPointerInfo().getLocation().getX(), (int) MouseInfo.getPointerInfo().getLocation().getY()), userNames, "Logout user                    ", "");
        final String userName = ls.getSelectionValue();
        if (userName != null) {
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw new IOException();
                }
                WebSocketAPI.wsc.opWSForceLogout(userName);
            }
            catch (IOException e) {
                // A failure is only printed to the stack trace; the user sees no message.
                e.printStackTrace();
            }
        }
    }
}
