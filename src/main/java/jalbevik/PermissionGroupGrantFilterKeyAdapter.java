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
			if (this.grant.assignedTable.getSelectedRow() != -1) {
				FrmPermissionGroupGrant.access$000(this.grant, this.grant.assignedTable, this.grant.unassignedTable);
			}
		}

		if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			FrmPermissionGroupGrant.access$200(this.grant, this.grant.assignedTable);
		}
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		this.grant.assignedFilterTimer.stop();

		if (event.getKeyChar() == KeyEvent.VK_DELETE) {
			this.grant.assignedFilter = "";
		} else if (event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			if (this.grant.assignedFilter.length() - 1 >= 0) {
				this.grant.assignedFilter = this.grant.assignedFilter.substring(0, this.grant.assignedFilter.length() - 1);
			}
		} else {
			this.grant.assignedFilter = String.valueOf(this.grant.assignedFilter) + event.getKeyChar();
		}

		this.grant.assignedCountLabel.setText("Filter: " + this.grant.assignedFilter);

		FrmPermissionGroupGrant.access$300(this.grant, 2, this.grant.assignedFilter);

		this.grant.assignedFilterTimer.start();
	}

	private FrmPermissionGroupGrant grant;

}
