/*
 * Lets the user reorder the chart table with Ctrl+Down and Ctrl+Up. The range from the first to
 * the last selected row moves one place in the table model and the selection follows it. The
 * model's order is what ArrangeOkListener later passes to Desktop.rearrangeCharts.
 */
package jalbevik;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.table.DefaultTableModel;

final class ChartTableKeyListener
    implements KeyListener {

  private ChartArrangePanel panel;

  ChartTableKeyListener(ChartArrangePanel arrangePanel) {

    panel = arrangePanel;
  }

  public final void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
      DefaultTableModel model = (DefaultTableModel) panel.chartTable.getModel();
      // getSelectedRows returns indexes in ascending order, so rows[0] and the last entry bound
      // the range. In a 5-row table, rows 2 to 3 move to 3 to 4 and row 4 moves up to 2. A range
      // already at the bottom stays put.
      int[] rows = panel.chartTable.getSelectedRows();
      if (rows[rows.length - 1] + 1 > panel.chartTable.getRowCount() - 1) {
        return;
      }
      else {
        model.moveRow(rows[0], rows[rows.length - 1], rows[0] + 1);
        panel.chartTable.setRowSelectionInterval(rows[0] + 1, rows[rows.length - 1] + 1);
      }
    }
    if (e.getKeyCode() == KeyEvent.VK_UP && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
      DefaultTableModel model = (DefaultTableModel) panel.chartTable.getModel();
      int[] rows = panel.chartTable.getSelectedRows();
      // Same as moving down, but the range starts one row higher; a range that starts at row 0
      // stays put.
      if (rows[0] - 1 < 0) {
        return;
      }
      else {
        model.moveRow(rows[0], rows[rows.length - 1], rows[0] - 1);
        panel.chartTable.setRowSelectionInterval(rows[0] - 1, rows[rows.length - 1] - 1);
      }
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
}
