/*
 * Action listener that hands every action to removeSelectedRows of the FrmRTD given at
 * construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction5
implements ActionListener {
    private FrmRTD fRTD;

    RefreshAction5(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.fRTD.removeSelectedRows();
    }
}
