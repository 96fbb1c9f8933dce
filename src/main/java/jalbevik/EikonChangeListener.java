/*
 * Repaints the Eikon results panel on every change event from the component it is registered with.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EikonChangeListener
        implements ChangeListener {

    EikonChangeListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void stateChanged(final ChangeEvent e) {

        eikon.resultsPanel.repaint();

    }

}
