/*
 * On an action, takes the text getSelectionString returns for the equation pane's current
 * selection start and end, and passes it to the builder's data preview.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopySelectionListener implements ActionListener {
	private FrmChartFormulaBuilder builder;

	CopySelectionListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		String s = this.builder.getSelectionString(this.builder.txtPaneEquation, this.builder.txtPaneEquation.getSelectionStart(),
												   this.builder.txtPaneEquation.getSelectionEnd());
		FrmChartFormulaBuilder.previewData(this.builder, s);
	}
}
