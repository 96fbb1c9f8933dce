/*
 * Property change listener that calls the chart form's repaintPanes for every property change,
 * without checking the property name or its values.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// Referenced classes of package jalbevik:
//            FrmSeriesChart

final class SeriesChartPropertyListener implements PropertyChangeListener {

    SeriesChartPropertyListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void propertyChange(PropertyChangeEvent prop) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
