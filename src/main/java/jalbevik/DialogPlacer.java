/*
 * Timer callback that places a newly focused dialog. Each firing compares the focus cycle root
 * with the root given at construction; once it is a different JDialog, that dialog gets the icon
 * and a position, and the timer stops.
 */
package jalbevik;

import java.awt.Container;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.Timer;

final class DialogPlacer implements ActionListener{
	
	private int ticks;
	private DashBoard board;
	private final Container focusRoot;
	private final Image icon;
	private final Timer timer;
	
	DialogPlacer(DashBoard db,final Container root, final Image im, final Timer t) {
		this.board=db;
        this.focusRoot = root;
        this.icon = im;
        this.timer = t;
        ticks = 0;
    }
	@Override
	public final void actionPerformed(ActionEvent e) {
        final Container currentRoot = FocusManager.getCurrentManager().getCurrentFocusCycleRoot();
        // Once a new dialog has focus, give it the icon, place it near the pointer and stop polling
        if (this.focusRoot != currentRoot && currentRoot instanceof JDialog) {
            final JDialog dialog = (JDialog)currentRoot;
            dialog.setIconImage(this.icon);
            // The offset from the pointer's monitor point scales with board.scale and is truncated
            // to int: at scale 1.25, point (100,200) gives (725,575).
            dialog.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x+(int)(500f*board.scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y+(int)(300f*board.scale)));
            // Stopping here makes the placement happen once; otherwise later ticks would keep
            // moving the focused dialog.
            this.timer.stop();
        }
    }
}
