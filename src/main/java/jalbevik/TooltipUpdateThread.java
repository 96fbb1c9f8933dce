/*
 * Background thread that gets details for a tree node and shows them as the series tree's tooltip.
 * It takes a query code from the node's FileStore description and asks WebServiceOps.getOpDetails.
 * It then sets the text and replays a mouse move so the tooltip manager shows it at once.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

final class TooltipUpdateThread
extends Thread {
	
    private FrmRTD fRTD;
    private final DefaultMutableTreeNode sel;
    private final MouseEvent e;

    TooltipUpdateThread(FrmRTD para1, DefaultMutableTreeNode para2, MouseEvent para3) {
        this.fRTD = para1;
        this.sel = para2;
        this.e = para3;
    }

    @Override
    public final void run() {	
    	
        FileStore val = (FileStore)this.sel.getUserObject();		
		String desc     = val.data.description;
		
		String[] secdef = desc.split("\\:\\:", -1);
		String delim = new String("\\|");
		
        // If the section before the first "::" has no " - ", no tooltip is set.
        if (secdef[0].indexOf(" - ") == -1) {
		    return;
		}
		
		// Example: "a|b|XYZ - Name::rest" gives the last pipe part "XYZ - Name" and then the code
		// "XYZ".
		String querycode = secdef[0].split(delim, -1)[secdef[0].split(delim, -1).length - 1];
		String[] name = querycode.split(" - ", -1);
		querycode = name[0];
		
		String response = WebServiceOps.getOpDetails("series" + "@|+" + querycode);
		
		this.fRTD.seriesTree.setToolTipText(response);
		JComponent comp = (JComponent)this.e.getSource();
		// 503 is MouseEvent.MOUSE_MOVED; the event reuses the original event's source and
		// coordinates.
		MouseEvent event = new MouseEvent(comp, 503, System.currentTimeMillis(), 0, this.e.getX(), this.e.getY(), 0, false);
		ToolTipManager.sharedInstance().mouseMoved(event);
    }
}
