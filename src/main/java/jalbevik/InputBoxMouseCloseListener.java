/*
 * Handles a mouse release on an InputBox close control. It discards the input, prints the parent
 * dialog's name, resets to the Metal look and feel for unlisted parents and disposes the dialog.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

//These are the handlers for the buttons/menu items.
final class InputBoxMouseCloseListener extends MouseAdapter {

    private final JDialog parentDialog;
    private InputBox d;

    InputBoxMouseCloseListener(final InputBox d, final JDialog parentDialog) {

        this.d = d;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void mouseReleased(MouseEvent me2) {
        // The field is nulled unconditionally, unlike the action listener, which keeps non-empty
        // text.
        d.inputText = null;
        System.out.println(parentDialog.getName());
        if (!(parentDialog.getName().equals("DashboardGroup") || parentDialog.getName().equals("DBInactive")
                || parentDialog.getName().equals("formulabuilder")
                || parentDialog.getName().equals("serieschart")
                || parentDialog.getName().equals("download")
                || parentDialog.getName().equals("createchart"))) {
            CommonMethods.setLookFeel("Metal");
        }

        d.dialog.dispose();
    }
}
