/*
 * Opens a modal, undecorated dialog owned by FrmRTD.dialog to edit the formula of the selected
 * table row. It passes that row's index and its column 0 and 1 values. The dialog is sized from
 * the RTD scale, placed at the RTD location, and a ComponentResizer is then attached.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class OpenFormulaDialogAction
implements ActionListener {
    private FrmRTD fRTD;

    OpenFormulaDialogAction(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new JFrame();
        JDialog dialog = new JDialog(FrmRTD.dialog, true);
        // At scale 1.0 the dialog is 1250x850 pixels.
        dialog.setSize((int)(1250.0f * this.fRTD.scale), (int)(850.0f * this.fRTD.scale));
        dialog.setUndecorated(true);
        dialog.getContentPane().setLayout(null);
        dialog.toFront();
        FrmRTD.dialog.revalidate();
        // Needs a selected row whose column 0 and 1 cells are non-null, because toString is called
        // on both.
        dialog.setContentPane(new FormulaPanel(this.fRTD, dialog, FrmRTD.table.getSelectedRow(), FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 0).toString(), FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 1).toString(), FrmRTD.dialog.getLocation()));
        dialog.setLocation(FrmRTD.dialog.getLocation());
        
        // Blocks until the modal dialog closes, so the toFront call and the resizer setup run only
        // afterwards.
        dialog.setVisible(true);
        dialog.toFront();
        ComponentResizer resizer = new ComponentResizer();
        // The limits are 1250x900 at minimum, 2000x1050 at maximum and a 10-pixel snap, each times
        // the scale. They apply to FrmRTD.dialog.
        resizer.setMinimumSize(new Dimension((int)(1250.0f * this.fRTD.scale), (int)(900.0f * this.fRTD.scale)));
        resizer.setMaximumSize(new Dimension((int)(2000.0f * this.fRTD.scale), (int)(1050.0f * this.fRTD.scale)));
        resizer.registerComponent(FrmRTD.dialog);
        resizer.setSnapSize(new Dimension((int)(10.0f * this.fRTD.scale), (int)(10.0f * this.fRTD.scale)));
    }
}
