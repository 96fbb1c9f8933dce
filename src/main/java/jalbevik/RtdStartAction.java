/*
 * Button handler that calls editFormula on the FrmRTD form passed to the constructor each time it
 * fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RtdStartAction implements ActionListener
{

    private FrmRTD rtd;


    RtdStartAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        rtd.editFormula();
    }

}
