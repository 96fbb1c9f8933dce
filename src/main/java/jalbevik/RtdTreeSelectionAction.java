/*
 * Previews the series for the selected tree node, using an id taken from the node's text.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class RtdTreeSelectionAction implements ActionListener
{

    private FrmRTD rtd;


    RtdTreeSelectionAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // A tree selection is required; with none, getSelectionPath returns null and the next line
        // throws.
        TreePath tp = rtd.seriesTree.getSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tp.getLastPathComponent();
        FrmRTD.mainPanel.getTopLevelAncestor();
        // For the node text "A|B|C - text", this split gives "A|B|C", and the next line keeps the
        // last segment after a pipe, "C".
        String subID = node.toString().split(" - ",-1)[0];
        subID = subID.split("\\|",-1)[subID.split("\\|",-1).length-1];
        rtd.previewSeries(subID, "null");

    }

}
