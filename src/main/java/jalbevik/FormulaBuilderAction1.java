/*
 * Forwards an action event to FrmChartFormulaBuilder.cutSelection for the builder given at
 * construction; the event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaBuilderAction1 implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderAction1(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    FrmChartFormulaBuilder.cutSelection(this.builder);
  }
}
