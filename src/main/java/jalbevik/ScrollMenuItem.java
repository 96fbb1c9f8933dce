/*
 * A menu item with an arrow icon that keeps scrolling the menu while it is armed. Its ScrollTimer
 * fires a ScrollAction with step dir every scroller.interval milliseconds.
 */
package jalbevik;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScrollMenuItem extends JMenuItem implements ChangeListener {

private ScrollTimer scrollTimer;

public ScrollMenuItem(MenuScroller scroller, ArrowIcon icon, int dir) {
	super();
	setIcon(icon);
	// The same icon is used when the item is disabled, because ArrowIcon itself draws only the
	// gray outline on a disabled component.
	setDisabledIcon(icon);
	scrollTimer = new ScrollTimer(scroller, dir, scroller.interval);
	addChangeListener(this);
}

/**
 * The new delay applies to the timer's later firings.
 */
public final void setScrollDelay(int delay) {
	scrollTimer.setDelay(delay);
}

// Scrolls while the item stays armed.
public final void stateChanged(ChangeEvent e) {
	if (isArmed() && !scrollTimer.isRunning()) {
		scrollTimer.start();
	}
	if (!isArmed() && scrollTimer.isRunning()) {
		scrollTimer.stop();
	}
}
}
