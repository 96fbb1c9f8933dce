/*
 * Gives the histogram chart a Ctrl+C shortcut that follows the same steps as
 * HistogramActionListener. It sets a left-aligned title from the surrounding title panel, repaints
 * and copies the chart, and then blanks the title. No other key does anything.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;

final class HistogramKeyListener implements KeyListener {

	private DashBoard mc = null;

	HistogramKeyListener(DashBoard mc) {
		this.mc = mc;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		// Only Ctrl plus C triggers the copy; any other pressed key is ignored.
		if ((e.getKeyCode() == KeyEvent.VK_C) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.mc.chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
			this.mc.chartPanel.getChart().setTitle(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang));
			// The title panel must be child 1 of the chart panel's grandparent, or the cast fails.
			final BorderPanel bp = (BorderPanel) ((this.mc.chartPanel.getParent().getParent()).getComponent(1));
			final TextTitle tt = new TextTitle(bp.title.getText());
			tt.setPaint(CColor.colorFG);
			tt.setHorizontalAlignment(HorizontalAlignment.LEFT);
			this.mc.chartPanel.getChart().setTitle(tt);
			this.mc.chartPanel.repaint();
			this.mc.chartPanel.doCopy();
			// The empty title after the copy keeps the on-screen chart untitled.
			this.mc.chartPanel.getChart().setTitle(new TextTitle(""));
		}
	}

	/**
	 * Releasing or typing a key has no effect on the histogram.
	 */
	@Override
	public final void keyReleased(KeyEvent arg0) {
	}

	@Override
	public final void keyTyped(KeyEvent arg0) {
	}
}
