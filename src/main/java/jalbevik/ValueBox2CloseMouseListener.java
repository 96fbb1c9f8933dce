/*
 * On mouse release, clears both ValueBox2 spinners, switches the look and feel to Metal, then
 * disposes the box's owner.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//ValueBox2 action to close
final class ValueBox2CloseMouseListener extends MouseAdapter {
	
	private ValueBox2 b;
	
	ValueBox2CloseMouseListener(ValueBox2 b) {
		this.b = b;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		b.upperSpinner = null;
		b.lowerSpinner = null;
		CommonMethods.setLookFeel("Metal");
		this.b.owner.dispose();
	}
	
}
