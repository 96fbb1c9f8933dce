/*
 * Button handler that calls changeField on the FrmRTD form passed to the constructor each time it
 * fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RtdStopAction implements ActionListener
{

    private FrmRTD rtd;

    RtdStopAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        rtd.changeField();
    }

}
