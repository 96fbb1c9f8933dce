/*
 * Turns a click on a menu into board state: it resets axisIndex2, stores the clicked menu's value
 * from chartProperties in fontSizeIndex, turns drawing on, copies subplotIndex2 into lastWidth,
 * hides the popup and clears busy. Only clicks act; the other four mouse handlers do nothing.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;

final class MenuMouseHandler implements MouseListener {

    private ChartMouseHandler3 chartHandler;

    MenuMouseHandler(ChartMouseHandler3 chartHandler) {
        this.chartHandler = chartHandler;
    }

	public final void mouseClicked(MouseEvent mouseevent) {
		// Reset axisIndex2
		chartHandler.board.axisIndex2 = 0;

		// The event source must be a JMenu, or this cast throws.
		JMenu menuItem = (JMenu) mouseevent.getSource();

		// Index of the clicked trend line menu
		chartHandler.board.fontSizeIndex = (int) chartHandler.board.chartProperties.get(menuItem);

		// Set drawing to true
		chartHandler.board.drawing = true;

		// Remember the subplot
		chartHandler.board.lastWidth = chartHandler.board.subplotIndex2;

		// Hide popup menu
		chartHandler.board.popupMenu.setVisible(false);

		chartHandler.board.busy = false;
	}

	public final void mouseExited(MouseEvent mouseevent) {
	}

	public final void mousePressed(MouseEvent mouseevent) {
	}

	public final void mouseReleased(MouseEvent mouseevent) {
	}

	public final void mouseEntered(MouseEvent mouseevent) {
	}

}
