package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

//create a drag forwarder
//to pass mouse motion commands to the parent panel
//from the toggle button
final class ToggleDragForwarder extends MouseAdapter {

	private final JToggleButton tbut;

	ToggleDragForwarder(DashBoardMenu dashBoardMenu, JToggleButton tbut2) {
		this.tbut = tbut2;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {

		if (this.tbut.getParent() != null) {

			MouseMotionListener listeners[] = null;
			if (this.tbut.getParent() instanceof JPanel) {
				listeners = this.tbut.getParent().getParent().getMouseMotionListeners();
			} else {
				listeners = this.tbut.getParent().getMouseMotionListeners();
			}
			for (MouseMotionListener msc : listeners) {
				msc.mouseDragged(e);
			}
		}

	}

}
