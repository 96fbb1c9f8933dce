/*
 * Forwards each action event to the held chart form's removeSelectedRows; nothing is read from the
 * event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartRefreshAction implements ActionListener {
  private FrmCreateChart chartForm;

  ChartRefreshAction (FrmCreateChart chart) {
    this.chartForm = chart;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    chartForm.removeSelectedRows();
  }
}
