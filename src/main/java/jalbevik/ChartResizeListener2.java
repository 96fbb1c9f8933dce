/*
 * Responds to every resize of the listened component. It builds a fresh date axis in the
 * foreground colour, with a tick font scaled by board.scale, and installs it as the combined
 * plot's domain axis. It then rebuilds the table through board.makeTable. Short-date mode uses a
 * translated day-month format, while the other mode uses a translated day-month-year format.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;

final class ChartResizeListener2 extends ComponentAdapter {
    private DashBoard board;
    
    ChartResizeListener2(final DashBoard board) {
        this.board = board;
    }
    
    @Override
    public final void componentResized(final ComponentEvent ev) {
        final DateAxis dateAxis = new DateAxis("");
        dateAxis.setLabelPaint(CColor.colorFG);
        dateAxis.setTickLabelPaint(CColor.colorFG);
        dateAxis.setAxisLinePaint(CColor.colorFG);
        dateAxis.setTickMarkPaint(CColor.colorFG);
        dateAxis.setTickLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.board.scale));
        dateAxis.setDateFormatOverride(new SimpleDateFormat("dd-MMM"));
        this.board.combinedPlot.setDomainAxis(dateAxis);
        this.board.combinedPlot.getDomainAxis();
        if (this.board.shortDates) {
            dateAxis.setDateFormatOverride(new SimpleDateFormat(SQLiteAPI.getTranslate("dd-MMM", Jalbevik.lang)));
            // Only panels at least 800 pixels wide get a fixed one-month tick unit; a 799-wide
            // panel keeps JFreeChart's automatic tick selection.
            if (this.board.chartPanel.getSize().width >= 800) {
                dateAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MONTH, 1, new SimpleDateFormat(SQLiteAPI.getTranslate("dd-MMM", Jalbevik.lang))));
            }
        }
        else {
            dateAxis.setDateFormatOverride(new SimpleDateFormat(SQLiteAPI.getTranslate("dd-MMM-yyyy", Jalbevik.lang)));
        }
        // Exceptions from makeTable are printed and swallowed, so a failed rebuild does not
        // propagate out of the resize event.
        try {
            this.board.makeTable(ev, false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
