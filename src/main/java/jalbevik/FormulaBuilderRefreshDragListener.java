/*
 * Calls the builder's repaintPanes on every mouse move and drag over the watched component, so the
 * panes are redrawn while the pointer travels.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class FormulaBuilderRefreshDragListener implements MouseMotionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderRefreshDragListener(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void mouseDragged(MouseEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void mouseMoved(MouseEvent event)
  {
    this.builder.repaintPanes();
  }
}
