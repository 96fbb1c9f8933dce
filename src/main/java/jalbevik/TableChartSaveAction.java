/*
 * Button listener that loads the table version picked in the frame's version combo, building the
 * stored path from the frame's node path, table name and separator.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableChartSaveAction implements ActionListener 
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartSaveAction(FrmTableChartFrame owner) 
    {
        this.owner = owner;  
    }
    
    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent evt) 
    {
        // open selected table version in a frame        
        String tablePathAndName = this.owner.nodePath + this.owner.separator + this.owner.tableName + this.owner.separator + "table" + this.owner.separator + (this.owner.versionCombo.getSelectedIndex() + 1);
        // Combo positions start at 0 while versions start at 1: index 2 gives a path ending in
        // "table", separator, "3", and no selection (-1) gives "0".
        this.owner.loadTable(tablePathAndName);
    }
}
