/*
 * Repaints the Eikon results panel on each of the five mouse button and hover events: click,
 * enter, exit, press and release.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class EikonMouseListener2
        implements MouseListener {

    EikonMouseListener2(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    /**
     * Press, release and click each trigger a repaint, so one physical click can repaint the panel
     * up to three times.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void mouseEntered(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void mouseExited(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void mousePressed(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

    @Override
    public final void mouseReleased(final MouseEvent e) {

        eikon.resultsPanel.repaint();

    }

}
