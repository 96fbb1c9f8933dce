/*
 * Toggles the login dialog between a narrow and a wide size when the Network label is clicked,
 * flips the label's arrows to match, and brightens the label on hover and darkens it on exit.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NetworkLabelMouseListener extends MouseAdapter {
	private PanelLogin loginPanel = null;

	NetworkLabelMouseListener(PanelLogin loginPanel) {
		this.loginPanel = loginPanel;
	}

	public final void mouseClicked(MouseEvent arg0) {
		System.out.println(PanelLogin.loginDialog.getSize());
		
		// The label's current suffix decides the direction. ">>" widens the dialog to 1020 by 620
		// scaled pixels, and anything else narrows it to 700 by 620; at scale 1.5 the wide size is
		// 1530 by 930.
		if(loginPanel.networkLabel.getText().equals((String)SQLiteAPI.getTranslate("Network", Jalbevik.lang)+" >>")) {
			PanelLogin.loginDialog.setSize((int)(1020*loginPanel.scale),(int)(620*loginPanel.scale));
			loginPanel.networkLabel.setText((String)SQLiteAPI.getTranslate("Network", Jalbevik.lang)+" <<");
		} else {
			PanelLogin.loginDialog.setSize((int)(700*loginPanel.scale),(int)(620*loginPanel.scale));
			loginPanel.networkLabel.setText((String)SQLiteAPI.getTranslate("Network", Jalbevik.lang)+" >>");
		}
	}

	public final void mouseEntered(MouseEvent arg0) {
		loginPanel.networkLabel.setForeground(loginPanel.networkLabel.getForeground().brighter());
	}

	public final void mouseExited(MouseEvent arg0) {
		loginPanel.networkLabel.setForeground(loginPanel.networkLabel.getForeground().darker());
	}
}
