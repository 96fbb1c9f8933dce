/*
 * Replaces the popup's list with a scrolled JTable over the combo's rows. Each time the popup
 * opens, show refreshes the table data and sizes the scroll pane from the owner's column widths
 * and the row count. It also selects the row that matches the combo's item before the popup
 * appears.
 */
package jalbevik;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Drop-down of a DetailedComboBox: the rows of the combo in a JTable
 * (ComboBoxTableModel) instead of a list. A click on a row selects that item.
 */
class TableComboPopup extends BasicComboPopup {
	JTable table;
	JComboBox comboBox;
	private DetailedComboBox owner;
	private JScrollPane tableScroll;

	TableComboPopup(DetailedComboBox owner, JComboBox combo, BasicComboBoxUI ui) {
		super(combo);
		this.owner = owner;
		this.comboBox = combo;

		table = new JTable(new ComboBoxTableModel(owner));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new PopupRowClickListener(this));

		tableScroll = new JScrollPane(table);
		removeAll();
		add(tableScroll);
	}

	@Override
	public void show() {
		((ComboBoxTableModel) table.getModel()).fireTableDataChanged();

		int width = 0;
		for (int i = 0; i < owner.widths.length && i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(owner.widths[i]);
			width += owner.widths[i];
		}
		// The width is the sum of the given widths of existing columns, but never narrower than
		// the combo; widths of 80 and 200 on a 250-wide combo give 280.
		width = Math.max(width, comboBox.getWidth());
		// The popup is at least one row tall even when empty and at most the combo's maximum row
		// count; 30 rows with a maximum of 8 give 8 rows.
		int visibleRows = Math.max(1, Math.min(table.getRowCount(), comboBox.getMaximumRowCount()));
		int height = table.getTableHeader().getPreferredSize().height + visibleRows * table.getRowHeight() + 4;
		tableScroll.setPreferredSize(new Dimension(width, height));

		// highlight the row whose display column shows the selected item
		table.clearSelection();
		Object item = comboBox.getSelectedItem();
		for (int i = 0; item != null && i < table.getRowCount(); i++) {
			// Rows are matched by string form, so the first row whose display column prints the
			// same as the item is selected.
			if (item.toString().equals(String.valueOf(table.getValueAt(i, owner.displayColumn)))) {
				table.setRowSelectionInterval(i, i);
				table.scrollRectToVisible(table.getCellRect(i, 0, true));
				break;
			}
		}

		super.show();
	}
}
