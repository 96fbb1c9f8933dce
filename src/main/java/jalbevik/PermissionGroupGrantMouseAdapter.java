package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionGroupGrantMouseAdapter extends MouseAdapter {

	PermissionGroupGrantMouseAdapter(FrmPermissionGroupGrant frmpermissiongroupgrant) {
		grant = frmpermissiongroupgrant;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2 && !event.isConsumed()) {
			event.consume();
			FrmPermissionGroupGrant.access$000(grant, grant.unassignedTable, grant.assignedTable);
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			FrmPermissionGroupGrant.access$400(grant, event);
		}
	}

	private FrmPermissionGroupGrant grant;

}
