/*
 * Action listener that calls moveSelectedRowsUp on the FrmRTD it was built with, for every action
 * it receives.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardActionListener
implements ActionListener {
	
    private FrmRTD fRTD;

    ForwardActionListener(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.fRTD.moveSelectedRowsUp();
    }
}
