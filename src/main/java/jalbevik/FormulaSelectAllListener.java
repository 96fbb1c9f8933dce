/*
 * On an action, reloads the frame's selected table through loadTable and then resets the header
 * checkboxes so that only the first two columns are ticked. The path is made of the folder, the
 * table, the literal "table" and the condition "1", joined by the frame's separator.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class FormulaSelectAllListener implements ActionListener {
		private FrmTableChartFrameForFormula formula;

		FormulaSelectAllListener(final FrmTableChartFrameForFormula formula) {
			this.formula = formula;
		}

		@Override
		public final void actionPerformed(final ActionEvent event) {
			final String exchange = this.formula.selectedFolder;
			final String commodity = this.formula.selectedTable;
			final String curve = "table";
			final String condition = "1";
			// For example, folder "A", table "B" and separator "|" give "A|B|table|1", the same
			// four-part shape FormulaTreeNodeThread loads.
			final String path = new StringBuilder().append(exchange)
					.append(this.formula.separator).append(commodity).append(
							this.formula.separator).append(curve).append(
							this.formula.separator).append(condition)
					.toString();
			FrmTableChartFrameForFormula.loadTable(this.formula, path);
			// Each column's header renderer is cast to JCheckBox. Columns 0 and 1 are selected and
			// every other column is cleared, whatever its state before.
			for (int i = 0; i <= this.formula.table.getColumnCount() - 1; i++)
				if (i == 0 || i == 1) {
					final JCheckBox checkBox = (JCheckBox) this.formula.table
							.getColumnModel().getColumn(i).getHeaderRenderer();
					checkBox.setSelected(true);
				} else {
					final JCheckBox checkBox = (JCheckBox) this.formula.table
							.getColumnModel().getColumn(i).getHeaderRenderer();
					checkBox.setSelected(false);
				}
		}
	}
