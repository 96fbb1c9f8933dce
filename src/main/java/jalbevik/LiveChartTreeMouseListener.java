/*
 * Handles mouse input on the live chart series tree. A click hands the event to the form's tree
 * preview, and a double press on a leaf whose text holds " - " appends a row to the series table.
 * The row holds the series, or series.label when mode is not 1, then the date parsed from the leaf
 * text. The form is repainted before and after each handled event.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class LiveChartTreeMouseListener
  extends MouseAdapter
{
  private FrmLiveChart liveChart;
  
  LiveChartTreeMouseListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    this.liveChart.repaintAll();
    FrmLiveChart.previewTreeSelection(this.liveChart, e);
    this.liveChart.repaintAll();
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    int button = e.getButton();
  }
  
  @Override
  public final void mousePressed(MouseEvent e)
  {
    this.liveChart.repaintAll();
    if (e.getClickCount() == 2 && this.liveChart.seriesTree.getSelectionPath() != null)
    {
      TreePath path = this.liveChart.seriesTree.getSelectionPath();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      if (node.isLeaf())
      {
        int test = node.toString().indexOf(" - ");
        if (test != -1)
        {
          // Leaf text is "<id> - <date>::<label>"
          String sId = node.toString().split(" - ", -1)[0];
          String series = sId.split("\\|", -1)[(sId.split("\\|", -1).length - 1)];
          // Skips the id and the three characters of " - ". For "x|s1 - d1::L", date becomes
          // "d1::L", which splits into date "d1" and label "L".
          String date = node.toString().substring(node.toString().split(" - ", -1)[0].length() + 3);
          String[] dateArr = date.split("\\:\\:", -1);
          String label = "null";
          date = dateArr[0];
          
          if (dateArr[1] != null) {
            label = dateArr[1];
          }
          Vector data = new Vector();
          if (this.liveChart.mode == 1) {
            data.add(series);
          } else {
            data.add(series + "." + label);
          }
          data.add(date);
          // seriesTable is static, so rows go into the one table shared through FrmLiveChart.
          DefaultTableModel model = (DefaultTableModel)FrmLiveChart.seriesTable.getModel();
          model.addRow(data);
        }
      }
    }
    this.liveChart.repaintAll();
  }
}
