/*
 * Takes the text currently selected in the builder's equation pane and opens the create-formula
 * step with it via FrmChartFormulaBuilder.openCreateFormula.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaSelectionWrapAction implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaSelectionWrapAction(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    // Selection start and end are read when the action fires; with no selection they are equal,
    // giving an empty range.
    final String selectedText = builder.getSelectionString ( builder.txtPaneEquation
                                                          , builder.txtPaneEquation.getSelectionStart()
                                                          , builder.txtPaneEquation.getSelectionEnd()
                                                          );
    // The selection goes in as the middle argument between two empty strings, and the last
    // argument is the string "true", not a boolean.
    FrmChartFormulaBuilder.openCreateFormula ( builder, ""
                               , selectedText
                               , ""
                               , "true"
                               );
  }
}
