/*
 * Repaints the builder's panes on all five mouse events: click, enter, exit, press and release. A
 * single click therefore causes three repaints, one each for press, release and click.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class RefreshMouseListener implements MouseListener {

	private FrmChartFormulaBuilder builder;

	RefreshMouseListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void mouseClicked(MouseEvent mouseevent) {
		builder.repaintPanes();
	}

	public final void mouseEntered(MouseEvent mouseevent) {
		builder.repaintPanes();
	}

	public final void mouseExited(MouseEvent mouseevent) {
		builder.repaintPanes();
	}

	public final void mousePressed(MouseEvent mouseevent) {
		builder.repaintPanes();
	}

	public final void mouseReleased(MouseEvent mouseevent) {
		builder.repaintPanes();
	}
	
}
