/*
 * Passes each mouse release on the registered component to FrmQuandl.mouseReleasedAction; presses,
 * clicks and motion are ignored.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class QuandlReleaseAdapter extends MouseAdapter
{

    private FrmQuandl quandl;

    QuandlReleaseAdapter(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        quandl.mouseReleasedAction();
    }

}
