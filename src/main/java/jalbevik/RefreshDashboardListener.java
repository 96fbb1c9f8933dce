package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshDashboardListener implements ActionListener {

    /** 
     * @param menu dash board menu 
     **/
    RefreshDashboardListener(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor
    
    @Override public final void actionPerformed(final ActionEvent e) {
        /*Reload the current dashboard*/
        Desktop.refreshDashBoard(menu.currentIndex);
    }//end method
    
    /** Dash board menu */
    private DashBoardMenu menu;
  
}//end class
