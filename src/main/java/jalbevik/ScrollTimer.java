/*
 * A Swing timer that runs a ScrollAction, moving the scroller by dir items, every interval
 * milliseconds.
 */
package jalbevik;

import javax.swing.Timer;

final class ScrollTimer extends Timer {

public ScrollTimer(MenuScroller scroller, int dir, int interval) {
	super(interval, new ScrollAction(scroller, dir));
}
}
