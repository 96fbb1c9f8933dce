package jalbevik;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The JTable within the StatsBox.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsTable extends JTable {

  /**
   * Constructs the table, according to the TableModel featured on the StatsBox instance.
   *
   * @param inStats
   *            The StatsBox instance that will feature this StatsTable.
   * @param tm
   *            The TableModel on the StatsBox instance.
   */
  StatsTable(StatsBox inStats, TableModel tm) {
    super(tm);
  }

  public final boolean isCellEditable(int rowIndex, int colIndex) {
    return false; // Disallow the editing of any cell
  }

  public final Class getColumnClass(int column) {
    return String.class;
  }
}
