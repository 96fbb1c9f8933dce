/*
 * Read-only list model over a fixed string array, installed on the row header list for non-table
 * leaf nodes. Size is the array length, elements come back by index, and no change events are
 * fired.
 */
package jalbevik;

import javax.swing.AbstractListModel;

final class TableChartLeafListModel extends AbstractListModel
{
    private final String[] nodeList;

    //===============================================================================
    TableChartLeafListModel(TableChartTreeSelectionThread parent, String[] nodeList)
    {
        super();
        this.nodeList = nodeList;
    }

    //===============================================================================
    @Override
    public final int getSize()
    {
        return nodeList.length;
    }

    //===============================================================================
    @Override
    public final Object getElementAt(int i)
    {
        return nodeList[i];
    }
}
