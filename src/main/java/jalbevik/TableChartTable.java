/*
 * Read-only table of strings that fills its viewport's width when its columns fit and otherwise
 * keeps its own column widths and scrolls horizontally. getScrollableTracksViewportWidth and
 * doLayout both ask fitsParentWidth; doLayout turns resizing on only for its own pass;
 * columnMarginChanged turns a user's column drag into a new preferred width, using layingOut to
 * tell user drags from layout.
 */
package jalbevik;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

final class TableChartTable extends JTable
{
    /**
     * True only while super.doLayout runs, so width changes made by layout are not recorded as
     * user resizes.
     */
    private boolean layingOut;

    //===============================================================================
    TableChartTable(FrmTableChartFrame owner)
    {
    }
    
    //===============================================================================
    @Override
    public final boolean getScrollableTracksViewportWidth()
    {
        return fitsParentWidth();
    }

    //===============================================================================
    @Override
    public final void doLayout()
    {
        if (fitsParentWidth())
        {
            // Example: preferred width 600 in an 800-wide viewport, so columns stretch to 800; at
            // 900 the mode stays OFF and the viewport scrolls.
            autoResizeMode = JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
        }
        layingOut = true;
        super.doLayout();
        layingOut = false;
        // Reset after each pass so outside layout the mode is always OFF, which
        // columnMarginChanged checks.
        autoResizeMode = JTable.AUTO_RESIZE_OFF;
    }
    
    //===============================================================================
    private boolean fitsParentWidth()
    {
        // Needs a parent container: with none, getParent returns null and this throws
        // NullPointerException.
        if (getPreferredSize().width < getParent().getWidth())
        {
            return true;
        }
        return false;        
    }   
    
    //===============================================================================
    @Override
    public final void columnMarginChanged(ChangeEvent ev)
    {
        if (isEditing())
        {
            // Any open editor is removed before column widths change.
            removeEditor();
        }
        TableColumn resizingColumn = getTableHeader().getResizingColumn();
        // Need to do this here, before the parent's
        // layout manager calls getPreferredSize().
        if (resizingColumn != null && autoResizeMode == AUTO_RESIZE_OFF && !layingOut)
        {
            // Copying the dragged width into the preferred width makes getPreferredSize follow the
            // drag, which in turn changes the outcome of fitsParentWidth.
            resizingColumn.setPreferredWidth(resizingColumn.getWidth());
        }
        resizeAndRepaint();
    }
    
    //===============================================================================
    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return false;
    }

    //===============================================================================
    @Override       
    public final Class getColumnClass(int c)
    {
        return String.class;
    }    
}
