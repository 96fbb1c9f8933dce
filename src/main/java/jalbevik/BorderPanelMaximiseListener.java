/*
 * Maximises the dashboard chart that owns a border panel when the mouse is released over that
 * panel.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class BorderPanelMaximiseListener
  extends MouseAdapter
{
  private BorderPanel borderPanel;
  
  BorderPanelMaximiseListener(BorderPanel borderPanel)
  {
    this.borderPanel = borderPanel;
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    // The JPanel four parents above the label must hold a DashBoard as its first child, and that
    // child's dashBoardId and chartHeight go to Desktop.maximiseChart, so changing the nesting
    // depth breaks this cast.
    Desktop.maximiseChart(((DashBoard)((JPanel)this.borderPanel.label.getParent().getParent().getParent().getParent()).getComponent(0)).dashBoardId, ((DashBoard)((JPanel)this.borderPanel.label.getParent().getParent().getParent().getParent()).getComponent(0)).chartHeight);
  }
}
