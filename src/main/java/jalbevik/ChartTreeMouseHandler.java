/*
 * Routes mouse events on the chart window's series tree back to that window. A click loads tree
 * children and shows a tooltip, and a right-button release opens the tree menu. A double press on
 * a leaf whose label contains " - " adds a row to the shared series table.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class ChartTreeMouseHandler extends MouseAdapter {
   private FrmCreateChart chart;

   ChartTreeMouseHandler(FrmCreateChart chart) {
      super();
      this.chart = chart;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.chart.loadTreeChildren(event);
      this.chart.showTreeToolTip(event);
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      if (event.getButton() == MouseEvent.BUTTON3) {
         this.chart.showTreeMenu(event);
      }
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      // A click count of 2 means this is the second press of a double click, and it only acts when
      // a tree node is selected.
      if (event.getClickCount() == 2 && this.chart.seriesTree.getSelectionPath() != null) {
         TreePath selectionPath = this.chart.seriesTree.getSelectionPath();
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
         if (node.isLeaf() && node.toString().indexOf(" - ") != -1) {
            String prefix = node.toString().split(" - ", -1)[0];
            // The name is the last "|"-separated piece of the text before the first " - ", so the
            // label "A|B|C - 5::x" gives prefix "A|B|C" and name "C".
            String name = prefix.split("\\|", -1)[prefix.split("\\|", -1).length - 1];
            // Adding 3 skips the " - " itself, so "A|B|C - 5::x" leaves rest "5::x", which splits
            // into value "5" and field "x".
            String rest = node.toString().substring(node.toString().split(" - ", -1)[0].length() + 3);
            String[] parts = rest.split("\\:\\:", -1);
            // Without "::" the field stays the literal text "null", so the row is named like
            // "C.null".
            String field = "null";
            String value = parts[0];
            if (parts.length > 1) {
               field = parts[1];
            }

            // add a row "name.field", value, empty
            Vector row = new Vector();
            row.add(name + "." + field);
            row.add(value);
            row.add((Object)null);
            DefaultTableModel model = (DefaultTableModel)FrmCreateChart.seriesTable.getModel();
            model.addRow(row);
         }
      }

   }
}
