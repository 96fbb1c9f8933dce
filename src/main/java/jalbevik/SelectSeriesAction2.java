/*
 * Menu handler that selects the graphed series numbered in the clicked item's label.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class SelectSeriesAction2 implements ActionListener {

  private DashBoard board; 
  
  SelectSeriesAction2( DashBoard board){
	  this.board = board;
  }
  
  @Override
  public final  void actionPerformed(ActionEvent arg0) {
  	
	// Takes the second space-separated word minus one, so a second word of 4 gives series index 3;
	// a non-numeric word throws NumberFormatException.
	int selectedSeries = Integer.parseInt(((JMenuItem) arg0.getSource()).getText().split("\\ ", -1)[1])-1;

	this.board.selectGraphedSeries(selectedSeries); 
	
	  
	this.board.busy = false;
	
	 
  }

}
