package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for dash board menu
 */
final class DashBoardFirstActionListener implements ActionListener {
    
    /** @param menu menu */
    DashBoardFirstActionListener(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor
    
    @Override public final void actionPerformed(final ActionEvent e) {
        
        menu.scheduleDashBoardTask();
        
    }//end method
 
    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
