package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SortedComboBoxModelTest {

	@Test
	void keepsItemsSortedByLabelAndSelectsANewFirstItem() {
		SortedComboBoxModel model = new SortedComboBoxModel();
		SortableItem oil = new SortableItem("3", "Oil");
		SortableItem gas = new SortableItem("1", "Gas");
		SortableItem power = new SortableItem("2", "Power");
		model.addElement(oil);
		// Inserting at index 0 still sorts the item into place and leaves the selection on the
		// first item added.
		model.insertElementAt(power, 0);
		assertSame(oil, model.getSelectedItem());
		model.addElement(gas);
		assertEquals("[Gas, Oil, Power]", java.util.List.of(model.getElementAt(0), model.getElementAt(1), model.getElementAt(2)).toString());
		// A new item that sorts first becomes the selection.
		assertSame(gas, model.getSelectedItem());
		assertEquals("1", ((SortableItem) model.getSelectedItem()).getValue());
	}
}
