package jalbevik;

import java.util.List;

import javax.swing.JComboBox;

/**
 * A combo box whose drop-down is a table: each item has a row of details
 * (e.g. version and timestamp) shown in columns with the given widths.
 * The rows are set with setTableData, in the same order as the items.
 */
public class DetailedComboBox extends JComboBox {
	String[] columns;
	int[] widths;
	int displayColumn;
	List rows;

	public DetailedComboBox(String[] columns, int[] widths, int displayColumn) {
		super();
		this.columns = columns;
		this.widths = widths;
		this.displayColumn = displayColumn;
		setUI(new DetailedComboBox$TableComboBoxUI(this, (byte)0));
	}

	public void setTableData(List rows) {
		this.rows = rows;
	}
}
