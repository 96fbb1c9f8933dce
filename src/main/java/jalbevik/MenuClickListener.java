/*
 * Handles a direct click on a chart-properties menu. The menu's chartProperties entry becomes
 * fontSizeIndex, axisIndex2 is reset to 0, drawing is set, subplotIndex2 is copied into lastWidth,
 * and then the popup is hidden and busy is cleared. The other mouse callbacks do nothing.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;

final class MenuClickListener implements MouseListener
{
	private DashBoard board;
	
	MenuClickListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void mouseClicked(final MouseEvent e)
	{
	
		this.board.axisIndex2 = 0;
		JMenu m = (JMenu)e.getSource();
		// chartProperties must map this menu to an Integer; a missing entry makes the unboxing
		// throw NullPointerException.
		this.board.fontSizeIndex = (Integer)this.board.chartProperties.get(m);

		this.board.drawing = true;
		this.board.lastWidth = this.board.subplotIndex2;

		this.board.popupMenu.setVisible(false);
		this.board.busy = false;

	}
	@Override
	public final void mouseEntered(final MouseEvent e) { }
	@Override
	public final void mouseExited(final MouseEvent e) { }
	@Override
	public final void mousePressed(final MouseEvent e){}
	@Override
	public final void mouseReleased(final MouseEvent e){}
}
