/*
 * Repaints the Eikon results panel both when the watched component gains focus and when it loses
 * focus.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EikonFocusListener
        implements FocusListener {

    EikonFocusListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void focusGained(final FocusEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void focusLost(final FocusEvent e) {

        eikon.resultsPanel.repaint();

    }

}
