/*
 * Table for the download form that starts with 0 rows and 3 columns, treats every cell as editable
 * and reports every column as String.
 */
package jalbevik;

import javax.swing.JTable;

final class DownloadTable extends JTable
{

  DownloadTable(FrmDownload download, int rowCount, int columnCount)
  {
    super(0, 3);
  }

  @Override
  public final boolean isCellEditable(int paramInt1, int paramInt2)
  {
    return true;
  }

  @Override
  public final Class getColumnClass(int paramInt)
  {
    return String.class;
  }
}
