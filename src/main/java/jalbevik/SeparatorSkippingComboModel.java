/*
 * Combo model that never selects a SeparatorItem: choosing one moves the selection to the next
 * element instead.
 */
package jalbevik;

import javax.swing.DefaultComboBoxModel;

class SeparatorSkippingComboModel extends DefaultComboBoxModel
{
  SeparatorSkippingComboModel(ExtendedComboBox extendedComboBox)
  {
    
  }
  
  @Override
  public void setSelectedItem(Object object)
  {
    // Example: selecting a separator at index 2 selects index 3, or index 4 if index 3 is also a
    // separator.
    while ((object instanceof SeparatorItem))
    {
      int index = getIndexOf(object);
      if (index >= getSize()) return;
      object = getElementAt(index + 1);
    }
    super.setSelectedItem(object);
  }
}
