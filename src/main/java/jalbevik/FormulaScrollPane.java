/*
 * Scroll pane that paints a shared gradient over its whole area after the default painting. Both
 * scrollbars are set to appear only when needed, whatever policies the caller passes.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollPane;

final class FormulaScrollPane extends JScrollPane {

		FormulaScrollPane(final FrmTableChartFrameForFormula currentFrame, final Component view,
				final int vsbPolicy, final int hsbPolicy) {
			// In Swing's scroll pane constants, 20 and 30 are the as-needed policies for the
			// vertical and horizontal bars.
			super(view, 20, 30);
		}

		@Override
		protected final void paintComponent(final Graphics g) {
			super.paintComponent(g);
			final Graphics2D g2d = (Graphics2D) g;
			g2d
					.setRenderingHint(RenderingHints.KEY_RENDERING,
							RenderingHints.VALUE_RENDER_QUALITY);
			final int w = this.getWidth();
			final int h = this.getHeight();
			g2d.setPaint(CColor.gradientPaint2);

			g2d.fillRect(0, 0, w, h);
			this.repaint();
		}
	}
