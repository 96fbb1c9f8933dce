/*
 * Renders combo box entries: separator entries get a new blue italic label whose font is sized
 * through the owning box's scale, and every other entry uses the default list rendering with its
 * label shown in upper case.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ExtendedComboBoxRenderer extends DefaultListCellRenderer
{
  private ExtendedComboBox box;

  ExtendedComboBoxRenderer(ExtendedComboBox extendedComboBox)
  {
    box = extendedComboBox;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected, boolean cellHasFocus)
  {
    JLabel retVal;
    if ((value instanceof SeparatorItem))
    {
      // Separators get a new label on each call instead of the shared renderer label.
      JLabel value2 = 
        new JLabel(value.toString());
      Font font = value2.getFont();
      value2.setFont(CommonMethods.resizeFont( new Font("Arial Unicode MS", Font.ITALIC, 14), box.scale ));
      value2.setForeground(Color.BLUE);
      retVal = value2;
    }
    else
    {
      if (index == -1) {
        setText("");
      }
      retVal = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value != null)
      {
        // Any non-null value that is not a separator must be a SortableItem, or this cast throws
        // ClassCastException.
        SortableItem item = (SortableItem)value;
        setText(item.getLabel().toUpperCase());
      }
    }
    return retVal;
  }
}
