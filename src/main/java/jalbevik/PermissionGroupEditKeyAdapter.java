/*
 * Key listener that reruns the form's tree search on every key release, so results follow each
 * keystroke; it does nothing while FrmUsersAndPermissions.local_db is empty.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionGroupEditKeyAdapter extends KeyAdapter {

	PermissionGroupEditKeyAdapter(FrmPermissionGroupEdit frmPermissionGroupEdit) {
		this.edit = frmPermissionGroupEdit;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		if (!FrmUsersAndPermissions.local_db.equals("")) {
			FrmPermissionGroupEdit.searchTree(edit);
		}
	}

	private FrmPermissionGroupEdit edit;

}
