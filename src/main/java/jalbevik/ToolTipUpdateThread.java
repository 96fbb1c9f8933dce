/*
 * Thread that fetches a tool tip for a formula button and sets it on the button. The button text
 * before its first dot decides the lookup: names in square brackets go to
 * WebServiceOps.getOpFormulaDesc, others get a series or curve prefix and go to getOpDesc.
 */
package jalbevik;

import javax.swing.JToggleButton;

class ToolTipUpdateThread extends Thread
{
  private FormulaButtonMouseListener context;               // parent class
  private final JToggleButton button;
  
  ToolTipUpdateThread(FormulaButtonMouseListener context, JToggleButton button)
  {
    this.context = context;
    this.button  = button;
  }
  
  @Override
  final public void run()
  {
    String toolTip;
    
    final String splitChar = "@|+";

    // Example: text "ABC.x" looks up "series@|+ABC" or "curve@|+ABC", while "[SUM].x" looks up the
    // function name SUM.
    if (!this.button.getText().split("\\.")[0].contains("["))
    {
      String symbol;
        // When fromExcel is set, the builder's curve flag chooses the prefix; otherwise the series
        // radio button does.
        if (FrmChartFormulaBuilder.fromExcel)
        {
          if (!this.context.builder.curve)
          {
            symbol = "series" + splitChar + this.button.getText().split("\\.")[0];
          }
          else
          {
            symbol = "curve"  + splitChar + this.button.getText().split("\\.")[0];
          }
        }
        else
        {
          if (this.context.builder.seriesRadio.isSelected())
          {
            symbol = "series" + splitChar + this.button.getText().split("\\.")[0];
          }
          else
          {
            symbol = "curve"  + splitChar + this.button.getText().split("\\.")[0];
          }
      }
      toolTip = WebServiceOps.getOpDesc("details", symbol);
    }
    else
    {
      final String funcName = this.button.getText().split("\\.")[0].replace("[", "").replace("]", "");
      toolTip = WebServiceOps.getOpFormulaDesc(funcName);
    }
    this.button.setToolTipText(toolTip);
  }
}
