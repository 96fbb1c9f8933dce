package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Disposes the FrmApplyChart dialog when a mouse button is released over the component it is
 * attached to, leaving results unchanged.
 */
class ApplyChartDismissAdapter extends MouseAdapter 
{
  private FrmApplyChart chart;
  
  ApplyChartDismissAdapter(FrmApplyChart chart)
  {
    this.chart = chart;
  }
  
  @Override
  final public void mouseReleased(MouseEvent event) 
  {
    this.chart.dialog.dispose();
  }
}
