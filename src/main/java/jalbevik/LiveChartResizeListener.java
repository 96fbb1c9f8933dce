/*
 * Lays out the live chart's content panel, split pane and button panel again from the chart's size
 * whenever the watched component is resized, with every margin multiplied by the chart's scale.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class LiveChartResizeListener
  extends ComponentAdapter
{
  private FrmLiveChart liveChart;
  
  LiveChartResizeListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void componentResized(ComponentEvent e)
  {
    Dimension dialogSize = this.liveChart.getSize();
    Dimension newSize = this.liveChart.contentPanel.getSize();
    Dimension splitSize = this.liveChart.splitPane.getSize();
    
    // With scale 1.0 and an 800x600 size, the content panel becomes 780x580, the split pane
    // 750x420 with its divider at 375, and the button panel moves to (450, 550).
    this.liveChart.contentPanel.setSize(new Dimension(dialogSize.width - (int)(20.0F * this.liveChart.scale), dialogSize.height - (int)(20.0F * this.liveChart.scale)));
    this.liveChart.splitPane.setSize(new Dimension(dialogSize.width - (int)(50.0F * this.liveChart.scale), dialogSize.height - (int)(180.0F * this.liveChart.scale)));
    this.liveChart.splitPane.setDividerLocation(this.liveChart.splitPane.getWidth() / 2);
    this.liveChart.buttonPanel.setLocation(dialogSize.width - (int)(350.0F * this.liveChart.scale), dialogSize.height - (int)(50.0F * this.liveChart.scale));
    // Revalidating the dialog makes Swing lay out its component tree again after these direct size
    // changes.
    this.liveChart.dialog.revalidate();
  }
}
