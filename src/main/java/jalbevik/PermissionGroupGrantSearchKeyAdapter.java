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
			if (this.grant.unassignedTable.getSelectedRow() != -1) {
				FrmPermissionGroupGrant.access$000(this.grant, this.grant.unassignedTable, this.grant.assignedTable);
			}
		}

		if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			FrmPermissionGroupGrant.access$200(this.grant, this.grant.unassignedTable);
		}
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		this.grant.unassignedFilterTimer.stop();

		if (event.getKeyChar() == KeyEvent.VK_DELETE) {
			this.grant.unassignedFilter = "";
		} else if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			if (this.grant.unassignedFilter.length() - 1 >= 0) {
				this.grant.unassignedFilter = this.grant.unassignedFilter.substring(0, this.grant.unassignedFilter.length() - 1);
			}
		} else {
			this.grant.unassignedFilter = String.valueOf(this.grant.unassignedFilter) + event.getKeyChar();
		}

		this.grant.unassignedCountLabel.setText("Filter: " + this.grant.unassignedFilter);

		FrmPermissionGroupGrant.access$300(this.grant, 1, this.grant.unassignedFilter);

		this.grant.unassignedFilterTimer.start();
	}

	private FrmPermissionGroupGrant grant;

}
