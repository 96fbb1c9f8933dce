/*
 * Repaints the Quandl gradientPane on each adjustment value change, the same way
 * QuandlAdjustListener does.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class QuandlScrollListener implements AdjustmentListener
{

    private FrmQuandl quandl;

    QuandlScrollListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void adjustmentValueChanged(AdjustmentEvent evt)
    {
        quandl.gradientPane.repaint();
    }

}
