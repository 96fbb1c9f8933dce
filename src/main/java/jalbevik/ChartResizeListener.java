/*
 * On every resize, sets the domain axis to one tick per 40 pixels of component width, so 800
 * pixels gives 20 ticks. It then forwards the event to the board's componentResized and ignores
 * any exception that call throws.
 */
package jalbevik;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ChartResizeListener extends ComponentAdapter {

	private DashBoard mc = null;

	ChartResizeListener(DashBoard mc) {
		this.mc = mc;
	}

	@Override
	public final void componentResized(ComponentEvent evt) {
		int noTicks = evt.getComponent().getWidth() / 40;
		((EnhancedCategoryAxis) this.mc.categoryPlot.getDomainAxis()).setTicksCount(noTicks);
		try {
			this.mc.componentResized(evt, false);
		} catch (Exception e) {
		}
	}
}
