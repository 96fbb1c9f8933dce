package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for DashBoard menu
 */
final class DashBoardSecondActionListener implements ActionListener{
    
    /** 
     * @param menu dash board menu 
     **/
    DashBoardSecondActionListener(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor
    
    @Override public final void actionPerformed(final ActionEvent e) {
        
        menu.openLiveOtcChart();
      
    }//end method
    
    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
