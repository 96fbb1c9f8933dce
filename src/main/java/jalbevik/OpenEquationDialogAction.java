/*
 * Opens a modal, undecorated equation dialog owned by FrmRTD.dialog for a new formula, passing row
 * -1 and empty texts. The dialog is sized from the RTD scale and placed at the RTD location, then
 * a ComponentResizer is attached.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class OpenEquationDialogAction
implements ActionListener {
    private FrmRTD fRTD;

    OpenEquationDialogAction(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new JFrame();
        JDialog dialog = new JDialog(FrmRTD.dialog, true);
        // At scale 1.0 the dialog is 1250x850 pixels; at scale 1.5 it is 1875x1275.
        dialog.setSize((int)(1250.0f * this.fRTD.scale), (int)(850.0f * this.fRTD.scale));
        dialog.setUndecorated(true);
        dialog.getContentPane().setLayout(null);
        dialog.toFront();
        FrmRTD.dialog.revalidate();
        dialog.setContentPane(new FormulaPanel(this.fRTD, dialog, -1, "", "", FrmRTD.dialog.getLocation()));
        dialog.setLocation(FrmRTD.dialog.getLocation());
        // The dialog is modal, so setVisible blocks until it closes, and the resizer below is set
        // up only after that.
        dialog.setVisible(true);
        ComponentResizer cr = new ComponentResizer();
        // The limits are 1250x900 at minimum, 2000x1050 at maximum and a 10-pixel snap, each times
        // the scale. They apply to FrmRTD.dialog, not to the new dialog.
        cr.setMinimumSize(new Dimension((int)(1250.0f * this.fRTD.scale), (int)(900.0f * this.fRTD.scale)));
        cr.setMaximumSize(new Dimension((int)(2000.0f * this.fRTD.scale), (int)(1050.0f * this.fRTD.scale)));
        cr.registerComponent(FrmRTD.dialog);
        cr.setSnapSize(new Dimension((int)(10.0f * this.fRTD.scale), (int)(10.0f * this.fRTD.scale)));
    }
}
