package jalbevik;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of a query reply (CommonMethods.updateTableModel): the rows already
 * converted to Boolean/Double/Date/String, the column names from the reply's header
 * row and the column classes given by the caller.
 */
final class DataTableModel extends DefaultTableModel {
	private Class[] types;

	DataTableModel(Vector data, DelimitedRowParser parser, Class[] types) {
		super(data, parser.getColumnNames());
		this.types = types;
	}

	@Override
	public Class getColumnClass(int column) {
		if (types == null || column >= types.length) {
			return super.getColumnClass(column);
		}
		return types[column];
	}
}
