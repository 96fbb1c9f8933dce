/*
 * Disposes the Quandl dialog directly and skips the setLocation call that the close action makes
 * first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuandlDisposeAction implements ActionListener
{

    private FrmQuandl quandl;

    QuandlDisposeAction(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        quandl.dialog.dispose();
    }

}
