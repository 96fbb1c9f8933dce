/*
 * Key listener that reloads the owner frame's tree on every key release, modifier and navigation
 * keys included, since no key code is checked.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableChartKeyReleaseListener extends KeyAdapter
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartKeyReleaseListener(FrmTableChartFrame owner)
    {
        super();
        this.owner = owner;
    }

    //===============================================================================
    @Override
    public final void keyReleased(KeyEvent ev)
    {
        owner.reloadTree();
    }
}
