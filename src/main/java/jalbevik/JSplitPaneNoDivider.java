package jalbevik;

import java.awt.Rectangle;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane whose divider is drawn as a one-pixel line. The divider still
 * takes the mouse over a wider strip, so it can be dragged; dividerOffset is
 * where the line lies inside that strip (NoBorderDivider draws it there).
 */
final class JSplitPaneNoDivider extends JSplitPane {

	// width of the strip in which the divider can be grabbed
	private int dividerDragSize = 9;
	// position of the line inside the strip
	int dividerOffset = 4;

	JSplitPaneNoDivider() {
		this(HORIZONTAL_SPLIT);
	}

	JSplitPaneNoDivider(int orientation) {
		super(orientation);
		setContinuousLayout(true);
		setDividerSize(1);
	}

	@Override
	public void updateUI() {
		setUI(new JSplitPaneNoDivider$SplitPaneWithZeroSizeDividerUI(this, (byte) 0));
		revalidate();
	}

	@Override
	public void doLayout() {
		super.doLayout();
		// widen the divider to the drag strip, centred on the line
		BasicSplitPaneDivider divider = ((BasicSplitPaneUI) getUI()).getDivider();
		Rectangle bounds = divider.getBounds();
		if (getOrientation() == HORIZONTAL_SPLIT) {
			bounds.x -= dividerOffset;
			bounds.width = dividerDragSize;
		} else {
			bounds.y -= dividerOffset;
			bounds.height = dividerDragSize;
		}
		divider.setBounds(bounds);
	}
}
