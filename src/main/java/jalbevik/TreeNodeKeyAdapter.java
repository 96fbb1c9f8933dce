/*
 * On F9 in the series tree, previews the selected node's series. The key is the last
 * pipe-separated piece of the node text before its first " - ", passed with the description
 * "null".
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeNodeKeyAdapter
extends KeyAdapter {
	
    private FrmRTD fRTD;

    TreeNodeKeyAdapter(FrmRTD p) {
        this.fRTD = p;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // F9
        if (e.getKeyCode() != 120) {
            return;
        }

        TreePath path = this.fRTD.seriesTree.getSelectionPath();
        // Needs a selection; with none, getSelectionPath returns null and this line throws.
        DefaultMutableTreeNode sel = (DefaultMutableTreeNode)path.getLastPathComponent();
      
        FrmRTD.mainPanel.getTopLevelAncestor();
        String securityDefinition = sel.toString().split(" - ", -1)[0];
        // Example: the node text "x|y|ABC - Name" gives the key "ABC".
        String serieskey = securityDefinition.split("\\|", -1)[securityDefinition.split("\\|", -1).length - 1];
        
        
        this.fRTD.previewSeries(serieskey, "null");
    }
}
