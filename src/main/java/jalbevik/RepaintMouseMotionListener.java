/*
 * Repaints the FrmBloomberg window's gradient pane on every mouse drag or move, so its background
 * is redrawn while the pointer travels.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RepaintMouseMotionListener implements MouseMotionListener {
	private FrmBloomberg bloomberg;

	RepaintMouseMotionListener(FrmBloomberg bloomberg2) {
		this.bloomberg = bloomberg2;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		this.bloomberg.gradientPane.repaint();
	}

	@Override
	public final void mouseMoved(MouseEvent evt) {
		this.bloomberg.gradientPane.repaint();
	}
}
