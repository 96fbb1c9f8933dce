/*
 * Mouse listener that calls FrmSeriesChart.repaintPanes on every MouseListener event: click,
 * enter, exit, press and release. One click thus sends press, release and click, three repaint
 * requests in a row.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class SeriesChartMouseRefreshListener implements MouseListener {

    SeriesChartMouseRefreshListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void mouseClicked(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void mouseEntered(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void mouseExited(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void mousePressed(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void mouseReleased(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
