/*
 * Loads one dashboard on a background thread. It takes the id (element 0) and the name (element 2)
 * of the dashboard entry at index and calls Desktop.loadDashboard with false.
 */
package jalbevik;

import java.util.ArrayList;

final class DashboardLoadThread extends Thread {
    
	private final int index;
    
    

    DashboardLoadThread(int n) {
        
        this.index = n;
    }

    @Override
    public final void run() {
        String dashid = (String) ((ArrayList<?>) Desktop.dashboards.get(this.index)).get(0);
        String dashname = (String) ((ArrayList<?>) Desktop.dashboards.get(this.index)).get(2);
        
        Desktop.loadDashboard(dashid, dashname, false);
    }
}
