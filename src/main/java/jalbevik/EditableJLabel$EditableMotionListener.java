/*
 * Moves charts while the mouse drags over an `EditableJLabel` text field, using the press point
 * stored in the BorderPanel by `mousePressed`.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditableJLabel$EditableMotionListener implements MouseMotionListener {
	private EditableJLabel parent;
	
	public EditableJLabel$EditableMotionListener(EditableJLabel p) {
		parent = p;
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		JPanel jpanel = (JPanel) parent.label.getParent().getParent().getParent().getParent().getParent();
		BorderPanel bordP =(BorderPanel) jpanel.getComponent(1);
		
		// right-drag moves charts through Desktop, a left drag moves only this frame
		if (SwingUtilities.isRightMouseButton(e)) {
			int id = ((DashBoard)(((JPanel)parent.label.getParent().getParent().getParent().getParent().getParent()).getComponent(0))).dashBoardId;
			Desktop.setLocations(id,e.getX() - bordP.width , e.getY() - bordP.height);
		} else {
			// Event coordinates are relative to the field, which moves along with the frame, so
			// each event shifts the frame by its offset from the press point. For example,
			// pressing at (5,5) and dragging to (12,8) moves the frame by (7,3).
			bordP.frame.setLocation(bordP.frame.getLocation().x + e.getX() - bordP.width, bordP.frame.getLocation().y + e.getY() - bordP.height);
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		
	}
}
