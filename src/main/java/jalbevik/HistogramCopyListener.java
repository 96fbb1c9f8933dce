/*
 * Copies the histogram chart to the clipboard with a temporary left-aligned title, taken from the
 * enclosing panel, and then blanks the chart title again.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;

/**
 * This class is responsible for taking a screenshot of the current histogram
 * to be copied and pasted onto the clipboard.
 *
 *
 */
final class HistogramCopyListener implements ActionListener {

    private DashBoard h;

    HistogramCopyListener(final DashBoard h) {
        super();
        this.h = h;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        h.chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
        h.chartPanel.getChart().setTitle(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang));
        // The chart panel's third ancestor must hold a BorderPanel as its second child, or this
        // cast fails. That panel's title text becomes the heading of the copied chart.
        BorderPanel r = ((BorderPanel) ((h.chartPanel.getParent()).getParent().getParent()).getComponent(1));

        TextTitle t = new TextTitle(r.title.getText());
        t.setPaint(CColor.colorFG);
        t.setHorizontalAlignment(HorizontalAlignment.LEFT);
        h.chartPanel.getChart().setTitle(t);
        h.chartPanel.repaint();
        // doCopy runs after the title is set, so the clipboard image carries the title. The empty
        // title set next leaves the on-screen chart without one.
        h.chartPanel.doCopy();
        h.chartPanel.getChart().setTitle(new TextTitle(""));
    }
}
