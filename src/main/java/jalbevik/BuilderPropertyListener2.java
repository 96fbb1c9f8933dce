/*
 * Repaints the builder form's panes on any bound property change, whatever property name or values
 * the event carries.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class BuilderPropertyListener2 implements PropertyChangeListener {
	private FrmChartFormulaBuilder form;

	BuilderPropertyListener2(FrmChartFormulaBuilder form) {
		this.form = form;

	}

	public final void propertyChange(PropertyChangeEvent e) {
		form.repaintPanes();
	}
}
