/*
 * Adjustment listener that repaints FrmSPGlobal's gradientPane whenever a scroll value changes, so
 * the pane is redrawn while the view scrolls.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalAdjustmentRepaintListener implements AdjustmentListener {

    SPGlobalAdjustmentRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
