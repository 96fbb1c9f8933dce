/*
 * When the attached control fires an action, it calls FrmUserPermission.moveSelectedRows with the
 * form's available table first and its user table second.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionListener implements ActionListener {
private FrmUserPermission permission;

UserPermissionListener(FrmUserPermission permission) {
	this.permission = permission;
}

public final void actionPerformed(ActionEvent ae) {
	FrmUserPermission.moveSelectedRows(permission, permission.availableTable, permission.userTable);
}
}
