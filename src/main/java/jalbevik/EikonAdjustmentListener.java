/*
 * Repaints the Eikon results panel whenever the adjustable it listens to changes value, such as a
 * scrollbar being moved.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class EikonAdjustmentListener
        implements AdjustmentListener {

    EikonAdjustmentListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void adjustmentValueChanged(final AdjustmentEvent e) {

        eikon.resultsPanel.repaint();

    }

}
