/*
 * Mouse listener for the dashboard table. A right click rebuilds the move and duplicate submenus
 * with one item per dashboard name from Desktop.getAllDashboard, rescales the popup fonts, shows
 * the popup and marks the board busy. A double click with another button activates the current
 * selection instead.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;

final class DashboardMenuMouseListener implements MouseListener {
	/**
	 * Package-visible so that the MenuItemCloseListener and MenuItemShowListener created here can
	 * reach the board.
	 */
	DashBoard board;

	DashboardMenuMouseListener(DashBoard board) {
		this.board = board;
	}

	public void mouseReleased(MouseEvent event) {
	}

	public final void mouseClicked(MouseEvent event) {
		this.board.spreadSheet.getParent().requestFocus();
		if (event.getButton() == 3) {
			String allDbs = Desktop.getAllDashboard();
			// Entries are separated by the literal sequence !|% (regex-escaped). The -1 limit
			// keeps trailing empty entries, so a trailing separator still yields a listed, empty
			// name.
			String[] desks = allDbs.split(new String("\\!\\|\\%"), -1);
			// Both submenus are emptied first so that repeated right clicks do not pile up items.
			this.board.moveChartMenu.removeAll();
			this.board.duplicateChartMenu.removeAll();
			JMenuItem[] moveChartItem = new JMenuItem[desks.length];
			ButtonGroup group = new ButtonGroup();
			JMenuItem[] duplicateChartItem = new JMenuItem[desks.length];
			ButtonGroup group2 = new ButtonGroup();
			String dbName;
			for (int x = 0; x <= desks.length - 1; x++) {
				// The name shown is the last slash-separated part up to its first dot, with %5C
				// and %2F turned back into a backslash and a slash; for example, dir/My%2FBoard.db
				// gives My/Board.
				dbName = desks[x].split("\\/", -1)[desks[x].split("\\/", -1).length - 1]
						.split("\\.", -1)[0];
				dbName = dbName.replace("%5C", "\\").replace("%2F", "/");
				moveChartItem[x] = new JMenuItem(dbName);
				duplicateChartItem[x] = new JMenuItem(dbName);
				this.board.moveChartMenu.add(moveChartItem[x]);
				group.add(moveChartItem[x]);
				this.board.duplicateChartMenu.add(duplicateChartItem[x]);
				group2.add(duplicateChartItem[x]);
				moveChartItem[x].setBackground(CColor.colorBG2);
				moveChartItem[x].setForeground(CColor.colorFG);
				// Style 0 is Font.PLAIN; every menu font is Arial Unicode MS size 14, scaled by
				// the board's fontScale.
				moveChartItem[x].setFont(CommonMethods.resizeFont(new Font(
						"Arial Unicode MS", 0, 14), this.board.fontScale));
				duplicateChartItem[x].setBackground(CColor.colorBG2);
				duplicateChartItem[x].setForeground(CColor.colorFG);
				duplicateChartItem[x].setFont(CommonMethods.resizeFont(
						new Font("Arial Unicode MS", 0, 14), this.board.fontScale));
				// The loop index is copied into j and handed to each listener, so a chosen item
				// acts on the dashboard at that position in the split list.
				final int j = x;
				moveChartItem[x]
						.addActionListener(new MenuItemCloseListener(this, j));
				duplicateChartItem[x]
						.addActionListener(new MenuItemShowListener(this, j));
			}

			// The fixed popup entries are rescaled on every opening too, so the current fontScale
			// applies each time the menu is shown.
			this.board.moveChartMenu.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.duplicateChartMenu.setFont(CommonMethods.resizeFont(
					new Font("Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.groupItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.ungroupItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.editItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.deleteItem2.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.closeItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.clearColorsItem.setFont(CommonMethods.resizeFont(
					new Font("Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.copyChartItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.copyDataItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.fontSizeMenu2.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.numberFormatMenu.setFont(CommonMethods.resizeFont(
					new Font("Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.moveUpItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.moveDownItem.setFont(CommonMethods.resizeFont(new Font(
					"Arial Unicode MS", 0, 14), this.board.fontScale));
			this.board.popupMenu.show(event.getComponent(), event.getX(),
					event.getY());
			// busy stays true while the popup is open; the item listeners shown here clear it
			// after they run.
			this.board.busy = true;
		} else if (event.getClickCount() == 2) {
			DashBoard.activateSelection(this.board);
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}
}
