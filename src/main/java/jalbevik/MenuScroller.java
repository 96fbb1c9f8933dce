package jalbevik;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Makes a long menu scroll: only scrollCount items are shown at a time, with
 * an arrow item above and below that scrolls while the pointer rests on it.
 * The first topFixedCount and last bottomFixedCount items always stay.
 * While the menu is open MenuScrollListener keeps all items in menuItems and
 * puts them back when it closes.
 */
final class MenuScroller {

	JPopupMenu menu;
	Component[] menuItems;
	int scrollCount;
	// delay in milliseconds between scroll steps
	int interval;
	int topFixedCount;
	int bottomFixedCount;
	// index of the first scrolling item shown
	int firstIndex = 0;
	// item to bring into view when the menu opens (-1 = none)
	int keepVisibleIndex = -1;
	private ScrollMenuItem upItem;
	private ScrollMenuItem downItem;
	private MenuScrollListener menuListener;

	public static MenuScroller setScrollerFor(JPopupMenu menu, int scrollCount, int interval, int topFixedCount,
			int bottomFixedCount) {
		return new MenuScroller(menu, scrollCount, interval, topFixedCount, bottomFixedCount);
	}

	private MenuScroller(JPopupMenu menu, int scrollCount, int interval, int topFixedCount, int bottomFixedCount) {
		this.menu = menu;
		this.scrollCount = scrollCount;
		this.interval = interval;
		this.topFixedCount = topFixedCount;
		this.bottomFixedCount = bottomFixedCount;
		this.upItem = new ScrollMenuItem(this, ArrowIcon.UP, -1);
		this.downItem = new ScrollMenuItem(this, ArrowIcon.DOWN, 1);
		this.menuListener = new MenuScrollListener(this, (byte) 0);
		menu.addPopupMenuListener(this.menuListener);
	}

	// shows the fixed items, the arrows and the current window of scrolling items
	private void refreshMenu() {
		if (menuItems == null || menuItems.length == 0) {
			return;
		}
		firstIndex = Math.max(topFixedCount, firstIndex);
		firstIndex = Math.min(menuItems.length - bottomFixedCount - scrollCount, firstIndex);

		upItem.setEnabled(firstIndex > topFixedCount);
		downItem.setEnabled(firstIndex + scrollCount < menuItems.length - bottomFixedCount);

		menu.removeAll();
		for (int i = 0; i < topFixedCount; i++) {
			menu.add(menuItems[i]);
		}
		if (topFixedCount > 0) {
			menu.addSeparator();
		}
		menu.add(upItem);
		for (int i = firstIndex; i < firstIndex + scrollCount; i++) {
			menu.add(menuItems[i]);
		}
		menu.add(downItem);
		if (bottomFixedCount > 0) {
			menu.addSeparator();
		}
		for (int i = menuItems.length - bottomFixedCount; i < menuItems.length; i++) {
			menu.add(menuItems[i]);
		}

		JComponent parent = (JComponent) upItem.getParent();
		parent.revalidate();
		parent.repaint();
	}

	// called by MenuScrollListener and ScrollAction (the name of the old inner-class accessor)
	static void access$900(MenuScroller scroller) {
		scroller.refreshMenu();
	}
}
