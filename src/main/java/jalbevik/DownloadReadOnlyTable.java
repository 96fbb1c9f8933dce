/*
 * Table that starts empty with four columns, refuses in-place editing of every cell and reports
 * String for each column, so values render as text.
 */
package jalbevik;

import javax.swing.JTable;

final class DownloadReadOnlyTable extends JTable {
  DownloadReadOnlyTable (FrmDownload download, int rowCount, int columnCount) {
    super(0, 4);
  }

  @Override
  public final boolean isCellEditable (int row, int column) {
    return false;
  }

  @Override
  public final Class getColumnClass (int column) {
    return String.class;
  }
}
