/*
 * Takes the text currently selected in the builder's equation pane and hands it to
 * FrmChartFormulaBuilder.previewData together with the builder.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormulaSelectionInsertAction implements ActionListener
{
  private FrmChartFormulaBuilder builder;
  
  FormulaSelectionInsertAction(FrmChartFormulaBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    // Selection start and end are read when the action fires; with no selection they are equal, so
    // getSelectionString receives an empty range.
    final String selectedText = builder.getSelectionString ( builder.txtPaneEquation
                                                          , builder.txtPaneEquation.getSelectionStart()
                                                          , builder.txtPaneEquation.getSelectionEnd()
                                                          );
    FrmChartFormulaBuilder.previewData ( builder, selectedText
                                 );
  }
}
