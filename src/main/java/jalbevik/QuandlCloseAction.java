/*
 * Close handler for the Quandl dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuandlCloseAction implements ActionListener
{

    private FrmQuandl quandl;

    QuandlCloseAction(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // setLocation is called before dispose, while the dialog still exists.
        quandl.setLocation();
        quandl.dialog.dispose();
    }

}
