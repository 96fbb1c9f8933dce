/*
 * Keeps a scrolling popup menu in step with its MenuScroller. Before the menu appears, it saves
 * the menu's components into the scroller's menuItems. If keepVisibleIndex lies outside the
 * visible window, it also moves firstIndex so the index falls inside. When the menu hides or is
 * canceled, it puts every saved component back into the menu in order. All of this reads and
 * writes the scroller's fields directly.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class MenuScrollListener implements PopupMenuListener {
	private MenuScroller scroller;

	private MenuScrollListener(MenuScroller scroller) {

		this.scroller = scroller;
	}

	/**
	 * Remembers the menu items and moves the visible range so that the item to
	 * keep visible is shown.
	 */
	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		MenuScrollListener listener;
		listener = this;
		scroller.menuItems = listener.scroller.menu.getComponents();
		// The target must lie between the fixed top and bottom items and outside the window from
		// firstIndex to firstIndex plus scrollCount.
		if (listener.scroller.keepVisibleIndex >= listener.scroller.topFixedCount
				&& listener.scroller.keepVisibleIndex <= listener.scroller.menuItems.length
				- listener.scroller.bottomFixedCount
				&& (listener.scroller.keepVisibleIndex > listener.scroller.firstIndex
						+ listener.scroller.scrollCount || listener.scroller.keepVisibleIndex < listener.scroller.firstIndex)) {
			// The two clamps place the target inside the window: with scrollCount 5, firstIndex 2
			// and a target of 10, min keeps 2 and max raises it to 10 - 5 + 1 = 6, so the window
			// shows items 6 to 10.
			listener.scroller.firstIndex = Math.min(listener.scroller.firstIndex,
					listener.scroller.keepVisibleIndex);
			listener.scroller.firstIndex = Math.max(listener.scroller.firstIndex,
					listener.scroller.keepVisibleIndex - listener.scroller.scrollCount + 1);
		}
		// MenuScroller.access$900 is called only when the items outnumber the top fixed, scrolling
		// and bottom fixed slots together; a short menu is left unchanged.
		if (listener.scroller.menuItems.length > listener.scroller.topFixedCount
				+ listener.scroller.scrollCount + listener.scroller.bottomFixedCount) {
			MenuScroller.access$900(listener.scroller);
		}
	}

	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		rebuildMenu();
	}

	public final void popupMenuCanceled(PopupMenuEvent e) {
		rebuildMenu();
	}

	// Puts all remembered items back into the menu.
	private void rebuildMenu() {
		// Emptying the menu first and then adding the saved array leaves the menu holding exactly
		// the saved components, in their saved order.
		scroller.menu.removeAll();
		Component[] components;
		int length = (components = scroller.menuItems).length;
		for (int i = 0; i < length; i++) {
			Component component = components[i];
			scroller.menu.add(component);
		}
	}

	MenuScrollListener(MenuScroller scroller, byte marker) {
		this(scroller);
	}
}
