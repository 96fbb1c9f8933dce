/*
 * Check box listener that selects or clears every row in the frame's row header list and stores
 * the chosen indices in the frame's shared selectedRowIndices.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableChartSelectAllRowsListener implements ActionListener
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartSelectAllRowsListener(FrmTableChartFrame owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
        if (owner.allRowsCheck.isSelected())
        {
            // For four rows the array becomes {0, 1, 2, 3}; with no rows it is empty and nothing
            // ends up selected.
            this.owner.selectedRowIndices = new int[this.owner.dataTable.getRowCount()];
            for (int i = 0; i <= this.owner.dataTable.getRowCount() - 1; i++)
            {
                this.owner.selectedRowIndices[i] = i;
            }
            // JList.setSelectedIndices clears first, then adds each index through
            // addSelectionInterval, skipping indices at or past the list's size.
            this.owner.rowHeaderList.setSelectedIndices(this.owner.selectedRowIndices);
        }
        else
        {
            // The cleared state is an empty array, not null.
            this.owner.selectedRowIndices = new int[0];
            this.owner.rowHeaderList.clearSelection();            
        }
    }
}
