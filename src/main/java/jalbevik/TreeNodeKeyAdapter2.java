/*
 * Handles keys on the internal tree. Every key press and release repaints the chart, and one key
 * also reduces the selected node's label to a series name and previews it, repainting before and
 * after.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeNodeKeyAdapter2 extends KeyAdapter {
   private FrmSeriesChart chart;

   TreeNodeKeyAdapter2(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      this.chart.repaintPanes();
      // F9 opens the series of the selected node
      if(event.getKeyCode() == 120) {
         // Assumes a node is selected, because JTree.getSelectionPath returns null when nothing is
         // selected.
         TreePath selectionPath = this.chart.internalTree.getSelectionPath();
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
         this.chart.mainPanel.getTopLevelAncestor();
         // Keeps the text before the first " - ", then the last "|" segment of that; for example,
         // "grp|sub|SER1 - Title" gives "SER1".
         String label = node.toString().split(" - ", -1)[0];
         String seriesName = label.split("\\|", -1)[label.split("\\|", -1).length - 1];
         FrmSeriesChart.previewData(this.chart, seriesName);
      }

      this.chart.repaintPanes();
   }

   @Override
   public final void keyReleased(KeyEvent event) {
      this.chart.repaintPanes();
   }
}
