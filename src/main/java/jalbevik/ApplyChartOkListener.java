/*
 * Confirms the FrmApplyChart dialog: Ok() runs before dispose, so the form does its work while the
 * dialog is still open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyChartOkListener implements ActionListener
{
  private FrmApplyChart chart;
  
  ApplyChartOkListener(FrmApplyChart chart)
  {
    this.chart = chart;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event) 
  {
    this.chart.Ok();
    this.chart.dialog.dispose();
  }
}
