/*
 * Opens the formula builder for the row selected in the chart's series table, passing the text of
 * that row's first two cells, the chart frame's position and the chart's curve. It then places the
 * builder over the chart frame and makes it modal. All state is read from and written to static
 * fields of FrmCreateChart, so a row must be selected when the action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateFormulaListener implements ActionListener {
	CreateFormulaListener(FrmCreateChart chart) {
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		String ef, ed;
		// A null cell becomes the empty string rather than "null", so the builder always gets
		// non-null text: an empty first cell gives ef = "".
		ef = FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 0) == null ? "" : FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 0).toString();
		ed = FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 1) == null ? "" : FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 1).toString();
		if (FrmCreateChart.seriesTable.getModel().getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 2) != null) {
			FrmCreateChart.seriesTable.getModel().getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 2);
		}
		// Both flags are false here, while the download screen's listener passes true as the first
		// flag.
		FrmCreateChart.formulaFrame = new FrmFormulaBuilderFrame(FrmCreateChart.seriesTable.getSelectedRow(),
				ef, ed, FrmCreateChart.frame.getLocation(), FrmCreateChart.curve, false, false);
		FrmCreateChart.formulaFrame.setLocation(FrmCreateChart.frame.getLocation());
		FrmCreateChart.formulaFrame.setModal(true);
	}
}
