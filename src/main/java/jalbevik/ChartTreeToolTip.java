/*
 * A JTree whose tooltips get a thin grey line border and a plain 14-point Arial Unicode MS font
 * resized by the chart's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class ChartTreeToolTip extends JTree {
   private FrmSeriesChart chart;

   ChartTreeToolTip(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final JToolTip createToolTip() {
      // The look and feel is Metal only while the tooltip is built and is set back to Nimbus
      // before returning.
      CommonMethods.setLookFeel("Metal");
      JToolTip tip;
      (tip = super.createToolTip()).setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
      tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.chart.scale));
      CommonMethods.setLookFeel("Nimbus");
      return tip;
   }
}
