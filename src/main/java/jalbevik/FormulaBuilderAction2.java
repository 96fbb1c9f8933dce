/*
 * Forwards an action event to FrmChartFormulaBuilder.copySelection for the builder given at
 * construction; the event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaBuilderAction2 implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderAction2(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    FrmChartFormulaBuilder.copySelection(this.builder);
  }
}
