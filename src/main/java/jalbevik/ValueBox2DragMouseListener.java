/*
 * Stores the press point as the anchor and, on drag, moves the owner by the pointer's offset from
 * it. With the owner at 100,100, anchor 10,5 and a drag at 14,5, the owner goes to 104,100.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//ValueBox2 location on screen
final class ValueBox2DragMouseListener extends MouseAdapter {
	
	private ValueBox2 b;

	ValueBox2DragMouseListener(ValueBox2 b) {
		this.b = b;
	}

	@Override
	public final void mousePressed(MouseEvent e) {			
		b.anchorX = e.getX();
		b.anchorY = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		b.owner.setLocation(
					b.owner.getLocation().x + e.getX() - b.anchorX,
					b.owner.getLocation().y + e.getY() - b.anchorY);
	}

}
