/*
 * Keyboard shortcuts for the FrmRTD table: Delete (with a selection), Ctrl+C, Ctrl+Down, Ctrl+Up
 * and F9 each call one FrmRTD method. Each match returns at once, so at most one action runs per
 * key press.
 */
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
        if (e.getKeyCode() == KeyEvent.VK_DELETE && FrmRTD.table.getSelectedRow() != -1) {
            this.fRTD.removeSelectedRows();
            return;
        }
        // 67 is VK_C and mask 2 is CTRL_MASK; 40 and 38 below are VK_DOWN and VK_UP.
        if (e.getKeyCode() == 67 && (e.getModifiers() & 2) != 0) {
            this.fRTD.copySelectedRows();
            return;
        }
        if (e.getKeyCode() == 40 && (e.getModifiers() & 2) != 0) {
            this.fRTD.moveSelectedRowsDown();
            return;
        }
        if (e.getKeyCode() == 38 && (e.getModifiers() & 2) != 0) {
            this.fRTD.moveSelectedRowsUp();
            return;
        }
             
        // 120 is VK_F9; view column 0 and model column 2 at the selected index must both be
        // non-null, since toString is called on them.
        if (e.getKeyCode() == 120) {
        	
        	String selseries = FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 0).toString();       	
            String desc = FrmRTD.table.getModel().getValueAt(FrmRTD.table.getSelectedRow(), 2).toString();
          
            this.fRTD.previewSeries(selseries, desc);
        }
    }
}
