package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class FormulaActionListener implements ActionListener {
	private FrmChartFormulaBuilder builder;

	FormulaActionListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.builder.repaintPanes();
		// the builder's dialog is closed: its timer stops
		if (!this.builder.ownerDialog.isDisplayable()) {
			((Timer) arg0.getSource()).stop();
		}
	}
}
