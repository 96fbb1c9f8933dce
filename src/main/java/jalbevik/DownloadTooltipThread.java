/*
 * Thread that looks up details for the tree node under the mouse through WebServiceOps and shows
 * them as the series tree's tooltip at the event's position.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

final class DownloadTooltipThread extends Thread
{

  private FrmDownload owner;
  private final DefaultMutableTreeNode node;
  private final MouseEvent event;

  DownloadTooltipThread(FrmDownload download, DefaultMutableTreeNode paramDefaultMutableTreeNode, MouseEvent paramMouseEvent)
  {
    this.owner = download;
    this.node = paramDefaultMutableTreeNode;
    this.event = paramMouseEvent;
  }

  @Override
  public final void run()
  {
    FileStore localFileNode = (FileStore) this.node.getUserObject();
    String str1 = localFileNode.entry.label;
    // Only the label text before the first '::' is used; if it contains ' - ', the lookup key is
    // the text after its last '|' and before the first ' - '.
    String[] arrayOfString1 = str1.split("\\:\\:", -1);
    String str2 = new String("\\|");
    if (arrayOfString1[0].indexOf(" - ") != -1)
    {
      // For example, 'a|b|X - desc::z' yields 'X'.
      String[] arrayOfString2 = arrayOfString1[0].split(str2, -1)[(arrayOfString1[0].split(str2, -1).length - 1)].split(" - ", -1);
      String str3 = "@|+";
      String str4;
      if (FrmDownload.curve)
      {
        str4 = WebServiceOps.getOpDetails("curve" + str3 + arrayOfString2[0]);
      }
      else
      {
        str4 = WebServiceOps.getOpDetails("series" + str3 + arrayOfString2[0]);
      }
      this.owner.seriesTree.setToolTipText(str4);
      JComponent localJComponent = (JComponent) this.event.getSource();
      // A synthetic mouse-moved event at the original coordinates makes the shared ToolTipManager
      // show the new text without waiting for real movement.
      MouseEvent localMouseEvent = new MouseEvent(localJComponent, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, this.event.getX(), this.event.getY(), 0, false);
      ToolTipManager.sharedInstance().mouseMoved(localMouseEvent);
    }
  }
}
