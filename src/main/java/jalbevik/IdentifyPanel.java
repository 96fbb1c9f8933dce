package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

// The "Identify" button of the arrange dialog (ChartArrangePanel): shows the number of a monitor
// in big digits in the middle of that monitor for a few seconds.
final class IdentifyPanel extends JPanel {

	IdentifyPanel(String monitorNumber, float scale) {
		this.setLayout(new BorderLayout());
		this.setBackground(CColor.colorBG2);
		this.setBorder(new LineBorder(CColor.colorBG4, 2));
		JLabel numberLabel = new JLabel(monitorNumber, SwingConstants.CENTER);
		numberLabel.setForeground(CColor.colorFG);
		numberLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 150), scale));
		this.add(numberLabel, BorderLayout.CENTER);
	}

	// args[0]: the monitor number, 1 for the first screen device
	static void main(String[] args) {
		int monitor = Integer.parseInt(args[0]);
		GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getScreenDevices()[monitor - 1].getDefaultConfiguration();
		Rectangle bounds = config.getBounds();
		float scale = CommonMethods.getScale();
		int size = (int) (250 * scale);

		JFrame frame = new JFrame(config);
		frame.setUndecorated(true);
		frame.setAlwaysOnTop(true);
		frame.setContentPane(new IdentifyPanel(args[0], scale));
		frame.setSize(size, size);
		frame.setLocation(bounds.x + (bounds.width - size) / 2, bounds.y + (bounds.height - size) / 2);
		frame.setVisible(true);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		frame.dispose();
	}
}
