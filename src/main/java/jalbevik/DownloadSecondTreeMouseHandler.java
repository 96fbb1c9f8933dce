/*
 * A double press on a suitable leaf of the internal tree adds a row to the download form's symbol
 * table. The row's first column refers to the node's symbol and field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class DownloadSecondTreeMouseHandler extends MouseAdapter {
  private FrmDownload downloadForm;

  DownloadSecondTreeMouseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void mousePressed (MouseEvent event) {
    // Only double presses count, and a press made with nothing selected returns early.
    if (event.getClickCount() == 2) {
      TreePath path = downloadForm.internalTree.getSelectionPath();
      if (path == null) {
        return;
      }
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path
         .getLastPathComponent();
      // Only leaves whose text contains " - " are used, with text laid out like "prefix|SYMBOL -
      // Description::FIELD".
      if (node.isLeaf() && node.toString().indexOf(" - ") != -1) {
        String prefix = node.toString().split(" - ", -1)[0];
        String symbol = prefix.split("\\|", -1)[prefix.split("\\|", -1).length - 1];
        String[] parts = node.toString().split(" - ", -1);
        // The last " - " segment splits on "::" into the description and an optional field name.
        // For example, "a|XYZ - Close::CL" gives internal(XYZ.CL) described as "Close", while text
        // with no "::" gives internal(XYZ.).
        parts = parts[parts.length - 1].split("\\:\\:", -1);
        String description = parts[0];
        String fieldName = "";
        if (parts.length > 1) {
          fieldName = parts[1];
        }

        Vector row = new Vector();
        row.add("internal(" + symbol + "." + fieldName + ")");
        row.add(description);
        // The third column of the new row starts out empty (null).
        row.add(null);
        ((DefaultTableModel)FrmDownload.symbolTable.getModel())
           .addRow(row);
      }

    }
  }
}
