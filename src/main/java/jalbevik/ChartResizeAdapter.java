/*
 * Lays out the chart dialog again after a resize, fitting the main panel, split pane and button
 * panel to the new size with margins multiplied by the chart's scale.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ChartResizeAdapter extends ComponentAdapter {
   private FrmSeriesChart chart;

   ChartResizeAdapter(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void componentResized(ComponentEvent event) {
      Dimension size = this.chart.getSize();
      this.chart.mainPanel.getSize();
      this.chart.splitPane.getSize();
      // Margins are scaled and truncated to int; at scale 1.0 a 1200x800 window gives a 1180x780
      // main panel.
      this.chart.mainPanel.setSize(new Dimension(size.width - (int)(20.0F * this.chart.scale), size.height - (int)(20.0F * this.chart.scale)));
      // In the same example the split pane becomes 1150x620.
      this.chart.splitPane.setSize(new Dimension(size.width - (int)(50.0F * this.chart.scale), size.height - (int)(180.0F * this.chart.scale)));
      // Keeps the divider centred, at 575 for a 1150-wide pane.
      this.chart.splitPane.setDividerLocation(this.chart.splitPane.getWidth() / 2);
      // Places the button panel 350 by 50 scaled pixels in from the bottom-right corner, at (850,
      // 750) in the example.
      this.chart.buttonPanel.setLocation(size.width - (int)(350.0F * this.chart.scale), size.height - (int)(50.0F * this.chart.scale));
      // Revalidating after all sizes are set makes the dialog lay out with the new values.
      this.chart.dialog.revalidate();
   }
}
