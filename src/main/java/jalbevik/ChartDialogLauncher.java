/*
 * Builds a borderless modal dialog holding an FrmSeriesChart with one empty data row, placed on
 * the first monitor below a 30-pixel offset scaled by menu.scale. Its size is a base of 1650 by
 * 850 multiplied by a scale from CommonMethods, and a ComponentResizer is then set up for it.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * Opens a new chart dialog
 */
final class ChartDialogLauncher implements Runnable {
    
    /** @param menu dash board menu */
    ChartDialogLauncher(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor
    
    @Override public final void run() {
       
        CColor.style="Dark";
        JDialog dialog = new JDialog();
        Point point = new Point();
        point.setLocation(CommonMethods.getMonitorPoint(0).getX(),
            CommonMethods.getMonitorPoint(0).getY()+(int)(30*menu.scale));
        dialog.setLocation(point);
        // If the placed Y differs from the monitor's Y plus 30, scaled by menu.scale, the dialog
        // is positioned relative to the menu's left panel instead.
        if((int)point.getY()!=(CommonMethods.getMonitorPointY(0)+30)*menu.scale){
           dialog.setLocationRelativeTo(menu.leftPanel);
        }
        dialog.setUndecorated(true);

        dialog.getContentPane().setLayout(null);
        dialog.toFront();
        dialog.setModal(true);

        final float scale2 = CommonMethods.getScale2(1650);
        // With scale2 of 1.0 the dialog is 1650 by 850, and the resizer below keeps the width
        // fixed while letting the height grow to 1050.
        dialog.setSize( (int) (1650 * scale2),(int) (850 * scale2));

        ArrayList<ArrayList<String>> exData = new ArrayList<>();
        exData.add(new ArrayList<String>());
        
        final FrmSeriesChart p = new FrmSeriesChart(
            dialog, null, null, null, null,
            null, null, exData, menu.currentIndex, -1, "", "", "Chart", false,
            false, 1, 12, 0);
        dialog.setContentPane(p);

        // For a modal dialog, setVisible blocks until the dialog is closed, so the lines below run
        // only after that point.
        dialog.setVisible(true);
        final ComponentResizer cr = new ComponentResizer();
        cr.setMinimumSize(new Dimension((int) (1650 * scale2), (int) (850 * scale2)));
        cr.setMaximumSize(new Dimension((int) (1650 * scale2), (int) (1050 * scale2)));
        cr.registerComponent(dialog);
        cr.setSnapSize(new Dimension((int) (10 * scale2), (int) (10 * scale2)));
        
    }//end method 
    
    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
