/*
 * Keeps the dashboard menu frame at a fixed height after every resize. The user's width is kept,
 * the height is reset to 30 times the owner's scale, and then the dashboard layout is rearranged.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DashBoardResizeListener extends ComponentAdapter
	{
		private DashBoardMenu owner;
		
		DashBoardResizeListener(final DashBoardMenu owner)
		{
			super();
			this.owner = owner;
		}
		@Override
		public final void componentResized(final ComponentEvent e)
		{
			e.getSource();
			int w = (int)this.owner.frame.getSize().getWidth();
			// For example, with a scale of 1.5 the height becomes (int)45.0, which is 45 pixels.
			this.owner.frame.setSize(new Dimension(w, (int)(30 * this.owner.scale)));
			this.owner.frame.revalidate();
			this.owner.rearrangeDash();
		}
	}
