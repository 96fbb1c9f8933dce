/*
 * Repaints the live chart form on every key press and release, and on F9 with a tree node
 * selected, previews the series named by that node.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class LiveChartTreeKeyListener
  extends KeyAdapter
{
  private FrmLiveChart liveChart;
  
  LiveChartTreeKeyListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void keyPressed(KeyEvent e)
  {
    this.liveChart.repaintAll();
    int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_F9 && this.liveChart.seriesTree.getSelectionPath() != null)
    {
      TreePath path = this.liveChart.seriesTree.getSelectionPath();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      this.liveChart.contentPanel.getTopLevelAncestor();
      String sId = node.toString().split(" - ", -1)[0];
      // The series is the last '|' part of the text before the first " - ". For "a|s1 - d::L", sId
      // is "a|s1" and series is "s1".
      String series = sId.split("\\|", -1)[(sId.split("\\|", -1).length - 1)];
      FrmLiveChart.previewData(this.liveChart, series, "null");
    }
  }
  
  @Override
  public final void keyReleased(KeyEvent e)
  {
    this.liveChart.repaintAll();
  }
}
