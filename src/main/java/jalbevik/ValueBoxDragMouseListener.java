/*
 * Stores the press point in posX and posY, then on drag moves the owner by the offset. With the
 * owner at 50,50, press at 8,4 and a drag at 8,9, it moves to 50,55.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//ValueBox location on screen
final class ValueBoxDragMouseListener extends MouseAdapter {
	
	private ValueBox b;

	ValueBoxDragMouseListener(ValueBox b) {
		this.b = b;
	}

	@Override
	public final void mousePressed(MouseEvent e) {			
		b.posX = e.getX();
		b.posY = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {

	
			b.owner.setLocation(
					b.owner.getLocation().x + e.getX() - b.posX,
					b.owner.getLocation().y + e.getY() - b.posY);
	}

}
