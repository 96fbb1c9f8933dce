/*
 * Button listener that hands its formula chart frame to that frame's static insertFormula; it
 * keeps no state beyond the frame reference passed at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormulaChartAction implements ActionListener
{
    private FrmTableChartFrameForFormula owner;

    //===============================================================================
    FormulaChartAction(FrmTableChartFrameForFormula owner) 
    {
        this.owner = owner;  
    }
	
    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        FrmTableChartFrameForFormula.insertFormula(this.owner);      
    }
}
