/*
 * A JTable for the chart-order rows that keeps its ChartArrangePanel only so its tooltips can be
 * scaled to the menu's current scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JToolTip;

final class ChartOrderTable
    extends JTable {

  private ChartArrangePanel arrangePanel;

  ChartOrderTable(ChartArrangePanel panel, @SuppressWarnings("rawtypes") Vector rowData,
                    @SuppressWarnings("rawtypes") Vector columnNames) {
    super(rowData, columnNames);

    arrangePanel = panel;
  }

  /**
   * Each tooltip gets a thin grey line border and a 14-point plain font, scaled by the menu's
   * scale at the moment the tooltip is created.
   */
  public final JToolTip createToolTip() {

    JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
        arrangePanel.dashBoardMenu.scale));

    return tip;
  }
}
