/*
 * Read-only list model over a fixed string array. Its size is the array length, and it fires no
 * change events.
 */
package jalbevik;

import javax.swing.AbstractListModel;

final class LabelListModel extends AbstractListModel {
    private final String[] items;
    
    LabelListModel(final DashBoard board, final String[] items) {
        this.items = items;
    }
    
    @Override
    public final int getSize() {
        return this.items.length;
    }
    
    @Override
    public final Object getElementAt(final int index) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        return this.items[index];
    }
}
