/*
 * Forwards an action event to FrmChartFormulaBuilder.deleteSelection for the builder given at
 * construction; the event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaBuilderAction4 implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderAction4(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    FrmChartFormulaBuilder.deleteSelection(this.builder);
  }
}
