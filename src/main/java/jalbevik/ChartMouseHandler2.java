/*
 * Forwards every chart click and mouse move to DashBoard.handleChartEvent with the flag true;
 * right clicks also open the board's popup menu.
 */
package jalbevik;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

final class ChartMouseHandler2 implements ChartMouseListener {
	private DashBoard board;

	ChartMouseHandler2(DashBoard board) {
		this.board = board;
	}

	public final void chartMouseClicked(ChartMouseEvent event) {
		DashBoard.handleChartEvent(this.board, event, true);

		// Button 3 is MouseEvent.BUTTON3; the menu opens at the click point on the component that
		// got the mouse event.
		if (event.getTrigger().getButton() == 3) {
			this.board.popupMenu.show(event.getTrigger().getComponent(),
					event.getTrigger().getX(), event.getTrigger().getY());
		}
	}

	public final void chartMouseMoved(ChartMouseEvent event) {
		DashBoard.handleChartEvent(this.board, event, true);
	}
}
