/*
 * Applies the layout chosen in a ChartArrangePanel when OK is pressed. It turns the monitor list
 * into zero-based screen indexes and reads the two spinners. It then asks Desktop to rearrange
 * either every dashboard or only the current one, in the table's chart order, and hides the menu's
 * context menu.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArrangeOkListener
    implements ActionListener {

  private ChartArrangePanel panel;

  ArrangeOkListener(ChartArrangePanel arrangePanel) {
    panel = arrangePanel;
  }

  public final void actionPerformed(ActionEvent e) {
    // One slot per screen: entry i holds the zero-based index of the monitor listed at position i,
    // so list entries "2","1" give {1, 0}. The code goes through toString because the list holds
    // Strings when read from the order file and Integers otherwise.
    int monitorOrder[] = new int[panel.screenDevices.length];

    for (int i = 0; i <= panel.screenDevices.length - 1; i++) {
      monitorOrder[i] = Integer.parseInt(panel.dashBoardMenu.listMonitorNo.getModel().
                                         getElementAt(i).
                                         toString()) - 1;
    }

    if (panel.applyAllCheckBox.isSelected()) {
      // Spinner values are cast to Double because the panel's models receive a long value and
      // double bounds, which selects the all-double SpinnerNumberModel constructor.
      Desktop.rearrangeAllCharts(monitorOrder,
                                 ( (Double) panel.perRowSpinner.getValue()).
                                 intValue(),
                                 ( (Double) panel.perColumnSpinner.getValue()).
                                 intValue());

      // After all dashboards are rearranged, the current dashboard's frames are brought to the
      // front.
      Desktop.bringFramesToFront(panel.dashBoardMenu.currentIndex);
    }
    else {
      Desktop.rearrangeCharts(panel.dashBoardMenu.currentIndex,
                              panel.chartTable.getModel(), monitorOrder,
                              ( (Double) panel.perRowSpinner.getValue()).
                              intValue(),
                              ( (Double) panel.perColumnSpinner.getValue()).
                              intValue());
    }

    panel.dashBoardMenu.contextMenu.setVisible(false);
  }
}
