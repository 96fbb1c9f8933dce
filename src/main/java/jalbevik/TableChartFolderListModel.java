/*
 * Read-only list model over a fixed string array, installed on the row header list when a folder
 * node is selected in the tree. Size is the array length, elements come back by index, and it
 * never fires change events.
 */
package jalbevik;

import javax.swing.AbstractListModel;

final class TableChartFolderListModel extends AbstractListModel
{
    private final String[] nodeList;

    //===============================================================================
    TableChartFolderListModel(TableChartTreeSelectionThread parent, String[] nodeList)
    {
        super();
        this.nodeList = nodeList;
    }

    //===============================================================================
    @Override
    public final int getSize()
    {
        return this.nodeList.length;
    }

    //===============================================================================
    @Override
    public final Object getElementAt(int i)
    {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return this.nodeList[i];
    }
}
