/*
 * Selection model that toggles instead of replacing. setSelectionInterval removes the range when
 * its first index is already selected and adds it otherwise. In both cases the spreadsheet's row
 * selection is then set to that range across all columns.
 */
package jalbevik;

import javax.swing.DefaultListSelectionModel;

final class RowSelectionModel extends DefaultListSelectionModel {
    private DashBoard board;
    
    RowSelectionModel(final DashBoard board) {
        this.board = board;
    }
    
    @Override
    public final void setSelectionInterval(final int index1, final int index2) {
        // Only index1 is tested, so a range whose first row is selected is removed as a whole,
        // even if its later rows were not selected.
        if (super.isSelectedIndex(index1)) {
            super.removeSelectionInterval(index1, index2);
            this.board.spreadSheet.setRowSelectionInterval(index1, index2);
            this.board.spreadSheet.setColumnSelectionInterval(0, this.board.spreadSheet._numCol - 1);
        }
        else {
            super.addSelectionInterval(index1, index2);
            this.board.spreadSheet.setRowSelectionInterval(index1, index2);
            this.board.spreadSheet.setColumnSelectionInterval(0, this.board.spreadSheet._numCol - 1);
        }
    }
}
