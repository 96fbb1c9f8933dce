/*
 * Mouse listener that records where a press lands on the board. The press X goes into lastX and
 * the press Y into columnCount. When hoveringLegend is set, the legend annotation's X and Y are
 * also copied into marginTop and marginBottom. The other mouse callbacks do nothing.
 */
package jalbevik;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class DashBoardMouseListener implements MouseListener {
	 
    private DashBoard board; 
    
	DashBoardMouseListener(DashBoard board2){
	
		this.board =  board2; 
	
	}
	 
	@Override
	public final void mouseClicked(MouseEvent arg0) {
		
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {

		Component c = arg0.getComponent();
		c.getCursor();
		
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		// Both coordinates are in the pressed component's own pixel space, as MouseEvent reports
		// them.
		this.board.lastX = (int) (arg0.getX()); 
        this.board.columnCount =  (int)(arg0.getY());
        
        if(this.board.hoveringLegend == true) {
           
        	this.board.marginTop = this.board.legendAnnotation.getX(); 
        	this.board.marginBottom = this.board.legendAnnotation.getY(); 
        	
        			
        }
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) {
		 
	}

}
