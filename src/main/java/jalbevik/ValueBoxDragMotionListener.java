/*
 * While dragging, shifts the ValueBox's owner by the pointer's offset from posX and posY, which a
 * press must set first.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ValueBoxDragMotionListener extends MouseMotionAdapter {

	private ValueBox b;

	ValueBoxDragMotionListener(ValueBox b) {
		this.b = b;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		
	
		b.owner.setLocation(b.owner.getLocation().x + e.getX() - b.posX,
				b.owner.getLocation().y + e.getY() - b.posY);
	}

}
