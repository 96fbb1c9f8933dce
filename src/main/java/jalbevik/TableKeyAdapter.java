package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyAdapter
extends KeyAdapter {
	
    private FrmRTD fRTD;

    TableKeyAdapter(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE && FrmRTD.seriesTable.getSelectedRow() != -1) {
            this.fRTD.deleteSelectedRow();
            return;
        }
        if (e.getKeyCode() == 67 && (e.getModifiers() & 2) != 0) {
            this.fRTD.copyPlusSelection();
            return;
        }
        if (e.getKeyCode() == 40 && (e.getModifiers() & 2) != 0) {
            this.fRTD.moveDown();
            return;
        }
        if (e.getKeyCode() == 38 && (e.getModifiers() & 2) != 0) {
            this.fRTD.moveUp();
            return;
        }
             
        if (e.getKeyCode() == 120) {
        	
        	String selseries = FrmRTD.seriesTable.getValueAt(FrmRTD.seriesTable.getSelectedRow(), 0).toString();       	
            String desc = FrmRTD.seriesTable.getModel().getValueAt(FrmRTD.seriesTable.getSelectedRow(), 2).toString();
          
            this.fRTD.showSeriesDetail(selseries, desc);
        }
    }
}
