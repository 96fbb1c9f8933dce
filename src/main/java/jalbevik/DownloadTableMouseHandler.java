package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Mouse listener for the formula table: releasing button 3 opens the table menu, and a
 * double-click press appends the selected formula to the shared symbol table.
 */
final class DownloadTableMouseHandler extends MouseAdapter {
  private FrmDownload downloadForm;

  DownloadTableMouseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void mouseReleased (MouseEvent event) {
    if (event.getButton() == 3) {
      downloadForm.showTableMenu(event);
    }
  }

  @Override
  public final void mousePressed (MouseEvent event) {
    if (event.getClickCount() == 2) {
      // Column 0 of the selected row becomes the bracketed symbol, e.g. ABC gives [ABC], and
      // column 2 gives the description; the third cell is left null.
      String symbol = "[" + downloadForm.formulaTable.getModel()
         .getValueAt(downloadForm.formulaTable.getSelectedRow(), 0).toString() + "]";
      String description = downloadForm.formulaTable.getModel()
         .getValueAt(downloadForm.formulaTable.getSelectedRow(), 2).toString();
      Vector row = new Vector();
      row.add(symbol);
      row.add(description);
      row.add(null);
      ((DefaultTableModel)FrmDownload.symbolTable.getModel()).addRow(row);
    }
  }
}
