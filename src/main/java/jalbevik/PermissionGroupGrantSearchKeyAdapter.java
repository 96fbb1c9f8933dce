/*
 * Mirror of the assigned-users handler, working on tblUnassignedUsers and txtUnassignedFilter
 * instead. Delete moves the selected rows the other way, into tblAssignedUsers, and Ctrl+C copies
 * them. Typed characters edit the filter, which is shown in lblUnassignedUsers and passed to
 * applyFilter with 1 where the other handler passes 2, while unassignedFilterTimer is stopped and
 * restarted around the edit.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionGroupGrantSearchKeyAdapter extends KeyAdapter {

	PermissionGroupGrantSearchKeyAdapter(FrmPermissionGroupGrant frmpermissiongroupgrant) {
		this.grant = frmpermissiongroupgrant;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_DELETE) {
			if (this.grant.tblUnassignedUsers.getSelectedRow() != -1) {
				FrmPermissionGroupGrant.moveSelectedRows(this.grant, this.grant.tblUnassignedUsers, this.grant.tblAssignedUsers);
			}
		}

		// The modifier mask test is true whenever Ctrl is held, even if other modifiers are down
		// too.
		if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			FrmPermissionGroupGrant.copySelectedRows(this.grant, this.grant.tblUnassignedUsers);
		}
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		this.grant.unassignedFilterTimer.stop();

		// KeyEvent.VK_DELETE equals 127, the DEL character, so a typed DEL clears the whole
		// filter.
		if (event.getKeyChar() == KeyEvent.VK_DELETE) {
			this.grant.txtUnassignedFilter = "";
		} else if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			if (this.grant.txtUnassignedFilter.length() - 1 >= 0) {
				this.grant.txtUnassignedFilter = this.grant.txtUnassignedFilter.substring(0, this.grant.txtUnassignedFilter.length() - 1);
			}
		} else if (!Character.isISOControl(event.getKeyChar())) {
			this.grant.txtUnassignedFilter = String.valueOf(this.grant.txtUnassignedFilter) + event.getKeyChar();
		}

		this.grant.lblUnassignedUsers.setText("Filter: " + this.grant.txtUnassignedFilter);

		FrmPermissionGroupGrant.applyFilter(this.grant, 1, this.grant.txtUnassignedFilter);

		this.grant.unassignedFilterTimer.start();
	}

	private FrmPermissionGroupGrant grant;

}
