/*
 * Refills all three period boxes for the chart type now selected, then preselects the second entry
 * in box two and the third in box three.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlyQuerySyncListener implements ActionListener
{

  private FrmFlyQuery owner;

  FlyQuerySyncListener(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.fillPeriodBox(owner.period1Box, owner.chartTypeBox.getSelectedItem().toString());
    owner.fillPeriodBox(owner.period2Box, owner.chartTypeBox.getSelectedItem().toString());
    // fillPeriodBox must leave at least three entries, since setSelectedIndex throws for an index
    // out of range.
    owner.period2Box.setSelectedIndex(1);
    owner.fillPeriodBox(owner.period3Box, owner.chartTypeBox.getSelectedItem().toString());
    owner.period3Box.setSelectedIndex(2);
  }
}
