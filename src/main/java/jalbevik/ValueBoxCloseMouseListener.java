/*
 * On mouse release, clears the ValueBox spinner, switches the look and feel to Metal, and disposes
 * the owner.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//ValueBox action to close
final class ValueBoxCloseMouseListener extends MouseAdapter {
	
	private ValueBox box;
	
	ValueBoxCloseMouseListener(ValueBox f) {
		this.box = f;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		box.spinner = null;
		CommonMethods.setLookFeel("Metal");
		this.box.owner.dispose();
	}
	
}
