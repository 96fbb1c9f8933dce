/*
 * Menu handler that changes the axis number format to the label stored for its item, then redraws
 * the number-format menu as a radio group. The item whose text equals the board's selected pattern
 * is checked and all others are unchecked. Every item gets a 14-point font scaled by the board's
 * scale.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

final class MenuLabelSelectAction implements ActionListener {

	private DashBoard board;
	private final String menuLabel;

	MenuLabelSelectAction(DashBoard board, String menuLabel) {

		this.board = board;

		this.menuLabel = menuLabel;

	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.changeAxisNumberFormat(menuLabel);

		// The pattern is read back from the board after the change instead of reusing menuLabel,
		// so the check mark shows the pattern the board reports.
		String selectedPattern = this.board.getSelectedPattern();

		// Every menu component must be a JMenuItem or the cast throws. Icons are 15 pixels times
		// scale, truncated.
		for (int i = 0; i <= this.board.numberFormatMenu.getMenuComponentCount() - 1; i++) {
			if (((JMenuItem) this.board.numberFormatMenu.getMenuComponent(i)).getText().equals(selectedPattern)) {
				((JMenuItem) this.board.numberFormatMenu.getMenuComponent(i))
						.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"),
								(int) (15 * this.board.scale), (int) (15 * this.board.scale)));
			} else {
				((JMenuItem) this.board.numberFormatMenu.getMenuComponent(i)).setIcon(CommonMethods.resizeIcon(
						new ImageIcon(this.board.iconPath + "radiounchecked.png"), (int) (15 * this.board.scale), (int) (15 * this.board.scale)));
			}

			((JMenuItem) this.board.numberFormatMenu.getMenuComponent(i)).setFont(
					CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), this.board.scale));
		}

		this.board.busy = false;
	}

}
