/*
 * Previews the data for the node selected in the download form's series tree, taking the key from
 * the node's text.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class DownloadTreeSelectListener implements ActionListener
{

  private FrmDownload owner;

  DownloadTreeSelectListener(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    TreePath localTreePath = owner.seriesTree.getSelectionPath();
    DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode) localTreePath.getLastPathComponent();
    FrmDownload.contentPanel.getTopLevelAncestor();
    String str1 = localDefaultMutableTreeNode.toString();
    // The key is the text before the first ' - ', then after its last '|': 'grp|sub|ABC - name'
    // gives 'ABC'; text without either separator is used whole.
    String[] arrayOfString1 = str1.split(" - ", -1);
    String str2 = arrayOfString1[0];
    String[] arrayOfString2 = str2.split("\\|", -1);
    String str3 = arrayOfString2[(arrayOfString2.length - 1)];
    owner.previewData(str3);
  }
}
