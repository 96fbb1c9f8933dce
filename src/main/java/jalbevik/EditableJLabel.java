/*
 * A panel that shows either a label or an editable text field, using a CardLayout with a "NORMAL"
 * card for the label and a "HOVER" card for the field. A shared `EditableJLabel$EditableListener`
 * switches between the cards, and `EditableJLabel$EditableMotionListener` drags the enclosing
 * frame. `setText` and the listeners climb five parents to a panel whose child 0 is a DashBoard,
 * so they only work once this component sits at that depth.
 */
package jalbevik;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditableJLabel extends JPanel {

	  public JLabel label;
	  public JTextField textField;
	  /**
	   * When true, the next hover copies `chartParams` index 1 into the field.
	   */
	  boolean resetOnHover;
	  LinkedList observers;

	  
	  EditableJLabel(String labelText, String fieldText){
		
		CommonMethods.getScale();
		resetOnHover = true;
	    observers = new LinkedList();

		
		CardLayout card = new CardLayout(0, 0); //declare a CardLayout with no gap in horizontal and vertical
	    this.setLayout(card);
	    
        EditableJLabel$EditableListener listener = new EditableJLabel$EditableListener(this);
		EditableJLabel$EditableMotionListener motionListener = new EditableJLabel$EditableMotionListener(this);
		
	    JPanel label_jpanel = new JPanel(new GridLayout(1,1)); //label layer
	    label = new JLabel(labelText);
	    label_jpanel.add(label);
	    
	    JPanel field_jpanel = new JPanel(new GridLayout(1,1)); //field layer
	    textField = new JTextField(fieldText);
	    textField.addMouseListener(listener); //set event for mouse in textfield
	    textField.addKeyListener(listener); //set event for key in textfield
	    textField.addFocusListener(listener);
	    field_jpanel.add(textField);
	    
	    label_jpanel.setBackground(CColor.colorBG7);
	    label.setBackground(CColor.colorBG7);
	    textField.setBackground(CColor.colorBG7);
	    textField.setForeground(CColor.colorFG);
	    textField.setCaretColor(CColor.colorFG);
	    
	    textField.setBorder(BorderFactory.createEmptyBorder());
	    
	    // The panel also gets the mouse listener, so the hover and click handling applies to it as
	    // well as to the field.
	    this.addMouseListener(listener);
	    
	    textField.addMouseMotionListener(motionListener);
	    
	    this.add(label_jpanel, "NORMAL");
	    this.add(field_jpanel, "HOVER");
	    card.show(this, "NORMAL");
	  }
	  
	  /**
	   * The label shows the given text, while the field and `dash.label` take the stored
	   * `chartParams` index 1, so the label and the field can hold different strings.
	   */
	  public void setText(String text) { // 更改label內文字以及textField內文字
	    label.setText(text);
	    DashBoard dash = (DashBoard)label.getParent().getParent().getParent().getParent().getParent().getComponent(0);
	    dash.label = (String)dash.chartParams.get(1); //update dash.label title
	    textField.setText((String)dash.chartParams.get(1));
	  }

	  public String getText() {
	    return label.getText();
	  }

	  public JTextField getTextField() {
	    return textField;
	  }

	  public JLabel getLabel() {
	    return label;
	  }

	  /**
	   * The card names must match those registered in the constructor.
	   */
	  public void setHoverState(boolean on) {
	    CardLayout cardLayout = (CardLayout) this.getLayout();
	    if (on) {
	      cardLayout.show(this, "HOVER");
	    } else {
	      cardLayout.show(this, "NORMAL");
	    }
	  }
}
