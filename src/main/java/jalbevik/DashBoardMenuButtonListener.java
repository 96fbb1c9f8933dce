package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Clasa listener runs associated with DashBoard button
 */
final class DashBoardMenuButtonListener extends MouseAdapter{

    /** @param menu 
     * @param button butonul pe care se deschide meniul */    
    DashBoardMenuButtonListener(
        DashBoardMenu menu, JButton button) {

        this.menu = menu;
        this.button = button;
    }//end method
    
    @Override public final void mouseClicked(final MouseEvent e) {
        /*deschide meniul sub butonul button*/
        menu.overflowMenu.show(
            e.getComponent(), 4,1 + button.getHeight());
    }//end mouseClicked
    
    @Override public final void mouseEntered(final MouseEvent e) {
        /*evidentiaza butonul cand mouse-ul intra*/
        button.setBackground(CColor.colorBG2.brighter().brighter());
    }//end mouseEntered

    @Override public final void mouseExited(final MouseEvent e) {
        /*mouse-ul paraseste butonul*/
        button.setBackground(CColor.colorBG2);
    }//end mouseExited

    /* attributes for listener for mode selection buttons */
    
    /** Menu where the button is located */
    private DashBoardMenu menu;
    
    /** Button where the listener will run */
    private final JButton button;
    
}//end class
