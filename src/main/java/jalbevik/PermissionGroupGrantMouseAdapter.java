/*
 * Mouse handler for the grant form: a double click moves selected rows, and the platform popup
 * trigger opens the unassigned-users menu.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionGroupGrantMouseAdapter extends MouseAdapter {

	PermissionGroupGrantMouseAdapter(FrmPermissionGroupGrant frmpermissiongroupgrant) {
		grant = frmpermissiongroupgrant;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Only a double click acts, and consuming the event stops other listeners that check
		// isConsumed from moving the same rows again.
		if (event.getClickCount() == 2 && !event.isConsumed()) {
			event.consume();
			FrmPermissionGroupGrant.moveSelectedRows(grant, grant.tblUnassignedUsers, grant.tblAssignedUsers);
		}
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		// Platforms differ on whether press or release is the popup trigger, so both go through
		// the same check.
		mouseReleased(event);
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			FrmPermissionGroupGrant.showUnassignedUsersMenu(grant, event);
		}
	}

	private FrmPermissionGroupGrant grant;

}
