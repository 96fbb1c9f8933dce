/*
 * Opens or re-shows a borderless, resizable utility window holding the live data view, and toggles
 * a window between saved bounds and a screen's usable area. runSonas reads and fills the static
 * frames list, so repeat calls reuse the window rather than build another. maximiseChart2 stores
 * the pre-maximise bounds in the given BrowserPanel so that the next call can restore them. Every
 * pixel size is multiplied by scale.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.swing.JFrame;

public class SonasDataApp {
	private static String parentDir = CommonMethods.getCurr() + "/files/";
	static float scale = CommonMethods.getScale();
	/**
	 * Frames opened by runSonas, kept across calls; entry 0 is the one whose browser and location
	 * get checked.
	 */
	static List frames = new ArrayList();

	public void runSonas(boolean reload) {

		JFrame frame;
		ComponentResizer resizer;
		Dimension minimumSize;
		Point newLocation;
        System.setProperty("jxbrowser.chromium.dir", "sonaslive");
		WebServiceAPI.loginToken();
		Timer timer = new Timer();

		// Existing frames are disposed when the first frame's browser has left the expected page,
		// so the next block builds a fresh one.
		if (frames.size() != 0) {
			SonasDataLive chromiumBrowser = ((SonasDataLive) ((JFrame) frames.get(0)).getContentPane().getComponent(0));
			if (!chromiumBrowser.browser.getURL().equals("https://oil-data-stream.lovable.app/")) {
				for (int i = 0; i <= frames.size() - 1; i++) {
					((JFrame) frames.get(i)).dispose();
					frames.remove(i);
				}
			}
		}

		if (frames.size() == 0) {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gs = ge.getScreenDevices();
			frame = new JFrame(gs[0].getDefaultConfiguration());
			Point location = new Point(0, 0);
			frame.setLocation(location);
			// At scale 1.5 this is 1800x1200, but pack() below then resizes the frame to its
			// content's preferred size.
			frame.setSize((int) (1200 * scale), (int) (800 * scale));
			frame.setUndecorated(true);
			frame.setVisible(true);
			frames.add(frame);


			resizer = new ComponentResizer();
			minimumSize = new Dimension((int) (200 * scale), (int) (150 * scale));
			resizer.setMinimumSize(minimumSize);
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int) (10 * scale), (int) (10 * scale)));

			frame.setContentPane(new MaximisePanel(frame));
			frame.setType(Window.Type.UTILITY);
			frame.pack();
			frame.toFront();

		} else {
			// A frame still at x 0 sits where it was first placed, so it is moved to monitor 0's
			// point, 30 scaled pixels lower, and given the default size.
			if (((JFrame) frames.get(0)).getLocation().getX() == 0) {
				newLocation = new Point();
				newLocation.setLocation(CommonMethods.getMonitorPoint(0).getX(),
						(int) ((CommonMethods.getMonitorPoint(0).getY() + 30) * scale));
				((JFrame) frames.get(0)).setLocation(newLocation);
				((JFrame) frames.get(0)).setSize((int) (1200 * scale), (int) (800 * scale));
			}
			Desktop.minimiseAll();
			for (int i = 0; i <= frames.size() - 1; i++) {
				((JFrame) frames.get(i)).setVisible(true);
				((JFrame) frames.get(i)).toFront();
			}

		}

	}

	public static void maximiseChart2(JFrame frame, BrowserPanel panel) {

		int monitor = CommonMethods.getMonitor();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gs[monitor].getDefaultConfiguration());
		int bottom = insets.bottom;
		int top = insets.top;
		int left = insets.left;
		int right = insets.right;
		int w = gs[monitor].getDefaultConfiguration().getBounds().width - (int) (right * scale) - (int) (left * scale);
		int h = gs[monitor].getDefaultConfiguration().getBounds().height - (int) (bottom * scale) - (int) (top * scale);
		int x = gs[monitor].getDefaultConfiguration().getBounds().x + (int) (left * scale);
		int y = gs[monitor].getDefaultConfiguration().getBounds().y + (int) (top * scale);

		if (CommonMethods.getMonitor() == monitor) {
			// A 30-pixel scaled strip is kept free at the top: a 1920x1080 screen with a 40-pixel
			// bottom inset at scale 1 gives 1920x1010 at y 30.
			h = h - (int) (30 * scale);
			y = gs[monitor].getDefaultConfiguration().getBounds().y + (int) (top * scale) + (int) (30 * scale);
		}

		// A frame already at exactly the usable size counts as maximised and gets its saved bounds
		// back; otherwise its current bounds are saved first so a later call can undo this.
		if (frame.getSize().equals(new Dimension(w, h))) {
			frame.setLocation(panel.oldX, panel.oldY);
			frame.setSize(new Dimension(panel.oldW, panel.oldH));
		} else {
			panel.oldX = frame.getX();
			panel.oldY = frame.getY();
			panel.oldW = frame.getWidth();
			panel.oldH = frame.getHeight();

			frame.setLocation(x, y);
			frame.setSize(new Dimension(w, h));
		}

		frame.toFront();
	}

	public static void setLocations(JFrame frame, int x, int y) {
		
		// Moves the component of the BrowserPanel at content-pane index 1 by the given offsets,
		// relative to where it is now.
		BrowserPanel bp = ((BrowserPanel) frame.getContentPane().getComponent(1));
		bp.component.setLocation(bp.component.getLocation().x + x, bp.component.getLocation().y + y);
	}

}
