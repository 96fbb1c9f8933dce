/*
 * Mouse motion listener that calls FrmSeriesChart.repaintPanes on each drag and each move, so the
 * chart panes are redrawn as the pointer travels over the component.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

// Referenced classes of package jalbevik:
//            FrmSeriesChart

final class SeriesChartMouseMotionListener implements MouseMotionListener {

    SeriesChartMouseMotionListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void mouseDragged(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void mouseMoved(MouseEvent mouseevent) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
