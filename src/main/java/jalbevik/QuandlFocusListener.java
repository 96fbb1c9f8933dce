/*
 * Repaints the Quandl gradientPane when the registered component gains or loses focus; both
 * transitions trigger the same repaint.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class QuandlFocusListener implements FocusListener
{

    private FrmQuandl quandl;

    QuandlFocusListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void focusGained(FocusEvent e)
    {
        quandl.gradientPane.repaint();
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
        quandl.gradientPane.repaint();
    }

}
