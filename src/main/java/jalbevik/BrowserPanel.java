package jalbevik;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title bar of the Sonas live window: dragging it moves the window and a
 * double-click maximises it or returns it to its former bounds.
 */
public class BrowserPanel extends JPanel {

	float scale = SonasDataApp.scale;
	// the window moved by a drag of the bar
	Component component;
	// bounds of the window before it was maximised
	int oldX;
	int oldY;
	int oldW;
	int oldH;

	public BrowserPanel(JFrame frame) {
		component = frame;

		setLayout(new BorderLayout());
		setBackground(CColor.colorBG7);
		setPreferredSize(new Dimension((int) (200 * scale), (int) (20 * scale)));

		JLabel title = new JLabel(" Sonas Live");
		title.setForeground(CColor.colorFG);
		title.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		add(title, BorderLayout.WEST);

		BrowserPanelMouseListener listener = new BrowserPanelMouseListener(this, frame);
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}
}
