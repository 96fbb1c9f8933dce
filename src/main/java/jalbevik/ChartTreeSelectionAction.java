/*
 * Runs the same name extraction as the tree's F9 handler from an action event. The selected node's
 * text is cut to the part before " - " and then to its last "|" segment, and that name is
 * previewed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class ChartTreeSelectionAction implements ActionListener {
   private FrmCreateChart chart;

   ChartTreeSelectionAction(FrmCreateChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      TreePath selectionPath = this.chart.seriesTree.getSelectionPath();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
      FrmCreateChart.mainPanel.getTopLevelAncestor();
      String prefix = node.toString().split(" - ", -1)[0];
      // A prefix without any "|" is used whole, because split then returns a single element.
      String name = prefix.split("\\|", -1)[prefix.split("\\|", -1).length - 1];
      this.chart.previewData(name);
   }
}
