/*
 * Drags the edit box's dialog with the mouse, subtracting the edit box's spareCount and spareIndex
 * as the x and y grab offsets from the new position.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class PanelDragMotionListener extends MouseMotionAdapter {
	private EditBox editBox;
	
	PanelDragMotionListener(EditBox editBox) {
		this.editBox = editBox;
	}
	
   @Override public final void mouseDragged(MouseEvent mouseevent) {
       this.editBox.editDialog.setLocation((this.editBox.editDialog.getLocation().x + mouseevent.getX()) - 
					            		this.editBox.spareCount,
										(this.editBox.editDialog.getLocation().y + mouseevent.getY()) -
										this.editBox.spareIndex);
	}
}
