/*
 * Extends the spreadsheet selection during a mouse drag. The selection runs from the row stored by
 * RowClickListener.mousePressed to the currently selected row, across every column.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RowDragListener implements MouseMotionListener {
    private DashBoard board;
    
    RowDragListener(final DashBoard board) {
        this.board = board;
    }
    
    @Override
    public final void mouseMoved(final MouseEvent e) {
    }
    
    @Override
    public final void mouseDragged(final MouseEvent e) {
        try {
            final int newRowIndex = this.board.spreadSheet.getSelectedRow();
            this.board.spreadSheet.setRowSelectionInterval(this.board.selectedIndex, newRowIndex);
            this.board.spreadSheet.setColumnSelectionInterval(0, this.board.spreadSheet._numCol - 1);
            return;
        }
        catch (Exception ex) {
            return;
        }
    }
}
