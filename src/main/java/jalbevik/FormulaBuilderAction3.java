/*
 * Forwards an action event to FrmChartFormulaBuilder.pasteSelection for the builder given at
 * construction; the event itself is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaBuilderAction3 implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaBuilderAction3(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  { 
    FrmChartFormulaBuilder.pasteSelection(this.builder);
  }
}
