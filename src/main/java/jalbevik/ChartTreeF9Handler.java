/*
 * On F9 in the series tree, derives a series name from the selected node's text and asks the chart
 * form to preview that series' data.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class ChartTreeF9Handler extends KeyAdapter {
   private FrmCreateChart chart;

   ChartTreeF9Handler(FrmCreateChart chart) {
      super();
      this.chart = chart;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      // F9
      if (event.getKeyCode() == 120) {
         TreePath selectionPath = this.chart.seriesTree.getSelectionPath();
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
         FrmCreateChart.mainPanel.getTopLevelAncestor();
         // The text before the first " - " is the prefix, and the last "|"-separated piece of it
         // is the name; for example "A|B|Sales - x" gives "Sales".
         String prefix = node.toString().split(" - ", -1)[0];
         String name = prefix.split("\\|", -1)[prefix.split("\\|", -1).length - 1];
         this.chart.previewData(name);
      }
   }
}
