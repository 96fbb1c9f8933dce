/*
 * Calls the builder's repaintPanes whenever the watched scroll bar's value changes, so the panes
 * are redrawn at their new scroll position.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class FormulaBuilderRefreshAdjustmentListener implements AdjustmentListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderRefreshAdjustmentListener(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void adjustmentValueChanged(AdjustmentEvent event)
  {
    this.builder.repaintPanes();
  }
}
