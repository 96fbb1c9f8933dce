/*
 * Copies the histogram chart with a left-aligned title taken from the surrounding title panel,
 * then blanks the chart title again, so the title appears only in the copied image.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;

final class HistogramActionListener implements ActionListener {

	private DashBoard mc = null;

	HistogramActionListener(DashBoard mc) {
		this.mc = mc;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The current title is aligned before it is replaced. The translated "Histogram" title is
		// then itself replaced by the panel's title text.
		this.mc.chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
		this.mc.chartPanel.getChart().setTitle(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang));
		final BorderPanel bp = (BorderPanel) ((this.mc.chartPanel.getParent().getParent()).getComponent(1));
		final TextTitle tt = new TextTitle(bp.title.getText());
		tt.setPaint(CColor.colorFG);
		tt.setHorizontalAlignment(HorizontalAlignment.LEFT);
		this.mc.chartPanel.getChart().setTitle(tt);
		this.mc.chartPanel.repaint();
		this.mc.chartPanel.doCopy();
		// The title is emptied after doCopy, so the on-screen chart stays without a title.
		this.mc.chartPanel.getChart().setTitle(new TextTitle(""));
	}
}
