/*
 * Starts a drag export when a formula toggle button is dragged. Before exporting, it stores the
 * builder's equation selection and the pane's selection start, which ButtonExportTransferHandler
 * reads as shared static state.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

final class ButtonDragListener extends MouseMotionAdapter {
	private FrmChartFormulaBuilder builder;
	private final JTextPane pane;

	ButtonDragListener(FrmChartFormulaBuilder builder2, JTextPane pane) {
		this.builder = builder2;
		this.pane = pane;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		this.builder.repaintPanes();
		this.builder.veccopy = this.builder.getEquationSelection(this.builder.txtPaneEquation);
		this.builder.ctrlv = false;
		ButtonExportTransferHandler.removePosition = this.pane.getSelectionStart();
		JToggleButton btnSender = (JToggleButton) e.getSource();
		TransferHandler handler = btnSender.getTransferHandler();
		// Action 2 is TransferHandler.MOVE, so the drag moves the button rather than copying it.
		handler.exportAsDrag(btnSender, e, 2);
		this.builder.repaintPanes();
	}
}
