/*
 * Button handler that calls moveSelectedRowsDown on the FrmRTD form passed to the constructor.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RtdReloadAction implements ActionListener
{

    private FrmRTD rtd;


    RtdReloadAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        rtd.moveSelectedRowsDown();
    }

}
