/*
 * When F9 is pressed on the series tree, takes the selected node's label, extracts its symbol and
 * passes it to previewData.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class DownloadTreeKeyHandler extends KeyAdapter {
  private FrmDownload downloadForm;

  DownloadTreeKeyHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void keyPressed (KeyEvent event) {
    // F9
    if (event.getKeyCode() == 120) {
      TreePath path = downloadForm.seriesTree.getSelectionPath();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path
         .getLastPathComponent();
      FrmDownload.contentPanel.getTopLevelAncestor();
      // For a label like G1|ABC - Price the text before " - " is G1|ABC, and the part after its
      // last "|" is ABC; without "|" the whole prefix stays.
      String symbol = node.toString().split(" - ", -1)[0];
      symbol = symbol.split("\\|", -1)[symbol.split("\\|", -1).length - 1];
      downloadForm.previewData(symbol);
    }
  }
}
