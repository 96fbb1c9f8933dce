/*
 * Calls the builder's repaintPanes on all five mouse button and hover events of the watched
 * component: click, enter, exit, press and release.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class FormulaBuilderRefreshMouseListener implements MouseListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderRefreshMouseListener(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  /**
   * Each callback makes the same single call, so hover changes and button presses both redraw the
   * builder's panes.
   */
  @Override
  final public void mouseClicked(MouseEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void mouseEntered(MouseEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void mouseExited(MouseEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void mousePressed(MouseEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void mouseReleased(MouseEvent event)
  {
    this.builder.repaintPanes();
  }
}
