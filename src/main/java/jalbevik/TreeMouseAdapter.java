/*
 * Mouse handler for the chart's trees that repaints the chart's panes before and after each click,
 * press and release. A right-button release shows the chart's tree popup. A double press on a
 * labelled leaf of the internal tree builds a row from the leaf text and appends it to the series
 * table.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeMouseAdapter extends MouseAdapter {
   private FrmSeriesChart chart;

   TreeMouseAdapter(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.chart.repaintPanes();
      this.chart.repaintPanes();
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      this.chart.repaintPanes();
      // The popup is raised on release of the third button, after the first repaint and before the
      // closing one.
      if(event.getButton() == MouseEvent.BUTTON3) {
         FrmSeriesChart.showTreePopup(this.chart, event);
      }

      this.chart.repaintPanes();
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      this.chart.repaintPanes();
      // double click on a leaf adds an internal(series.field) row to the series table
      if(event.getClickCount() == 2 && this.chart.internalTree.getSelectionPath() != null) {
         TreePath selectionPath = this.chart.internalTree.getSelectionPath();
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
         // Only leaves whose text contains " - " are handled, so the splits below always give at
         // least two parts.
         if(node.isLeaf() && node.toString().indexOf(" - ") != -1) {
            String separator = new String("\\|");
            String label = node.toString().split(" - ", -1)[0];
            String seriesName = label.split(separator, -1)[label.split(separator, -1).length - 1];
            String[] parts = node.toString().split(" - ", -1);
            // Text after the last " - " is split on "::": the front is the description, the part
            // after it is the field, left empty when no "::" appears.
            String description = parts[parts.length - 1].split("\\:\\:", -1)[0];
            String field = "";
            if(parts[parts.length - 1].split("\\:\\:", -1).length > 1) {
               field = parts[parts.length - 1].split("\\:\\:", -1)[1];
            }

            // Leaf "G|S1 - Close::px" yields the row internal(S1.px), Close, null; seriesTable is
            // reached through the class, so the row lands in the one table every FrmSeriesChart
            // shares.
            Vector row = new Vector();
            row.add(new StringBuilder("internal(").append(seriesName).append(".").append(field).append(")").toString());
            row.add(description);
            row.add((Object)null);
            ((DefaultTableModel)FrmSeriesChart.seriesTable.getModel()).addRow(row);
         }
      }

      this.chart.repaintPanes();
   }
}
