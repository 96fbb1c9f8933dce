/*
 * Read-only table in which every column holds strings and unselected rows alternate between a
 * fixed stripe colour and white.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class MetaDataTable
  extends JTable
{
  MetaDataTable(FrmMetaData metaData, int rowCount, int columnCount)
  {
    // All three arguments are ignored: the table always starts with zero rows and two columns.
    super(0, 2);
  }
  
  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }
  
  @Override
  public final Component prepareRenderer(TableCellRenderer renderer, int row, int column)
  {
    Component c = super.prepareRenderer(renderer, row, column);
    Color stripe = new Color(255, 220, 135);
    Color bkgr = Color.WHITE;
    // Cells already showing the selection background keep it; otherwise row 0 gets the stripe, row
    // 1 white and row 2 the stripe again.
    if (!c.getBackground().equals(getSelectionBackground())) {
      c.setBackground(row % 2 == 0 ? stripe : bkgr);
    }
    return c;
  }
  
  @Override
  public final Class getColumnClass(int column)
  {
    return String.class;
  }
}
