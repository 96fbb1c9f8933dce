/*
 * Previews the series of the selected table row, reading column 0 of the view and column 2 of the
 * model at the same selected index.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RowEditAction
implements ActionListener {
    private FrmRTD fRTD;

    RowEditAction(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	
        String selseries = FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 0).toString();       	
        // String.valueOf turns a null description into the text "null" instead of throwing.
        String desc = String.valueOf(FrmRTD.table.getModel().getValueAt(FrmRTD.table.getSelectedRow(), 2));
      
        this.fRTD.previewSeries(selseries, desc);
    }
}
