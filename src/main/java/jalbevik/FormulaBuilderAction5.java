/*
 * Forwards an action event to FrmChartFormulaBuilder.selectAllEquation for the builder given at
 * construction; the event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaBuilderAction5 implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderAction5(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final  public void actionPerformed(ActionEvent event)
  {
    FrmChartFormulaBuilder.selectAllEquation(this.builder);
  }
}
