/*
 * Combo box that installs its own model and renderer, each given this box, and accepts delimiter
 * entries.
 */
package jalbevik;

import javax.swing.JComboBox;

public class ExtendedComboBox extends JComboBox {
	
float scale=CommonMethods.getScale();
	
   public ExtendedComboBox() {
      setModel(new SeparatorSkippingComboModel(this));
      setRenderer(new ExtendedComboBoxRenderer(this));
   }
   /**
    * The prefix is wrapped in a SeparatorItem and appended like any item.
    */
   public void addDelimiter(String prefix) {
      addItem(new SeparatorItem(prefix));
   }
}
