/*
 * A split pane divider with no border that paints itself as a single line in the control shadow
 * colour, dividerOffset pixels into the divider. Drag positions are shifted by the same
 * dividerOffset before the split pane UI handles them, so the owner's offset field keeps the drawn
 * line and the drag position in step.
 */
package jalbevik;

import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

final class NoBorderDivider extends BasicSplitPaneDivider {
private JSplitPaneNoDivider owner;

public NoBorderDivider(JSplitPaneNoDivider owner, BasicSplitPaneUI bspu) {
	super(bspu);
	this.owner = owner;
	// This calls the superclass directly because this class's own setBorder ignores every call.
	super.setBorder(null);
	this.setBackground(UIManager.getColor("controlShadow"));
}

/**
 * Ignoring every call stops a look-and-feel update from putting back the border the constructor
 * removed.
 */
@Override
public final void setBorder(Border b) {
	// do nothing!
}

@Override
public final void paint(Graphics g) {
	g.setColor(this.getBackground());
	if (this.orientation == JSplitPane.HORIZONTAL_SPLIT) {
		g.drawLine(owner.dividerOffset, 0, owner.dividerOffset, this.getHeight() - 1);
	} else {
		g.drawLine(0, owner.dividerOffset, this.getWidth() - 1, owner.dividerOffset);
	}
}

@Override
protected final void dragDividerTo(int location) {
	// For example, with dividerOffset 3 a drag to 100 is passed on as 103.
	super.dragDividerTo(location + owner.dividerOffset);
}

@Override
protected final void finishDraggingTo(int location) {
	super.finishDraggingTo(location + owner.dividerOffset);
}
}
