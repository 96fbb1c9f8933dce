/*
 * Adjustment listener that repaints the Quandl form's gradientPane each time the adjustable it is
 * registered with changes value.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class QuandlAdjustListener implements AdjustmentListener
{

    private FrmQuandl quandl;

    QuandlAdjustListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void adjustmentValueChanged(AdjustmentEvent e)
    {
        quandl.gradientPane.repaint();
    }

}
