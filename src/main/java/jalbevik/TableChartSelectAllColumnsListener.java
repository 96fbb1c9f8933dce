/*
 * Check box listener that copies the state of the frame's all-columns check box onto the check box
 * drawn in each column header of the data table, selecting all of them or clearing all of them.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.table.TableColumn;

final class TableChartSelectAllColumnsListener implements ActionListener
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartSelectAllColumnsListener(FrmTableChartFrame owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent actionEvent)
    {
        TableColumn loop;
        // Every column's header renderer must be a JCheckBox: a null renderer throws
        // NullPointerException, any other type throws ClassCastException, and in both cases the
        // columns after it are left unchanged.
        if (owner.allColumnsCheck.isSelected())
        {
            for (int i = 0; i <= this.owner.dataTable.getColumnCount() - 1; i++)
            {
                loop = this.owner.dataTable.getColumnModel().getColumn(i);
                ((JCheckBox)loop.getHeaderRenderer()).setSelected(true);
            }
        }
        else
        {
            for (int i = 0; i <= this.owner.dataTable.getColumnCount() - 1; i++)
            {
                loop = this.owner.dataTable.getColumnModel().getColumn(i);
                ((JCheckBox)loop.getHeaderRenderer()).setSelected(false);
            }            
        }
    }
}
