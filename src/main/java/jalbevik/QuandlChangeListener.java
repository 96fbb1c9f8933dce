/*
 * Change listener that repaints the Quandl form's gradientPane on every state change event,
 * whatever its source.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class QuandlChangeListener implements ChangeListener
{

    private FrmQuandl quandl;

    QuandlChangeListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void stateChanged(ChangeEvent evt)
    {
        quandl.gradientPane.repaint();
    }

}
