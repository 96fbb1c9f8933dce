/*
 * Moves the selected rows from the not-in-group table into the in-group table on each action
 * through moveSelectedRows. The argument order sets the direction of the move.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserGroupActionListener implements ActionListener {
		private FrmUserDashboardGroup group;

		UserGroupActionListener(
				final FrmUserDashboardGroup group
		) {
			this.group = group;
		}

		// moving rows between the two tables
		@Override
		public final void actionPerformed(final ActionEvent event) {
			FrmUserDashboardGroup.moveSelectedRows(this.group,
					this.group.notInGroupTable, this.group.inGroupTable);
		}

	}
