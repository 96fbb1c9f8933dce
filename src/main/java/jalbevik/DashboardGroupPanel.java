/*
 * Builds the dashboard group panel. The record form for the given option and id fills the centre,
 * a title bar with the translated "Dashboard Group" heading sits on top, and a 3-pixel matte
 * border frames the panel.
 */
package jalbevik;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

final class DashboardGroupPanel extends JPanel {
	public DashboardGroupPanel(FrmDashboardMain dashboardMainFrame, JDialog d, String option, String id) {
	    super();

	    setLayout(new BorderLayout());

	    FrmUserDashboardGroup recordPanel = new FrmUserDashboardGroup(d, option, id);

	    add(recordPanel, BorderLayout.CENTER);

	    // The title bar is stored in the main frame's dialog field, replacing whatever that field
	    // held before.
	    dashboardMainFrame.dialog = new DialogPanel(d, SQLiteAPI.getTranslate("Dashboard Group", Jalbevik.lang) + " ");
	    add(dashboardMainFrame.dialog, BorderLayout.PAGE_START);

	    setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
	}
}
