package jalbevik;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Content pane of the dashboard bar (Desktop.menuFrame). Its first component is the DashBoardMenu of the
 * user's dashboards, which Desktop reaches as menuFrame.getContentPane().getComponent(0).
 */
final class MainPanel extends JPanel {

	MainPanel(JFrame frame) {
		super(new BorderLayout());
		add(new DashBoardMenu(frame, Desktop.dashboards), BorderLayout.CENTER);
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, CColor.colorBG4));
	}
}
