/*
 * Calls the builder's repaintPanes both when the watched component gains focus and when it loses
 * it, so focus changes are redrawn.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FormulaBuilderRefreshFocusListener implements FocusListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderRefreshFocusListener(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  final public void focusGained(FocusEvent event)
  {
    this.builder.repaintPanes();
  }

  @Override
  final public void focusLost(FocusEvent event)
  {
    this.builder.repaintPanes();
  }
}
