/*
 * Read-only list model over a fixed string array for the table chart frame: size is the array
 * length and getElementAt indexes straight into it, so an out-of-range index throws.
 */
package jalbevik;

import javax.swing.AbstractListModel;

final class TableChartListModel extends AbstractListModel
{
    private final String[] items;

    //===============================================================================
    TableChartListModel(FrmTableChartFrame owner, String items[])
    {
        super();
        this.items = items;
    }

    //===============================================================================
    @Override
    public final int getSize()
    {
        return this.items.length;
    }

    //===============================================================================
    @Override
    public final Object getElementAt(int i)
    {
        return this.items[i];
    }
}
