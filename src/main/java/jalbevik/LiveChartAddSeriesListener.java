/*
 * Previews the series named by the selected node of the live chart's series tree when the attached
 * control fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class LiveChartAddSeriesListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartAddSeriesListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    TreePath path = this.liveChart.seriesTree.getSelectionPath();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
    this.liveChart.contentPanel.getTopLevelAncestor();
    // A node text such as "a|b|c - label" gives sId "a|b|c", and its last "|" part, "c", is the
    // series passed to previewData along with the literal string "null".
    String sId = node.toString().split(" - ", -1)[0];
    String series = sId.split("\\|", -1)[(sId.split("\\|", -1).length - 1)];
    FrmLiveChart.previewData(this.liveChart, series, "null");
  }
}
