/*
 * Each time it fires, it shifts the scroller's visible window by a fixed number of items and then
 * calls MenuScroller.access$900.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScrollAction implements ActionListener {
private final MenuScroller scroller;
private final int amount;

ScrollAction(MenuScroller scroller, int amount) {
	this.scroller = scroller;
	this.amount = amount;
}

public final void actionPerformed(ActionEvent e) {
	// A negative amount moves firstIndex toward earlier items; this line does not check any
	// bounds.
	this.scroller.firstIndex = this.scroller.firstIndex + this.amount;
	MenuScroller.access$900(this.scroller);
}
}
