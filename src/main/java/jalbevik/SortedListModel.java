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
		if (items.contains(newElement))
			return;
		items.add(newElement);
		int index = items.headSet(newElement).size();
		fireIntervalAdded(newElement, index, index);
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public Object getElementAt(int index) {
		return items.toArray()[index];
	}
}
