/*
 * Action for a duplicate-submenu item. It shows the chart at the item's stored index on the menu
 * listener's board, then clears the busy flag that the right click set.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuItemShowListener implements ActionListener {
	private final int index;
	private DashboardMenuMouseListener menu;

	MenuItemShowListener(DashboardMenuMouseListener parent, int idx) {
		this.menu = parent;
		this.index = idx;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.showChartAt(this.menu.board, this.index);
		this.menu.board.busy = false;
	}
}
