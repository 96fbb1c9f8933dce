/*
 * Repaints the Eikon results panel on every mouse move or drag. The event's coordinates are not
 * used.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class EikonMotionListener implements MouseMotionListener {
	private FrmEikon eikon;

	EikonMotionListener(FrmEikon eikonFrame) {
		eikon = eikonFrame;		
	}

    @Override
    public final void mouseDragged(MouseEvent e) {
        eikon.resultsPanel.repaint();
    }
    
    @Override
    public final void mouseMoved(MouseEvent e) {
        eikon.resultsPanel.repaint();
    }
}
