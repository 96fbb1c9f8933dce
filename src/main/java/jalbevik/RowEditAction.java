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
    	
        String selseries = FrmRTD.seriesTable.getValueAt(FrmRTD.seriesTable.getSelectedRow(), 0).toString();       	
        String desc = FrmRTD.seriesTable.getModel().getValueAt(FrmRTD.seriesTable.getSelectedRow(), 2).toString();
      
        this.fRTD.showSeriesDetail(selseries, desc);
    }
}
