/*
 * Read-only list model that exposes a fixed string array by index. It reports the array length as
 * its size and fires no change events.
 */
package jalbevik;

import javax.swing.AbstractListModel;

final class StringListModel extends AbstractListModel {
    private final String[] items;
    
    StringListModel(final DashBoard board, final String[] items) {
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
