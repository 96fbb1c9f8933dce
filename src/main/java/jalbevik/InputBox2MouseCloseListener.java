/*
 * Closes an InputBox2 dialog on mouse release and discards both of its text values. It also
 * restores the Metal look and feel, unless the parent dialog has one of the listed names.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class InputBox2MouseCloseListener extends MouseAdapter {

    private InputBox2 d2;
    private final JDialog parentDialog;

    InputBox2MouseCloseListener(final InputBox2 d2, final JDialog parentDialog) {

        this.d2 = d2;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void mouseReleased(MouseEvent me) {
        // Both fields are set to null, so code that reads them after the close sees no input.
        d2.firstText = null;
        d2.secondText = null;
        // The parent dialog must have a name, because getName is dereferenced here. This list
        // holds eight names, two more than the InputBox listeners check.
        if (!(parentDialog.getName().equals("DashboardGroup") || parentDialog.getName().equals("DBInactive")
                || parentDialog.getName().equals("formulabuilder")
                || parentDialog.getName().equals("serieschart")
                || parentDialog.getName().equals("download")
                || parentDialog.getName().equals("createchart")
                || parentDialog.getName().equals("AddMeta")
                || parentDialog.getName().equals("EditMeta"))) {
            CommonMethods.setLookFeel("Metal");
        }
        d2.dialog.dispose();
    }
}
