/*
 * Tracks the pointer over each registered component. mouseMoved finds the edges it is near and
 * shows a resize cursor, keeping the old cursor to restore later. mousePressed starts a resize
 * only if the last move found an edge, and records the screen point and bounds. Each mouseDragged
 * sets new bounds from those records until mouseReleased. One instance holds a single copy of this
 * state for every component it serves.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lets the undecorated windows of the program be resized by dragging their
 * edges and corners. Register the windows with registerComponent(); the sizes
 * are kept between the minimum and maximum size and move in steps of the snap
 * size.
 */
final class ComponentResizer extends MouseAdapter {

	// edges the pointer is on, combined as bits
	private static final int NORTH = 1;
	private static final int WEST = 2;
	private static final int SOUTH = 4;
	private static final int EAST = 8;

	// width of the band along the edges in which a drag resizes
	private int edge = 5;
	/**
	 * Moves are rounded to multiples of these; a step of 1 or less leaves them unrounded.
	 */
	private Dimension snapSize = new Dimension(1, 1);
	private Dimension minimumSize = new Dimension(10, 10);
	private Dimension maximumSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

	/**
	 * Edge bits from the last mouseMoved; mousePressed uses this value rather than testing the
	 * press point.
	 */
	private int direction;
	private boolean resizing;
	/**
	 * Cursor the component had before it entered the band; null when nothing needs restoring.
	 */
	private Cursor savedCursor;
	/**
	 * Screen point and bounds at the press; every drag measures from these, so snapping is applied
	 * to the whole move.
	 */
	private Point pressedPoint;
	private Rectangle pressedBounds;

	ComponentResizer() {
		super();
	}

	public void registerComponent(Component... components) {
		for (Component component : components) {
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	}

	public void setSnapSize(Dimension snapSize) {
		this.snapSize = snapSize;
	}

	public void setMinimumSize(Dimension minimumSize) {
		this.minimumSize = minimumSize;
	}

	public void setMaximumSize(Dimension maximumSize) {
		this.maximumSize = maximumSize;
	}

	// the edges of the component that the point lies on
	private int directionAt(Component component, Point p) {
		// A component narrower or shorter than twice edge can get both opposite bits; cursorFor
		// then gives the default cursor, and mouseDragged favours WEST and NORTH.
		int d = 0;
		if (p.y < edge) {
			d |= NORTH;
		}
		if (p.x < edge) {
			d |= WEST;
		}
		if (p.y >= component.getHeight() - edge) {
			d |= SOUTH;
		}
		if (p.x >= component.getWidth() - edge) {
			d |= EAST;
		}
		return d;
	}

	private static Cursor cursorFor(int d) {
		switch (d) {
		case NORTH:
			return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		case SOUTH:
			return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
		case WEST:
			return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
		case EAST:
			return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		case NORTH | WEST:
			return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
		case NORTH | EAST:
			return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
		case SOUTH | WEST:
			return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
		case SOUTH | EAST:
			return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
		default:
			return Cursor.getDefaultCursor();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Component source = e.getComponent();
		direction = directionAt(source, e.getPoint());
		if (direction == 0) {
			if (savedCursor != null) {
				source.setCursor(savedCursor);
				savedCursor = null;
			}
		} else {
			// Only the first cursor is saved, so moving from one edge cursor to another never
			// stores a resize cursor to restore.
			if (savedCursor == null) {
				savedCursor = source.getCursor();
			}
			source.setCursor(cursorFor(direction));
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// During a resize the pointer may leave the component, so the resize cursor stays until
		// release.
		if (!resizing && savedCursor != null) {
			e.getComponent().setCursor(savedCursor);
			savedCursor = null;
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (direction == 0) {
			return;
		}
		resizing = true;
		pressedPoint = e.getLocationOnScreen();
		pressedBounds = e.getComponent().getBounds();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		resizing = false;
		Component source = e.getComponent();
		// Tested at the release point, because drags send no mouseMoved events.
		if (directionAt(source, e.getPoint()) == 0 && savedCursor != null) {
			source.setCursor(savedCursor);
			savedCursor = null;
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (!resizing) {
			return;
		}
		Component source = e.getComponent();
		// Screen coordinates, because the component moves when its west or north edge is dragged.
		Point now = e.getLocationOnScreen();
		int dx = snap(now.x - pressedPoint.x, snapSize.width);
		int dy = snap(now.y - pressedPoint.y, snapSize.height);

		int x = pressedBounds.x;
		int y = pressedBounds.y;
		int width = pressedBounds.width;
		int height = pressedBounds.height;

		if ((direction & WEST) != 0) {
			width = limit(pressedBounds.width - dx, minimumSize.width, maximumSize.width);
			// The right edge stays put: x=100, width=300 and dx=-20 give width 320 and x 80.
			x = pressedBounds.x + pressedBounds.width - width;
		} else if ((direction & EAST) != 0) {
			width = limit(pressedBounds.width + dx, minimumSize.width, maximumSize.width);
		}
		if ((direction & NORTH) != 0) {
			height = limit(pressedBounds.height - dy, minimumSize.height, maximumSize.height);
			y = pressedBounds.y + pressedBounds.height - height;
		} else if ((direction & SOUTH) != 0) {
			height = limit(pressedBounds.height + dy, minimumSize.height, maximumSize.height);
		}

		source.setBounds(x, y, width, height);
		source.validate();
	}

	// rounds a move to whole steps of the snap size
	private static int snap(int delta, int step) {
		if (step <= 1) {
			return delta;
		}
		// With step 10, a delta of 14 gives round(1.4)=1, so 10; a delta of 16 gives 20.
		return Math.round(delta / (float) step) * step;
	}

	/**
	 * The result is never below min, even when min exceeds max, because max is applied first.
	 */
	private static int limit(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
