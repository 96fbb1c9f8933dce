package jalbevik;

import javax.swing.DefaultComboBoxModel;

/**
 * Keeps the combo-box items sorted by label.
 *
 *
 ***********************************************************************
 ***********************************************************************/
final class SortedComboBoxModel extends DefaultComboBoxModel {

  /**
   * Creates the SortedComboBoxModel.
   */
  public SortedComboBoxModel() {
    super();
  }

  public final void addElement(Object element) {
    insertElementAt(element, 0);
  }

  public final void insertElementAt(Object element, int index) {
    int size = getSize();

    // Determine where to insert element to keep model in sorted
    // order.
    for (index = 0; index < size; index++) {

      String s = ((SortableItem) getElementAt(index)).getLabel();
      String p = ((SortableItem) element).getLabel();
      if (s.compareTo(p) > 0) {
        // Found a spot
        break;
      }
    }
    super.insertElementAt(element, index);

    // Select an element when it is added to the beginning of the
    // model
    if (index == 0 && element != null) {
      setSelectedItem(element);
    }
  }
}
