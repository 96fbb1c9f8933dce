/*
 * A worker thread fetches a description for a series tree node and shows it as the tree's tooltip
 * at the mouse position that started the thread. The node's user object must be a FileStore whose
 * entry path names the series.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeToolTipThread extends Thread {
   private FrmSeriesChart chart;
   private final DefaultMutableTreeNode node;
   private final MouseEvent mouseEvent;

   TreeToolTipThread(FrmSeriesChart chart, DefaultMutableTreeNode node, MouseEvent mouseEvent) {
      this.chart = chart;
      this.node = node;
      this.mouseEvent = mouseEvent;
   }

   @Override
   public final void run() {
      String text = ((FileStore)this.node.getUserObject()).entry.path;
      // Only the text before the first "::" is used.
      String[] parts = text.split("\\:\\:", -1);
      String separator = new String("\\|");
      // Names with no " - " leave the tooltip unchanged; "grp|SER1 - Title::x" yields the series
      // name "SER1".
      if(parts[0].indexOf(" - ") != -1) {
         String[] nameParts = parts[0].split(separator, -1)[parts[0].split(separator, -1).length - 1].split(" - ", -1);
         // The query is "series", then the literal "@|+", then the name, for example
         // series@|+SER1.
         text = WebServiceOps.getOpDetails(new StringBuilder("series").append("@|+").append(nameParts[0]).toString());
         this.chart.seriesTree.setToolTipText(text);
         JComponent source = (JComponent)this.mouseEvent.getSource();
         // synthetic mouse move so the tooltip shows without moving the mouse
         MouseEvent moveEvent = new MouseEvent(source, 503, System.currentTimeMillis(), 0, this.mouseEvent.getX(), this.mouseEvent.getY(), 0, false);
         // Event id 503 is MOUSE_MOVED; it reuses the original event's source and coordinates so
         // the shared manager shows the new text at the same place.
         ToolTipManager.sharedInstance().mouseMoved(moveEvent);
      }

   }
}
