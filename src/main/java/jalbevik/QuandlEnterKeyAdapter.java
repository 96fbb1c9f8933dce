/*
 * Runs FrmQuandl.retrieve when the Enter key is released; every other key is ignored.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class QuandlEnterKeyAdapter extends KeyAdapter
{

    private FrmQuandl quandl;

    QuandlEnterKeyAdapter(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {

            quandl.retrieve();
        }
    }

}
