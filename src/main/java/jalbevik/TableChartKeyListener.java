/*
 * Key listener for the table chart frame whose keyPressed body is empty, so registering it adds no
 * behavior to key presses.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableChartKeyListener extends KeyAdapter
{
    //===============================================================================
    TableChartKeyListener(FrmTableChartFrame frame)
    {
    }

    //===============================================================================
    @Override
    public final void keyPressed(KeyEvent ev)
    {
    }
}
