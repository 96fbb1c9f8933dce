/*
 * Mouse handler for the frame's tree that, on any click, starts a new
 * TableChartTreeSelectionThread for the currently selected node, passing itself for access to the
 * frame and the click event for tooltip placement.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TableChartTreeMouseListener extends MouseAdapter
{
    /**
     * Package-visible so the selection thread reaches the frame through this listener.
     */
    FrmTableChartFrame frame;

    //===============================================================================
    TableChartTreeMouseListener(FrmTableChartFrame frame)
    {
        super();
        this.frame = frame;
    }

    //===============================================================================
    @Override
    public final void mouseClicked(MouseEvent me)
    {
        // Get current tree selection
        TreePath tp = this.frame.tree.getSelectionPath();
        // A click with nothing selected starts no thread; a click on the already selected node
        // starts a new one.
        if (tp != null)
        {            
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
            TableChartTreeSelectionThread treeSelectionThread = new TableChartTreeSelectionThread(this, selectedNode, me);
            treeSelectionThread.start();                                         
        }
    }
}
