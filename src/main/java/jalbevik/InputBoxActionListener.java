/*
 * Closes an InputBox dialog when its action fires and keeps the input field only if it holds text.
 * It switches to the Metal look and feel unless the parent dialog's name is in a fixed list.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class InputBoxActionListener implements ActionListener {

    private InputBox d;
    private final JDialog parentDialog;

    InputBoxActionListener(final InputBox d, final JDialog parentDialog) {

        this.d = d;
        this.parentDialog = parentDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // An empty field is replaced by null, so an empty entry reads the same as no field, while
        // a field with text is kept.
        if (d.inputText != null) {
            if (d.inputText.getText().length() == 0) {
                d.inputText = null;
            }
        }
        System.out.println(parentDialog.getName());
        // Six names skip the switch, and any other name resets the look and feel before the
        // dispose.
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
