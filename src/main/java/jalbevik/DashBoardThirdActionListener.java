package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for dash board menu
 */
final class DashBoardThirdActionListener implements ActionListener {

    /** 
     * @param menu dash board menu 
     **/
    DashBoardThirdActionListener(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor

    @Override public final void actionPerformed(final ActionEvent e) {

        menu.openLiveOtcList();
    }//end actionPerformed

    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
