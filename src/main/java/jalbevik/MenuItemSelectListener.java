/*
 * Handles a pick from a submenu of the board's popup. The item text's third space-separated word
 * is a 1-based axis number, stored 0-based in axisIndex2, and the submenu's chartProperties entry
 * becomes fontSizeIndex.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class MenuItemSelectListener implements ActionListener
{
	private DashBoard board;

	MenuItemSelectListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{

		String text = ((JMenuItem)e.getSource()).getText();
		String[] parts 
		= text.split("\\ ", -1);
		// For example, "Set axis 3" gives parts[2] = "3" and axisIndex2 = 2. Text with fewer than
		// three words throws ArrayIndexOutOfBoundsException.
		String number = parts[2];
		this.board.axisIndex2 = (Integer.parseInt(number) - 1);

		JPopupMenu ppm = (JPopupMenu)((JMenuItem)e.getSource()).getParent();

		// The invoker of the item's parent popup is the submenu, which is used as the
		// chartProperties key.
		JMenu m = (JMenu)ppm.getInvoker();
		this.board.fontSizeIndex = (Integer)this.board.chartProperties.get(m);

		this.board.drawing = true;
		this.board.lastWidth = this.board.subplotIndex2;

		this.board.popupMenu.setVisible(false);
	
		this.board.busy = false;
		
		
	}
}
