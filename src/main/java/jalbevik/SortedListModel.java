/*
 * Exposes entries kept in a comparator-ordered set to Swing lists by position, and tells listeners
 * where each new entry lands.
 */
package jalbevik;

import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

public class SortedListModel extends AbstractListModel {
	private SortedSet items;

	public SortedListModel() {
		items = new TreeSet(new SortedListModelComparator(this));

	}

	public void add(int categoryOrdinal, Object itemName) {
		SortedListModel.Data newElement = new SortedListModel.Data(this, categoryOrdinal, itemName);
		// contains uses the comparator, so an entry it rates equal to one already held is dropped
		// with no event.
		if (items.contains(newElement))
			return;
		items.add(newElement);
		// The number of entries ordered before the new one is its row; two smaller entries give
		// index 2.
		int index = items.headSet(newElement).size();
		fireIntervalAdded(newElement, index, index);
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public Object getElementAt(int index) {
		// Copies the whole set to an array on every call, so each lookup takes linear time.
		return items.toArray()[index];
	}

	// One entry of the list: the item and the index it is sorted by (SortedListModelComparator)
	static final class Data {
		private final int index;
		private final Object item;

		Data(SortedListModel model, int index, Object item) {
			this.index = index;
			this.item = item;
		}

		int getIndex() {
			return index;
		}

		@Override
		public String toString() {
			return String.valueOf(item);
		}
	}
}
