/*
 * Records the press position in the dialog's selectionStart (x) and selectionEnd (y). On drag it
 * moves the dialog by the cursor's offset from that point, so the grabbed spot stays under the
 * cursor.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DragMouseAdapter
extends MouseAdapter {
	
	private FrmReplaceText dialog;
	
	DragMouseAdapter(FrmReplaceText dialog) {
		this.dialog = dialog;
    }
	
	@Override
	public final void mousePressed(MouseEvent e){
         
		dialog.selectionStart = e.getX();
		dialog.selectionEnd = e.getY();
	   
	}
	 
	/**
	 * Swing only delivers this event if the adapter is also added as a mouse motion listener.
	 */
	@Override
	public final void mouseDragged(MouseEvent e){
	         
		 dialog.dialog.setLocation(dialog.dialog.getLocation().x+ e.getX()-dialog.selectionStart, dialog.dialog.getLocation().y + e.getY()-dialog.selectionEnd);
		     
	} 
}
