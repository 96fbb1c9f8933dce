/*
 * Passes header mouse presses to the checkbox renderer and then repaints the header so the new
 * check state shows. A release arms the renderer for the next press.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.JTableHeader;

final class HeaderMouseListener implements MouseListener {
private CheckBoxHeaderRenderer renderer;

HeaderMouseListener(CheckBoxHeaderRenderer renderer) {
	this.renderer = renderer;
}

public final void mousePressed(MouseEvent me) {
	renderer.handleHeaderClick(me);
	JTableHeader header = (JTableHeader) me.getSource();
	// A renderer only stamps its look onto the header, so the changed checkbox state is visible
	// only after the header paints again.
	header.repaint();
}

public final void mouseReleased(MouseEvent me) {
	// Without this, handleHeaderClick would ignore the next press.
	renderer.armed = true;
}

@Override
public final void mouseEntered(MouseEvent e) {
}

@Override
public final void mouseExited(MouseEvent e) {
}

@Override
public final void mouseClicked(MouseEvent e) {
}
}
