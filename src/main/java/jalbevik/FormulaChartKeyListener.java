/*
 * Key listener for the formula chart frame whose keyPressed body is empty, so registering it adds
 * no behavior to key presses.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FormulaChartKeyListener extends KeyAdapter
{
    //===============================================================================
    FormulaChartKeyListener(FrmTableChartFrameForFormula frmTableChartFrameForFormula)
    {
    }

    //===============================================================================
    @Override
    public final void keyPressed(KeyEvent ev)
    {
    }
}
