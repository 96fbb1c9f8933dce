package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableValueInsertAdapter extends MouseAdapter {
	private FrmChartFormulaBuilder form;

	TableValueInsertAdapter(FrmChartFormulaBuilder form) {
		this.form = form;
	}
	public final void mouseReleased(MouseEvent e) {
		form.syncState();
		if (e.getButton() == 3) {
			form.showTablePopupMenu(e);
		}
		form.syncState();

	}

	public final void mousePressed(MouseEvent e) {
		form.syncState();
		if (e.getClickCount() == 2) {
			String name = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
					FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 0)
					.toString();
			name = "["+name+"]";
			form.appendNewButton(form.txtPaneEquation, name,
					CColor.colorBG5);
		}
		form.syncState();
	}
}
