/*
 * Menu handler that selects the graphed column named in the clicked item's label.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class SelectColumnAction implements ActionListener {

	private DashBoard board; 
	
	SelectColumnAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		int selectedColumn;
		  // The label's second space-separated word is a one-based number, so a second word of 3
		  // gives index 2; a missing or non-numeric word throws.
		  selectedColumn = Integer.parseInt(((JMenuItem) arg0.getSource()).getText().split("\\ ", -1)[1])-1;

		  this.board.selectGraphedColumn(selectedColumn);

		  
		  this.board.busy = false;
		
		 
		
	}

}
