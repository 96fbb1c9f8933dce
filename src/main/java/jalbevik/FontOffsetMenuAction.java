/*
 * Menu handler that applies a font offset to the board and then redraws the font-size menu as a
 * radio group. The item whose text equals the spreadsheet's resulting offset gets the checked
 * icon, and every other item gets the unchecked one. Each item also gets a scaled 14-point font.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

final class FontOffsetMenuAction implements ActionListener {

	private DashBoard board;
	/**
	 * Offset handed to changeFonts, fixed for each menu item.
	 */
	private final int fontOffset;

	FontOffsetMenuAction(DashBoard board, int fontOffset) {
		this.board = board;
		this.fontOffset = (int) fontOffset;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.changeFonts(fontOffset);

		// This value is read back from the spreadsheet instead of reusing fontOffset, so the check
		// mark follows the offset in effect after changeFonts.
		int fontoffSet = this.board.spreadSheet.fontoffset;

		// change the menu display
		// based on selected radiobutton

		for (int i = 0; i <= this.board.fontSizeMenu2.getMenuComponentCount() - 1; i++) {
			// Items match by text, so an item is checked only if its label is the offset written
			// as a plain integer; for example, offset 2 matches "2". Every menu component must be
			// a JMenuItem or the cast throws. Icons are 15 pixels times scale, truncated, so scale
			// 1.5 gives 22.
			if (((JMenuItem) this.board.fontSizeMenu2.getMenuComponent(i)).getText().equals("" + fontoffSet)) {
				((JMenuItem) this.board.fontSizeMenu2.getMenuComponent(i))
						.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"),
								(int) (15 * this.board.scale), (int) (15 * this.board.scale)));
			} else {
				((JMenuItem) this.board.fontSizeMenu2.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(
						new ImageIcon(this.board.iconPath + "radiounchecked.png"), (int) (15 * this.board.scale), (int) (15 * this.board.scale)));
			}

			((JMenuItem) this.board.fontSizeMenu2.getMenuComponent(i)).setFont(
					CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), this.board.scale));
		}

		this.board.busy = false;
	}

}
