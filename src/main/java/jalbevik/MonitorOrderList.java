/*
 * A JList of monitor numbers whose tooltips get the same grey line border and scaled 14-point font
 * as the chart table's, using the panel's menu scale when each tooltip is created.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JToolTip;

final class MonitorOrderList
    extends JList {

  private ChartArrangePanel arrangePanel;

  MonitorOrderList(ChartArrangePanel panel) {
    super();

    arrangePanel = panel;
  }

  public final JToolTip createToolTip() {

    JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
        arrangePanel.dashBoardMenu.scale));

    return tip;
  }
}
