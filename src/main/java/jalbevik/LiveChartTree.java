/*
 * Tree for the live chart form whose tooltips get a line border and a font scaled by the chart's
 * scale factor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class LiveChartTree
  extends JTree
{
  private FrmLiveChart liveChart;
  
  LiveChartTree(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final JToolTip createToolTip()
  {
    // setLookFeel is called with "Metal" before the tip is built and with "Nimbus" after it, so
    // the tip is created between the two calls.
    CommonMethods.setLookFeel("Metal");
    JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.liveChart.scale));
    CommonMethods.setLookFeel("Nimbus");
    return tip;
  }
}
