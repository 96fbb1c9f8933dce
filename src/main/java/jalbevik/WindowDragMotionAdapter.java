/*
 * Moves the FrmApplyChart dialog during a drag by the pointer's offset from the press point stored
 * in rowIndex and columnIndex, so the press must have been recorded first.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class WindowDragMotionAdapter extends MouseMotionAdapter 
{
  private FrmApplyChart chart;
  
  WindowDragMotionAdapter(FrmApplyChart chart)
  {
    this.chart = chart;
  }
  
  @Override
  final public void mouseDragged(MouseEvent event) 
  {
    this.chart.dialog.setLocation(this.chart.dialog.getLocation().x + event.getX() - this.chart.rowIndex,
                     this.chart.dialog.getLocation().y + event.getY() - this.chart.columnIndex);
  }
}
