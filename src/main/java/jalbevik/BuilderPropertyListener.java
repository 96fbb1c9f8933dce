/*
 * Repaints the formula builder's panes on any bean property change, whichever property fired and
 * whatever its old or new value.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class BuilderPropertyListener implements PropertyChangeListener {
	private FrmChartFormulaBuilder builder;

	BuilderPropertyListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent arg0) {
		this.builder.repaintPanes();
	}
}
