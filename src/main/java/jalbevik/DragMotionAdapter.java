/*
 * Moves the FrmReplaceText dialog while the mouse is dragged, shifting it by the cursor's offset
 * from the press point held in selectionStart and selectionEnd.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragMotionAdapter
extends MouseMotionAdapter {
	
	private FrmReplaceText dialog;
	
	DragMotionAdapter(FrmReplaceText dialog) {
		this.dialog = dialog;
    }
	
	 @Override
	 public final void mouseDragged(MouseEvent evt){
	         
		 // Example: pressed at (10,5), dragged to (14,8), dialog at (200,100) moves to (204,103).
		 dialog.dialog.setLocation(dialog.dialog.getLocation().x+ evt.getX()-dialog.selectionStart, dialog.dialog.getLocation().y + evt.getY()-dialog.selectionEnd);
		     
	}   
	 
}
