/*
 * Refills the query form's four period combos by passing each one to FrmCondoQuery.access$000 with
 * the text of the selected chart type, then preselects indexes 1, 2 and 3 on the last three.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CondoQueryRefreshAction implements ActionListener {
  private FrmCondoQuery queryForm;

  CondoQueryRefreshAction (FrmCondoQuery query) {
    this.queryForm = query;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    // The chart type combo must have a selection, since getSelectedItem is dereferenced for every
    // refill; the first combo keeps whatever selection the refill leaves.
    FrmCondoQuery.access$000(queryForm, queryForm.firstMonthCombo,
       queryForm.chartTypeCombo.getSelectedItem().toString());
    FrmCondoQuery.access$000(queryForm, queryForm.period2Combo,
       queryForm.chartTypeCombo.getSelectedItem().toString());
    // JComboBox.setSelectedIndex throws IllegalArgumentException unless the refilled combo holds
    // more items than the index.
    queryForm.period2Combo.setSelectedIndex(1);
    FrmCondoQuery.access$000(queryForm, queryForm.period3Combo,
       queryForm.chartTypeCombo.getSelectedItem().toString());
    queryForm.period3Combo.setSelectedIndex(2);
    FrmCondoQuery.access$000(queryForm, queryForm.fourthMonthCombo,
       queryForm.chartTypeCombo.getSelectedItem().toString());
    queryForm.fourthMonthCombo.setSelectedIndex(3);
  }
}
