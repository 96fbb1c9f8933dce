/*
 * On each timer tick, looks up the active object at the stored address. If that lookup throws, an
 * address containing "http" falls back to fetching the workspace's active workbook, and any other
 * address ends the process.
 */
package jalbevik;

import excel.ClassFactory;
import excel._Workbook;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupTimerListener implements ActionListener {

	private final String address;
	private final String ws;

	StartupTimerListener(PanelLogin loginPanel, String address, String workspace) {

		this.address = address;
		this.ws = workspace;
	}

	public final void actionPerformed(ActionEvent arg0) {
		try {
			ClassFactory.getActiveObject(address);
		} catch (Exception e) {
			if (address.contains("http")) {
				ClassFactory.getActiveObject(ws).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
			} else {
				System.exit(0);
			}
		}
	}
}
