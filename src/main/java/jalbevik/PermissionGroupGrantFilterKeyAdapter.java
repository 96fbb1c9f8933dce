/*
 * Keyboard handler for a FrmPermissionGroupGrant form's tblAssignedUsers table and its
 * txtAssignedFilter string. Pressing Delete moves the selected rows into tblUnassignedUsers and
 * Ctrl+C copies them. Typed characters edit the filter text, which is shown in lblAssignedUsers
 * and handed to applyFilter, with assignedFilterTimer stopped before the edit and started after
 * it.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionGroupGrantFilterKeyAdapter extends KeyAdapter {

	PermissionGroupGrantFilterKeyAdapter(FrmPermissionGroupGrant frmpermissiongroupgrant) {
		this.grant = frmpermissiongroupgrant;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_DELETE) {
			// getSelectedRow returns -1 when nothing is selected, so Delete with no selection does
			// nothing.
			if (this.grant.tblAssignedUsers.getSelectedRow() != -1) {
				FrmPermissionGroupGrant.moveSelectedRows(this.grant, this.grant.tblAssignedUsers, this.grant.tblUnassignedUsers);
			}
		}

		if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			FrmPermissionGroupGrant.copySelectedRows(this.grant, this.grant.tblAssignedUsers);
		}
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		this.grant.assignedFilterTimer.stop();

		if (event.getKeyChar() == KeyEvent.VK_DELETE) {
			this.grant.txtAssignedFilter = "";
		} else if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			// This guard keeps an empty filter empty; for "ab", a Backspace leaves "a".
			if (this.grant.txtAssignedFilter.length() - 1 >= 0) {
				this.grant.txtAssignedFilter = this.grant.txtAssignedFilter.substring(0, this.grant.txtAssignedFilter.length() - 1);
			}
		} else if (!Character.isISOControl(event.getKeyChar())) {
			this.grant.txtAssignedFilter = String.valueOf(this.grant.txtAssignedFilter) + event.getKeyChar();
		}

		this.grant.lblAssignedUsers.setText("Filter: " + this.grant.txtAssignedFilter);

		FrmPermissionGroupGrant.applyFilter(this.grant, 2, this.grant.txtAssignedFilter);

		this.grant.assignedFilterTimer.start();
	}

	private FrmPermissionGroupGrant grant;

}
