/*
 * Calls the builder's repaintPanes whenever a watched component reports a state change, whatever
 * caused the change.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FormulaBuilderRefreshChangeListener implements ChangeListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderRefreshChangeListener(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void stateChanged(ChangeEvent event)
  {
    this.builder.repaintPanes();
  }
}
