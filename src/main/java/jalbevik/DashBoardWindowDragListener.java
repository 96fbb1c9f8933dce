package jalbevik;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Drag window and set modes according to positioning for each monitor.
 */
final class DashBoardWindowDragListener extends MouseAdapter{
    
    /** @param menu 
     * glisarea ferestrei de dashboard la prinderea cu mouse*/
    private DashBoardWindowDragListener(final DashBoardMenu menu){
        this.menu = menu;
    }//end constructor

    /** Package access constructor used by the dash board menu */
    DashBoardWindowDragListener(final DashBoardMenu menu, final byte marker){
        this(menu);
    }//end constructor
    
    @Override public final void mousePressed(final MouseEvent e) {
        /*Retine pozitia mouse-ului la apasare*/
        menu.spareCount = e.getX();
        menu.spareLimit = e.getY();
    }//end mousePressed 
    
    @Override public final void mouseClicked(final MouseEvent e){
        /*This is for double click fullscreen*/
        if (e.getClickCount() == 2){
            /*Set new window size on two clicks*/
            final GraphicsDevice gd = 
                menu.frame.getGraphicsConfiguration().getDevice();
            final int width = gd.getConfigurations()[0].getBounds().width;
            final int X = gd.getConfigurations()[0].getBounds().x;
            final int Y = gd.getConfigurations()[0].getBounds().y;
            menu.frame.setSize(width, menu.frame.getHeight());
            menu.frame.setLocation(X, Y);
        }
    }//end mouseClicked

    @Override public final void mouseReleased(final MouseEvent e) {
       /*Refresh at mouse release*/
       menu.frame.revalidate();
       menu.frame.repaint();
    }//end mouseReleased
      
    @Override public final void mouseDragged(final MouseEvent e) {
       /*Muta fereastra odata cu mouse-ul*/
       menu.frame.setLocation(menu.frame.getLocation().x + e.getX() - 
           menu.spareCount, menu.frame.getLocation().y + e.getY()-
           menu.spareLimit);

        final GraphicsEnvironment ge = 
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        final GraphicsDevice[] gs = ge.getScreenDevices();
        int mon = CommonMethods.getMonitor();
        int top;
        int left;
        int right;
        
        try {
            top = Toolkit.getDefaultToolkit().getScreenInsets(
                gs[mon].getDefaultConfiguration()).top;
            left = Toolkit.getDefaultToolkit().getScreenInsets(
                gs[mon].getDefaultConfiguration()).left;
            right = Toolkit.getDefaultToolkit().getScreenInsets(
                gs[mon].getDefaultConfiguration()).right;
        } catch (Exception err) {
            mon = 0;
            top = (int) (Toolkit.getDefaultToolkit().getScreenInsets(
                gs[0].getDefaultConfiguration()).top );
            left = Toolkit.getDefaultToolkit().getScreenInsets(
                gs[0].getDefaultConfiguration()).left;
            right = Toolkit.getDefaultToolkit().getScreenInsets(
                gs[0].getDefaultConfiguration()).right;
        }

        int w = (int) ((int) ((
                gs[mon].getDefaultConfiguration().getBounds().width) - 
                ((int) (left  * menu.scale) + (int) (right * menu.scale))) * 
                    0.9);
        int a = (int) (left  * menu.scale) + 
            gs[mon].getDefaultConfiguration().getBounds().x;
        int b = (int) (top * menu.scale) + 
            gs[mon].getDefaultConfiguration().getBounds().y;
        if (menu.frame.getLocation().y <= b &&  
            menu.frame.getLocation().y >= b - 50) {
            /*Snap the window to the top of the screen, remembering its width*/
            if ((int) menu.frame.getSize().getWidth() != w) {
                menu.maxHeight = (int) menu.frame.getSize().getWidth();
            }
            menu.frame.setSize(w,menu.frame.getHeight());
            menu.frame.setLocation(a, b);
            menu.frame.revalidate();
            menu.dirty = true;
        } else {
            if (menu.dirty) {
                /*Restore the remembered width*/
                menu.dirty = false;
                menu.frame.setSize(menu.maxHeight, menu.frame.getHeight());
                menu.frame.revalidate();
            }
        }
        /*Refresh*/
        menu.rearrangeDash();
    }//end mouseDragged
   
    /** Menu for the DashBoards */
    private DashBoardMenu menu;
    
}//end class
