/*
 * Mouse listener for the series tree: a click expands the node and opens the selected leaf,
 * releasing button 3 shows the tree menu, and a double-click press on a leaf whose label contains
 * " - " appends a row to the shared symbol table.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class DownloadTreeMouseHandler extends MouseAdapter {
  private FrmDownload downloadForm;

  DownloadTreeMouseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void mouseClicked (MouseEvent event) {
    downloadForm.expandTreeNode(event);
    downloadForm.openSelectedLeaf(event);
  }

  @Override
  public final void mouseReleased (MouseEvent event) {
    if (event.getButton() == 3) {
      downloadForm.showTreeMenu(event);
    }
  }

  @Override
  public final void mousePressed (MouseEvent event) {
    if (event.getClickCount() == 2) {
      TreePath path = downloadForm.seriesTree.getSelectionPath();
      if (path != null) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path
           .getLastPathComponent();
        if (node.isLeaf()) {
          if (node.toString().indexOf(" - ") != -1) {
            // For a label G1|ABC - Price::close the symbol is ABC, and the text after " - " splits
            // on "::" into description Price and field close, giving the row ABC.close, Price,
            // null.
            String prefix = node.toString().split(" - ", -1)[0];
            String symbol = prefix.split("\\|", -1)[prefix.split("\\|", -1).length -
               1];
            // The added 3 skips the three-character " - " separator that follows the prefix.
            String[] parts = node.toString().substring(node.toString()
               .split(" - ", -1)[0].length() + 3).split("\\:\\:", -1);
            String fieldName = "null";
            String description = parts[0];
            if (parts[1] != null) {
              fieldName = parts[1];
            }

            Vector row = new Vector();
            row.add(symbol + "." + fieldName);
            row.add(description);
            row.add(null);
            ((DefaultTableModel)FrmDownload.symbolTable.getModel())
               .addRow(row);
          }

        }
      }
    }
  }
}
