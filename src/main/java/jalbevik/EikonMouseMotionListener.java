/*
 * Repaints the Eikon results panel on every mouse move and drag over the registered component,
 * once for each motion event the toolkit delivers.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class EikonMouseMotionListener
        implements MouseMotionListener {

    EikonMouseMotionListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void mouseDragged(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void mouseMoved(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

}
