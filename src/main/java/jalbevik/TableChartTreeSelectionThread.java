/*
 * Background thread that handles one tree click. For a table leaf it derives the table name and
 * node path from the node's stored key, fetches version and owner ID lists from SQLite or the web
 * service, shows owner names in the tree tooltip, then loads the versions and version 1 into the
 * frame. Any other leaf, or a folder, empties the row header list and data table. All results go
 * into fields and components of the frame reached through the mouse listener.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.util.StringJoiner;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

final class TableChartTreeSelectionThread extends Thread
{
    private TableChartTreeMouseListener owner;
    private final DefaultMutableTreeNode node;
    /**
     * Supplies the tree as source and the position where the tooltip appears.
     */
    private final MouseEvent me;

    //===============================================================================
    TableChartTreeSelectionThread(TableChartTreeMouseListener owner, DefaultMutableTreeNode node, MouseEvent me)
    {
        super();
        this.owner = owner;
        this.node = node;
        this.me = me;
    }

    //===============================================================================
    @Override
    public final void run()
    {
        if (this.node.isLeaf())
        {
            FileStore storedObject = (FileStore)this.node.getUserObject();
            String nodeKeyFull = storedObject.a.a;
            // A limit of -1 keeps trailing empty segments, so the last element is always the key's
            // final segment.
            String nodeKeyFullListSplitted[] = nodeKeyFull.split("\\|", -1);
            if (nodeKeyFull.endsWith("TABLE"))
            {
                // set table name
                this.owner.frame.tableName = this.node.toString().split(" \u2014 ", -1)[0];
                // Replaces the name taken from the node text just above. Example: key
                // "personal|Sales|Q1 — TABLE" splits into personal, Sales, "Q1 — TABLE", giving
                // table name "Q1".
                this.owner.frame.tableName = nodeKeyFullListSplitted[nodeKeyFullListSplitted.length - 1].split(" \u2014 ", -1)[0];
                
                // Only an empty title field is filled, so a title already typed survives picking
                // another table.
                if (this.owner.frame.chartTitleField.getText().equals(""))
                {
                    this.owner.frame.chartTitleField.setText(this.owner.frame.tableName);
                }
                // set node path
                StringJoiner nodePathKey = new StringJoiner("|");
                // Joins every segment but the last with "|"; in the example nodePath becomes
                // "personal|Sales".
                for (int patchKeyLoop = 0; patchKeyLoop <= nodeKeyFullListSplitted.length - 2; patchKeyLoop++)
                {
                    nodePathKey.add(nodeKeyFullListSplitted[patchKeyLoop]);
                }
                this.owner.frame.nodePath = nodePathKey.toString();
                
                String tableKey = this.owner.frame.nodePath + this.owner.frame.separator + this.owner.frame.tableName;
                // get the table's version list and owners, checking permission for the local company database
                String opVersion = "", opOwner;
                // Regex matching the literal three-character delimiter "%|!" that separates
                // entries in the version and owner strings.
                String stringSplit = new String("\\%\\|\\!");
                // Personal paths always read from SQLite with no permission check.
                if (this.owner.frame.nodePath.startsWith("personal" + "|"))
                {
                    opVersion = SQLiteAPI.opVersion(tableKey);
                    opOwner = SQLiteAPI.opOwner(tableKey);
                }
                else
                {
                    // The web service is used when no local database is set or the path lies
                    // outside the Desktop.company tree; only company paths with a local database
                    // reach the permission check.
                    if ((FrmUsersAndPermissions.local_db.equals("")) || (!this.owner.frame.nodePath.startsWith(Desktop.company + "|")))
                    {
                        // remote database
                        opVersion = WebServiceAPI.opVersion(tableKey);
                        opOwner = WebServiceAPI.opOwner(tableKey);
                    }
                    else
                    {
                        // Without permission opVersion stays empty while owners are still read,
                        // which leads to the no-permission tooltip below.
                        if (SQLiteAPI.getOpTablePermission(this.owner.frame.nodePath, this.owner.frame.tableName, false))
                        {
                            opVersion = SQLiteAPI.opVersion(tableKey);
                        }
                        opOwner = SQLiteAPI.opOwner(tableKey);
                    }
                }
                
                StringJoiner ownerNameJoiner = new StringJoiner(", ");
                // With limit -1 an empty owner string yields one empty ID.
                String ownerIDArray[] = opOwner.split(stringSplit, -1);
                String userArray[][] = WebServiceOps.getOpUserListInCompany();
                for (int ownerLoop = 0; ownerLoop <= ownerIDArray.length - 1; ownerLoop++)
                {
                    for (int userLoop = 0; userLoop <= userArray.length - 1; userLoop++)
                    {
                        // Column 3 holds the ID compared and column 1 the name added; the first
                        // match wins, unmatched IDs are skipped, names keep the owner order.
                        if (userArray[userLoop][3].equals(ownerIDArray[ownerLoop]))
                        {
                            ownerNameJoiner.add(userArray[userLoop][1]);
                            break;
                        }
                    }
                }
                System.out.println("Owner= " + ownerNameJoiner.toString());
                // An empty version string ends the thread here, leaving the version combo and data
                // table as they were.
                if (opVersion.equals(""))
                {
                    this.owner.frame.tree.setToolTipText(SQLiteAPI.getTranslate("No records shown as you do not have permission to this table (Table Owner:", Jalbevik.lang) + " " + ownerNameJoiner.toString() + ")");
                    JComponent comp = (JComponent)me.getSource();
                    MouseEvent posEvent;
                    // A synthetic MOUSE_MOVED at the click point, fed to the shared
                    // ToolTipManager, shows the new tooltip text without waiting for the pointer
                    // to move.
                    posEvent = new MouseEvent(comp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, me.getX(), me.getY(), 0, false);
                    ToolTipManager tooltipMgr = ToolTipManager.sharedInstance();
                    tooltipMgr.mouseMoved(posEvent);   
                    
                    return;
                }
                
                this.owner.frame.tree.setToolTipText("Table Owner: " + ownerNameJoiner.toString());
                JComponent comp = (JComponent)me.getSource();
                MouseEvent posEvent;
                posEvent = new MouseEvent(comp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, me.getX(), me.getY(), 0, false);
                ToolTipManager tooltipMgr = ToolTipManager.sharedInstance();
                tooltipMgr.mouseMoved(posEvent);
                
                // Versions use the same delimiter and reach the combo in the order returned.
                String[] versionList = opVersion.split(stringSplit, -1);
                this.owner.frame.loadVersions(versionList);
                
                // Version 1 loads first; the save action maps combo index 0 to this same version.
                String tablePathAndName = tableKey + this.owner.frame.separator + "table" + this.owner.frame.separator + "1";
                this.owner.frame.loadTable(tablePathAndName);                 
            }
            else
            {
                // A leaf whose key does not end with TABLE gets an empty leaf list model, no
                // selection and a zero-column table model.
                String nodeList[] = new String[0];
                int indexList[] = new int[0];
                // ListModel
                this.owner.frame.rowHeaderModel = new TableChartLeafListModel(this, nodeList);
                this.owner.frame.rowHeaderList.setModel(this.owner.frame.rowHeaderModel);
                // select list
                this.owner.frame.rowHeaderList.setSelectedIndices(indexList);
                
                String columns[] = new String[0];
                String data[][] = new String[0][];
                DefaultTableModel df = new DefaultTableModel(data, columns);
                this.owner.frame.dataTable.setModel(df);                
            }
        }
        else
        {
            String nodeList[] = new String[0];
            int indexList[] = new int[0];
            // ListModel
            this.owner.frame.rowHeaderModel = new TableChartFolderListModel(this, nodeList);
            this.owner.frame.rowHeaderList.setModel(this.owner.frame.rowHeaderModel);
            // select list
            this.owner.frame.rowHeaderList.setSelectedIndices(indexList);

            String columns[] = new String[0];
            String data[][] = new String[0][];
            DefaultTableModel df = new DefaultTableModel(data, columns);
            this.owner.frame.dataTable.setModel(df);              
        }
    }
}
