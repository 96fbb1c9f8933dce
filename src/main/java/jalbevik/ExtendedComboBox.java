package jalbevik;

import javax.swing.JComboBox;

public class ExtendedComboBox extends JComboBox {
	
float scale=CommonMethods.getScale();
	
   public ExtendedComboBox() {
      setModel(new SeparatorSkippingComboModel());
      setRenderer(new ExtendedComboBoxRenderer());
   }
   public void addDelimiter(String prefix) {
      addItem(new SeparatorItem(prefix));
   }
}
