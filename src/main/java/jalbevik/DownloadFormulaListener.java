/*
 * Opens the formula builder for the row selected in the download dialog's symbol table, passing
 * the text of that row's first two cells, the dialog's position and its curve. It then places the
 * builder over the dialog and makes it modal. All state lives in static fields of FrmDownload, so
 * a row must be selected when the action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add formula button listener.
 */
final class DownloadFormulaListener implements ActionListener {
	DownloadFormulaListener(FrmDownload downloadFrame) {
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		String ef, ed;
		// A null cell becomes the empty string, so the builder always gets non-null text.
		ef = FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 0) == null ? "" : FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 0).toString();
		ed = FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 1) == null ? "" : FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 1).toString();
		if (FrmDownload.symbolTable.getModel().getValueAt(FrmDownload.symbolTable.getSelectedRow(), 2) != null) {
			FrmDownload.symbolTable.getModel().getValueAt(FrmDownload.symbolTable.getSelectedRow(), 2);
		}
		// The first flag is true here, where the chart screen's listener passes false.
		FrmDownload.formulaBuilderFrame = new FrmFormulaBuilderFrame(FrmDownload.symbolTable.getSelectedRow(), ef, ed, FrmDownload.dialog.getLocation(), FrmDownload.curve, true, false);
		FrmDownload.formulaBuilderFrame.setLocation(FrmDownload.dialog.getLocation());
		FrmDownload.formulaBuilderFrame.setModal(true);
	}
}
