/*
 * Handles mouse input on the spreadsheet's row header. A click selects the clicked row across all
 * columns unless CommonMethods.equals reports it as matching the current selection. A right click
 * opens the popup menu, with group and ungroup enabled according to how many rows were selected.
 * Any other click toggles the expand state of a group that starts at the previously selected row.
 * mousePressed stores the anchor row that RowDragListener later extends from.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowClickListener extends MouseAdapter {
    private DashBoard board;
    
    RowClickListener(final DashBoard board) {
        this.board = board;
    }
    
    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Both selection values are read before this click reselects, so the menu enablement and
        // the group lookup below reflect the selection as it was before the click.
        final int[] selectedRowIndexs = this.board.spreadSheet.getSelectedRows();
        final int rowIndex = this.board.spreadSheet.getSelectedRow();
        final Point p = e.getPoint();
        final int index = this.board.rowHeader.locationToIndex(p);
        // locationToIndex returns -1 for an empty list, which fails the range check and leaves the
        // selection unchanged.
        if (index >= 0 && index <= this.board.rowHeader.getModel().getSize() - 1 && !CommonMethods.equals(selectedRowIndexs, index)) {
            this.board.spreadSheet.setRowSelectionInterval(index, index);
            this.board.spreadSheet.setColumnSelectionInterval(0, this.board.spreadSheet._numCol - 1);
        }
        if (e.getButton() == 3) {
            // Group needs at least two selected rows and ungroup needs at least one; a single
            // selected row enables only ungroup.
            if (selectedRowIndexs.length == 0) {
                this.board.groupItem.setEnabled(false);
                this.board.ungroupItem.setEnabled(false);
            }
            else if (selectedRowIndexs.length == 1) {
                this.board.groupItem.setEnabled(false);
                this.board.ungroupItem.setEnabled(true);
            }
            else {
                this.board.groupItem.setEnabled(true);
                this.board.ungroupItem.setEnabled(true);
            }
            this.board.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            this.board.busy = true;
            // Right clicks return here, so they never toggle a group.
            return;
        }
        int selectedStartRowIndexInt = -1;
        int selectedEndRowIndexInt = -1;
        int selectedAnnotationIndex = -1;
        // toggle the state ("1"/"2") of the group that starts at the clicked row
        for (int p2 = 0; p2 <= this.board.annotationLists.size() - 1; ++p2) {
            // Each annotationLists entry holds its start row, end row and state as numeric
            // strings; parseInt throws NumberFormatException on any other text.
            if (Integer.parseInt(this.board.annotationLists.get(p2).get(0)) == rowIndex) {
                selectedStartRowIndexInt = Integer.parseInt(this.board.annotationLists.get(p2).get(0));
                selectedEndRowIndexInt = Integer.parseInt(this.board.annotationLists.get(p2).get(1));
                if (Integer.parseInt(this.board.annotationLists.get(p2).get(2)) == 1) {
                    this.board.annotationLists.get(p2).set(2, "2");
                }
                else {
                    this.board.annotationLists.get(p2).set(2, "1");
                }
                selectedAnnotationIndex = p2;
                break;
            }
        }
        if (selectedStartRowIndexInt != -1) {
            // The rows after the start, up to and including the end, follow the new state: state 1
            // sets autoHeight to 1 and state 2 sets it to 0. For example, a group 3..6 switched to
            // state 2 sets rows 4, 5 and 6 to 0, while row 3 is untouched.
            for (int p2 = selectedStartRowIndexInt + 1; p2 <= selectedEndRowIndexInt; ++p2) {
                if (Integer.parseInt(this.board.annotationLists.get(selectedAnnotationIndex).get(2)) == 1) {
                    this.board.spreadSheet.autoHeight.set(p2, 1);
                }
                else {
                    this.board.spreadSheet.autoHeight.set(p2, 0);
                }
            }
            ((ChartTableModel) this.board.spreadSheet.getModel()).fireTableDataChanged();
        }
    }
    
    @Override
    public final void mousePressed(final MouseEvent e) {
        // Anchor row for RowDragListener, which selects from this row to the current row while
        // dragging.
        this.board.selectedIndex = this.board.spreadSheet.getSelectedRow();
    }
}
