/*
 * Reacts to changes in the dashboard group selector: a deselection refreshes the button order, and
 * a selection loads the names of the dashboards in the newly chosen group from the web service and
 * rearranges the menu.
 */
package jalbevik;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DashboardGroupItemListener implements ItemListener {
    private DashBoardMenu dashboardMenu;

    DashboardGroupItemListener(final DashBoardMenu d) {
        super();
        dashboardMenu = d;
    }

    @Override
    public final void itemStateChanged(final ItemEvent evt) {
        // Set for both event kinds, before either branch runs.
        dashboardMenu.hidden = true;
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            dashboardMenu.refreshButtonOrder();
            return;
        } else if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The selected item's value is the group key sent to the web service.
            final String groupKey = ((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue();
            dashboardMenu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(groupKey);
            dashboardMenu.rearrangeDash();
        }
    }
}
