package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Version combo of the table/chart editor: shows the time stamp of the chosen version and loads it
final class VersionComboListener implements ActionListener {

	private FrmTableChartFrame owner;

	VersionComboListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// the items are SortableItem(server time stamp, version name), see loadVersions
		SortableItem item = (SortableItem) this.owner.versionCombo.getSelectedItem();
		if (item == null)
			return;
		this.owner.timestampLabel.setText(CommonMethods.getStrUTCDate(item.getKey(), "yyyy-MM-dd HH:mm:ss"));
		String tablePathAndName = this.owner.nodePath + this.owner.separator + this.owner.tableName + this.owner.separator
				+ "table" + this.owner.separator + (this.owner.versionCombo.getSelectedIndex() + 1);
		this.owner.loadTable(tablePathAndName);
	}
}
