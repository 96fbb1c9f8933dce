/*
 * Renames the current dashboard. The last segment of its stored path is decoded into a display
 * name and offered in an input box, then checked case-insensitively against every open dashboard's
 * name. On success the new name is written to the matching tab, the menu's list, the desktop file
 * name and the saved copy, and the service entry under the old path is deleted afterwards.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JToggleButton;

final class RenameDashboardListener implements ActionListener {

    /** 
     * @param menu dash board menu 
     **/
    RenameDashboardListener(final DashBoardMenu menu) {
        this.menu = menu;
    }//end constructor
    
    /**
     * fil is the directory part of entry 0, cut at its first dot: for "dash/sales.dat" the text
     * before the dot is "dash/sales", its last slash segment is "sales", and removing that many
     * characters from the end leaves "dash/".
     */
    @Override public final void actionPerformed(final ActionEvent e) {
        /*redenumeste dashboardul curent*/
        String fil = ((ArrayList<String>) menu.dashboards.get(
            menu.currentIndex)).get(0).split("\\.", -1)[0].substring(
            0,((ArrayList<String>) menu.dashboards.get(
            menu.currentIndex)).get(0).split("\\.", -1)[0].length() -
            (((ArrayList<String>) menu.dashboards.get(
            menu.currentIndex)).get(0).split("\\.", -1)[0].split("\\/", -1)[
                ((ArrayList<String>) menu.dashboards.get(
                menu.currentIndex)).get(0).split("\\.", -1)[0].split("\\/", 
                -1).length - 1]).length());
        // fname takes that last segment and turns the %5C, %2F and %2E escapes back into
        // backslash, slash and dot, so "dash/my%2Eboard.dat" shows as "my.board".
        String fname =((ArrayList<String>) menu.dashboards.get(
            menu.currentIndex)).get(0).split("\\.", -1)[0].split("\\/", -1)[
            ((ArrayList<String>) menu.dashboards.get(
            menu.currentIndex)).get(0).split("\\.", -1)[0].split("\\/", 
            -1).length - 1].replace("%5C", "\\").replace("%2F", "/").replace(
            "%2E", ".");
        
        final InputBox ip = new InputBox(
            new JDialog(), MouseInfo.getPointerInfo().getLocation(),
            SQLiteAPI.getTranslate(
            "Rename Dashboard", Jalbevik.lang), 
            "    " + SQLiteAPI.getTranslate(
            "Dashboard Name", Jalbevik.lang), fname);     
        
        // A null value from the input box ends the method with nothing changed.
        final String op = ip.getSelectionValue();
        if (op != null) {
            boolean uniq = true;
            // The loop includes the current dashboard, so a name equal to its own, even with
            // different letter case, is reported as a duplicate.
            for (int i = 0; i <= menu.dashboards.size() - 1; i++) {
                final String f =((ArrayList<String>) menu.dashboards.get(
                    i)).get(0).split("\\.", -1)[0].split("\\/", -1)[((
                    ArrayList<String>) menu.dashboards.get(i)).get(0
                        ).split("\\.", -1)[0].split("\\/", -1).length - 1
                            ].replace("%5C", "\\").replace("%2F", "/").replace(
                    "%2E", ".");
                if (f.toLowerCase().equals(op.toLowerCase())) {
                        uniq = false;
                    new MsgBox(new JDialog(),
                        MouseInfo.getPointerInfo().getLocation(),
                        SQLiteAPI.getTranslate(
                        "Duplicate Dashboard", Jalbevik.lang),
                        SQLiteAPI.getTranslate(
                        "The dashboard is already opened.", Jalbevik.lang)
                        + "\n" + SQLiteAPI.getTranslate(
                        "Please choose another name.", Jalbevik.lang), 
                        true, 250, 250);
                    break;
                }
            }
            if (uniq) {
                for (int i = 0; i <= menu.buttonPanel.getComponentCount() - 1; i++) {
                    if (menu.currentIndex ==  Integer.parseInt(
                        menu.buttonPanel.getComponent(i).getName())) {
                        ((JToggleButton) menu.buttonPanel.getComponent(i)).setText(
                            op);
                        // the service keeps a dashboard under its path: saved under the new one, the old one goes
                        String oldId = WebServiceOps.getOpGetDashboardID(((ArrayList<String>) menu.dashboards.get(menu.currentIndex)).get(0));
                        ((ArrayList<String>) menu.dashboards.get(
                            menu.currentIndex)).set(0, op);
                        // The new file name escapes the typed name the opposite way and wraps it
                        // in fil and ".dat", e.g. "a/b" becomes "dash/a%2Fb.dat"; the old ID was
                        // read before entry 0 was replaced because the lookup takes that entry.
                        Desktop.renameDashboard(menu.currentIndex, fil + op.replace(
                            "\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat");
                        Desktop.saveDashboard(menu.currentIndex, ((ArrayList<String>) menu.dashboards.get(menu.currentIndex)).get(0));
                        // The old service entry is deleted only after the new copy is saved.
                        WebServiceAPI.opDeleteUserDashboard(oldId);
                        break;
                    }
                }
            }
        }
        
    }//end method
    
    /** Dash board menu */
    private DashBoardMenu menu;
    
}//end class
