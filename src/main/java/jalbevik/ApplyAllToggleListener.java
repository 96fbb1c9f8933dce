/*
 * Locks or unlocks the chart-order controls of a ChartArrangePanel each time its apply-to-all
 * check box is clicked, so the per-dashboard chart order can't be edited while the layout is set
 * to go to every dashboard.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyAllToggleListener
    implements ActionListener {

  private ChartArrangePanel panel;

  ApplyAllToggleListener(ChartArrangePanel arrangePanel) {

    panel = arrangePanel;
  }

  /**
   * The check box already holds its new state when this runs. Selected disables the table, both
   * scroll bars, the viewport view and the scroll pane; unselected re-enables the same five.
   */
  public final void actionPerformed(ActionEvent e) {
    if (panel.applyAllCheckBox.isSelected()) {
      panel.chartTable.setEnabled(false);
      panel.chartScrollPane.getHorizontalScrollBar().setEnabled(false);
      panel.chartScrollPane.getVerticalScrollBar().setEnabled(false);
      panel.chartScrollPane.getViewport().getView().setEnabled(false);
      panel.chartScrollPane.setEnabled(false);
    }
    else {
      panel.chartTable.setEnabled(true);
      panel.chartScrollPane.getHorizontalScrollBar().setEnabled(true);
      panel.chartScrollPane.getVerticalScrollBar().setEnabled(true);
      panel.chartScrollPane.getViewport().getView().setEnabled(true);
      panel.chartScrollPane.setEnabled(true);
    }
  }
}
