/*
 * Closes the FrmApplyChart dialog without keeping a result: results is set to null before dispose,
 * so code that reads it afterwards finds null.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyChartCancelListener implements ActionListener
{
  private FrmApplyChart chart;
  
  ApplyChartCancelListener(FrmApplyChart chart)
  {
    this.chart = chart;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event) 
  {
    this.chart.results = null;                        // -> mark cancel
    this.chart.dialog.dispose();
  }
}
