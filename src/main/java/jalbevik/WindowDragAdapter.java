/*
 * Lets the user drag the FrmApplyChart dialog: the press point is stored on the form, and each
 * drag moves the dialog by the pointer's offset from it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class WindowDragAdapter extends MouseAdapter 
{
  private FrmApplyChart chart;
  
  WindowDragAdapter(FrmApplyChart chart)
  {
    this.chart = chart;
  }
  
  @Override
    final public void mousePressed(MouseEvent event) 
  {
    // rowIndex takes the press x and columnIndex the press y. Example: pressed at 10,5 and dragged
    // to 30,8 moves the dialog 20 right and 3 down.
    this.chart.rowIndex  = event.getX();
    this.chart.columnIndex = event.getY();
  }

  @Override
    final public void mouseDragged(MouseEvent event) 
  {
    this.chart.dialog.setLocation(this.chart.dialog.getLocation().x + event.getX() - this.chart.rowIndex,
                     this.chart.dialog.getLocation().y + event.getY() - this.chart.columnIndex
                     );
  }
}
