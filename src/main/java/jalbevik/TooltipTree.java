/*
 * A JTree whose tooltips get a thin grey line border and a 14-point plain Arial Unicode MS font,
 * scaled by the chart form's scale factor through CommonMethods.resizeFont.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class TooltipTree extends JTree {
   private FrmCreateChart chart;

   TooltipTree(FrmCreateChart chart) {
      super();
      this.chart = chart;
   }

   @Override
   public final JToolTip createToolTip() {
      JToolTip tip = super.createToolTip();
      tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
      // Style 0 is Font.PLAIN, and a fresh font is built each time a tooltip is created, so the
      // current scale applies.
      Font font = new Font("Arial Unicode MS", 0, 14);
      font = CommonMethods.resizeFont(font, this.chart.scale);
      tip.setFont(font);
      return tip;
   }
}
