package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

// Drags the Sonas live window by its title bar; a double-click maximises it
final class BrowserPanelMouseListener extends MouseAdapter {

	private BrowserPanel panel;
	private final JFrame frame;
	// mouse position inside the bar when the drag started
	private int pressX;
	private int pressY;

	BrowserPanelMouseListener(BrowserPanel panel, JFrame frame) {
		this.panel = panel;
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			SonasDataApp.maximiseChart2(frame, panel);
		}
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		pressX = e.getX();
		pressY = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		SonasDataApp.setLocations(frame, e.getX() - pressX, e.getY() - pressY);
	}
}
