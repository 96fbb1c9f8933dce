/*
 * Repaints the FrmSPGlobal gradient pane on every mouse move or drag over the watched component.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RepaintMouseMotionListener2
implements MouseMotionListener {
	
	private FrmSPGlobal spp;
	
	RepaintMouseMotionListener2(FrmSPGlobal spp){
    	this.spp = spp;
    }
	
	@Override
	public final void mouseDragged(MouseEvent e){
	    
		// Drags are handled too, because mouseMoved is not called while a button is held.
		this.spp.gradientPane.repaint();
	        
	}
  	
 	@Override
 	public final void mouseMoved(MouseEvent e) {
   	 	
 		this.spp.gradientPane.repaint();
   	 
  	}
	
}
