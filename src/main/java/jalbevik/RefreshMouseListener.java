package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class RefreshMouseListener implements MouseListener {

	private FrmChartFormulaBuilder builder;

	RefreshMouseListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void mouseClicked(MouseEvent mouseevent) {
		builder.refresh();
	}

	public final void mouseEntered(MouseEvent mouseevent) {
		builder.refresh();
	}

	public final void mouseExited(MouseEvent mouseevent) {
		builder.refresh();
	}

	public final void mousePressed(MouseEvent mouseevent) {
		builder.refresh();
	}

	public final void mouseReleased(MouseEvent mouseevent) {
		builder.refresh();
	}
	
}
