/*
 * Closes an InputBox dialog without keeping any input. The field is always cleared, and the Metal
 * look and feel is set unless the parent dialog's name is one of six listed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBoxDisposeListener implements ActionListener {

    private InputBox d;
    private final JDialog parentDialog;

    InputBoxDisposeListener(final InputBox d, final JDialog parentDialog) {

        this.d = d;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        d.inputText = null;

        if (!(parentDialog.getName().equals("DashboardGroup") || parentDialog.getName().equals("DBInactive")
                || parentDialog.getName().equals("formulabuilder")
                || parentDialog.getName().equals("serieschart")
                || parentDialog.getName().equals("download")
                || parentDialog.getName().equals("createchart"))) {
            CommonMethods.setLookFeel("Metal");
        }

        // Disposal comes last, so the dialog closes only after the look and feel step has been
        // handled.
        d.dialog.dispose();

    }
}
