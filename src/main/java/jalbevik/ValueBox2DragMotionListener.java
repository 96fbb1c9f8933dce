/*
 * While dragging, moves the ValueBox2's owner by the pointer's offset from the anchor stored on
 * press, which keeps the grabbed point under the cursor.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ValueBox2DragMotionListener extends MouseMotionAdapter {

	private ValueBox2 b;

	ValueBox2DragMotionListener(ValueBox2 b) {
		this.b = b;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
			b.owner.setLocation(b.owner.getLocation().x + e.getX() - b.anchorX,
				b.owner.getLocation().y + e.getY() - b.anchorY);
	}

}
