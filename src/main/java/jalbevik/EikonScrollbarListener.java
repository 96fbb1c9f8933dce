/*
 * Repaints the Eikon results panel each time the scrollbar it is attached to reports a new value.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class EikonScrollbarListener
        implements AdjustmentListener {

    EikonScrollbarListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void adjustmentValueChanged(final AdjustmentEvent e) {

        eikon.resultsPanel.repaint();

    }

}
