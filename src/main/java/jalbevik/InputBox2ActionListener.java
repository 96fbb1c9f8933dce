/*
 * Handles the Ok action of an InputBox2. Empty text fields are replaced by null, the Metal look
 * and feel is restored unless the parent dialog carries one of eight listed names, and the box's
 * dialog is disposed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

// Ok button has been pressed: restore the look and feel and close the box.
final class InputBox2ActionListener implements ActionListener {

    private InputBox2 d2;
    private final JDialog parentDialog;

    InputBox2ActionListener(final InputBox2 d2, final JDialog parentDialog) {

        this.d2 = d2;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The second field is only checked when the first is non-null; nulling a field drops the
        // reference to the text component itself, not just its text.
        if (d2.firstText != null) {
            if (d2.firstText.getText().length() == 0) {
                d2.firstText = null;
            }
            if (d2.secondText.getText().length() == 0) {
                d2.secondText = null;
            }
        }
        // parentDialog must have a non-null name for these equals calls; dialogs with a listed
        // name keep their current look and feel.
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
