/*
 * Handles focus, key and mouse events for the text field of an `EditableJLabel`. On hover it
 * switches the field's card into view, and it keeps the field shown while it holds focus. Enter
 * commits the text, Escape restores the text saved at focus gain, and focus loss also commits it.
 * A mouse press records the drag origin that the motion listener reads. The DashBoard and
 * BorderPanel are reached by climbing five parents from the label, then taking child 0 or child 1,
 * so the component tree must have exactly that shape.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class EditableJLabel$EditableListener implements FocusListener, KeyListener, MouseListener{

	/**
	 * While true, `mouseExited` leaves the text field showing, so moving the pointer away does not
	 * hide a field being typed in.
	 */
	private boolean focusHeld;
	private EditableJLabel parent;
	private String originalText;
	  
	public EditableJLabel$EditableListener(EditableJLabel p) {
	    parent = p;
	    focusHeld = false;
	}
	@Override
	public void focusGained(FocusEvent e) {
		focusHeld = true;
		// Saved so that Escape can put the label back to its value from before editing.
		originalText = CommonMethods.convertTitle(parent.getTextField().getText());
	}
	public void release() {
		focusHeld = false;
	}
	@Override
	public void focusLost(FocusEvent e) {
		// `setText` also reloads the field from the dashboard's `chartParams` index 1, so on focus
		// loss the field shows that stored value rather than the typed text.
		parent.setText(CommonMethods.convertTitle(parent.getTextField().getText()));

		 for(Object obj : parent.observers) {
			CommonMethods.convertTitle(parent.getTextField().getText());
		}
		release();
		mouseExited(null);
	}
	@Override
	public void mouseEntered(MouseEvent arg0) {
		parent.setHoverState(true);
		DashBoard dash = (DashBoard)parent.label.getParent().getParent().getParent().getParent().getParent().getComponent(0);
		System.out.println("tf=" + parent.getTextField().getText());
		System.out.println("lb=" + parent.getLabel().getText());
		// `resetOnHover` starts true, so the first hover always loads the field from `chartParams`
		// index 1; after that, the field is only reset when it already matches.
		if((dash.chartParams.get(1)).equals(parent.getTextField().getText()) || parent.resetOnHover) {
			parent.getTextField().setText((String)dash.chartParams.get(1));
		}
		parent.resetOnHover = false;
	}
	@Override
	public void mouseExited(MouseEvent arg0) {
		if(!focusHeld) {
			parent.setHoverState(false);
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
	}
	
	@Override
	public void keyReleased(KeyEvent arg0) {
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		if(e.getKeyChar() == KeyEvent.VK_ENTER) {
		    DashBoard dash = (DashBoard) parent.label.getParent().getParent().getParent().getParent().getParent().getComponent(0);		
			// The raw text is stored before `setText`, because `setText` reads index 1 back into
			// `dash.label` and into the field.
			dash.chartParams.set(1, parent.getTextField().getText());
			
			parent.setText(CommonMethods.convertTitle(parent.getTextField().getText()));

			for(Object obj : parent.observers) {
				CommonMethods.convertTitle(parent.getTextField().getText());
			}
			release();
			mouseExited(null);
		} else if(e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			release();
			mouseExited(null);
			parent.setText(originalText);
		}
		// Revalidates three levels up so the layout adapts to the new label width.
		parent.label.getParent().getParent().getParent().revalidate();
	  }
	@Override
	public void mouseClicked(MouseEvent e) {
		if(e.getClickCount() == 2) {
			DashBoard dash = (DashBoard)((JPanel)parent.label.getParent().getParent().getParent().getParent().getParent()).getComponent(0);
			Desktop.maximiseChart2(dash.dashBoardId, dash.chartHeight);			
		}
	}
	@Override
	public void mousePressed(MouseEvent e) {
		// The press point, relative to the text field, is kept in the BorderPanel's `width` and
		// `height` fields, which `EditableJLabel$EditableMotionListener` subtracts during
		// dragging.
		JPanel jpanel = (JPanel) parent.label.getParent().getParent().getParent().getParent().getParent();
		
		BorderPanel bordP =(BorderPanel) jpanel.getComponent(1);
		bordP.width = e.getX();	// remember where the drag started
		bordP.height = e.getY();
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
