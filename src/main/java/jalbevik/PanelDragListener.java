package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse Drag Listener for EditBox panel
 */
final class PanelDragListener extends MouseAdapter {
	private EditBox editBox;
	
	PanelDragListener(EditBox editBox) {
		this.editBox = editBox;
	}
	
	@Override public final void mousePressed(MouseEvent mouseevent) 
	{
		// On Mouse Pressed get Mouse current x and y position
		this.editBox.spareCount = mouseevent.getX();
		this.editBox.spareIndex = mouseevent.getY();
	}
	
	
	// On Mouse Dragged 
    @Override public final void mouseDragged(MouseEvent mouseevent) 
    {
       // get dialog location then add the x and minus the xposition, same as y
      this.editBox.editDialog.setLocation((this.editBox.editDialog.getLocation().x + mouseevent.getX()) - 
					            		this.editBox.spareCount,
										(this.editBox.editDialog.getLocation().y + mouseevent.getY()) -
										this.editBox.spareIndex);
    }
}
