/*
 * Closes the table chart frame's owner dialog, first switching the look and feel to Metal through
 * CommonMethods.setLookFeel; if that call throws, the dialog is not disposed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableChartCloseAction implements ActionListener 
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartCloseAction(FrmTableChartFrame owner)
    {
        this.owner = owner;  
    }
	
    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        CommonMethods.setLookFeel("Metal");
        this.owner.ownerDialog.dispose();	
    }
}
