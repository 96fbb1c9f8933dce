package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashBoardFourthActionListener implements ActionListener {

    /** 
     * @param menu dash board menu 
     **/
    DashBoardFourthActionListener(
        final DashBoardMenu menu) {
        
        this.menu = menu;
    }//end constructor

    @Override public final void actionPerformed(
        final ActionEvent e) {

        menu.openTableChart();
        
    }//end actionPerformed

    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
