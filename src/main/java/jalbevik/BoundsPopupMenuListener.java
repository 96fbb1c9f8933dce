package jalbevik;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Sizes the drop-down list of a combo box as it opens: with popupWider the
 * list is made as wide as its longest item (never narrower than the combo),
 * with popupAbove it opens above the combo instead of below. One instance
 * may serve several combo boxes.
 */
final class BoundsPopupMenuListener implements PopupMenuListener {

	private final boolean popupWider;
	private final boolean popupAbove;

	BoundsPopupMenuListener(boolean popupWider, boolean popupAbove) {
		this.popupWider = popupWider;
		this.popupAbove = popupAbove;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		final JComboBox combo = (JComboBox) e.getSource();
		// the combo sizes its popup to its own width after this notification, so the new bounds are set once it shows
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				resizePopup(combo);
			}
		});
	}

	private void resizePopup(JComboBox combo) {
		if (combo.getItemCount() == 0 || !combo.isPopupVisible()) {
			return;
		}
		Object child = combo.getUI().getAccessibleChild(combo, 0);
		if (!(child instanceof ComboPopup) || !(child instanceof JPopupMenu)) {
			return;
		}
		JPopupMenu popup = (JPopupMenu) child;
		JList list = ((ComboPopup) child).getList();
		if (popup.getComponentCount() == 0) {
			return;
		}
		// the combo's popup holds one scroll pane with the list in it
		Component scroller = popup.getComponent(0);
		Dimension size = scroller.getPreferredSize();

		if (popupWider) {
			int width = list.getPreferredSize().width;
			if (combo.getItemCount() > combo.getMaximumRowCount()) {
				width += new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;
			}
			Insets insets = popup.getInsets();
			width = Math.max(width, combo.getWidth() - insets.left - insets.right);
			size = new Dimension(width, size.height);
			scroller.setPreferredSize(size);
			scroller.setMaximumSize(size);
			scroller.setMinimumSize(size);
		}

		if (popupAbove && combo.isShowing()) {
			Insets insets = popup.getInsets();
			Point onScreen = combo.getLocationOnScreen();
			popup.setLocation(onScreen.x, onScreen.y - size.height - insets.top - insets.bottom);
		}

		// shows the popup again at its new size (the popup's layout keeps the old sizes until invalidated)
		scroller.invalidate();
		popup.pack();
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
