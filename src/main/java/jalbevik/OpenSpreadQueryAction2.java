/*
 * Opens a live spread query window owned by FrmRTD.dialog, offset 650 by 250 pixels times scale
 * from that dialog's corner. At scale 1.0, with the dialog at (100,50), it opens at (750,300).
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSpreadQueryAction2
implements ActionListener {
    private FrmRTD fRTD;

    OpenSpreadQueryAction2(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	
        Point loc = FrmRTD.dialog.getLocation();
        Point p = new Point(loc);
        p.setLocation(loc.getX() + (int)(650.0f * this.fRTD.scale), loc.getY() + (int)(250.0f * this.fRTD.scale));
        new FrmSpreadQueryLive(FrmRTD.dialog, p,0);
    }
}
