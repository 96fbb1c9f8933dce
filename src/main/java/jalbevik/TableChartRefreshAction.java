/*
 * Button listener that reloads the owner frame's tree, the same reload the key release listener
 * triggers on each key release.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableChartRefreshAction implements ActionListener
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartRefreshAction(FrmTableChartFrame owner)
    {
        this.owner = owner;
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.reloadTree();
    }
}
