/*
 * Menu handler that maps the clicked item's tooltip text back through SQLiteAPI.reverseTranslate
 * in the current Jalbevik.lang, passes the resulting column name to updateTooltips, and clears the
 * busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class TooltipMenuAction implements ActionListener {

	private DashBoard board; 
	
	TooltipMenuAction(DashBoard board){
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
	
		String column = SQLiteAPI.reverseTranslate(((JMenuItem) arg0.getSource()).getToolTipText(), Jalbevik.lang);

		this.board.updateTooltips(column);

		this.board.busy = false;
	}

}
