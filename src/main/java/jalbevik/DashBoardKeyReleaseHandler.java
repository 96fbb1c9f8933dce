/*
 * Acts on key releases: Ctrl+C copies the chart image with the panel title shown, Ctrl+S calls
 * saveChart2, and Escape restores auto bounds and records them.
 */
package jalbevik;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;

/**
 * The keyboard reease handler for dashboard
 */
final class DashBoardKeyReleaseHandler implements KeyListener
{
	private DashBoard board;

	DashBoardKeyReleaseHandler(DashBoard board)
	{
		this.board = board;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public final void keyPressed(KeyEvent e)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public final void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			// The title is first set to the translated text, then replaced by one built from the
			// BorderPanel title, and it is cleared after the copy so it appears only in the copied
			// image.
			board.chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
			board.chartPanel.getChart().setTitle(SQLiteAPI.getTranslate("Scattered Plot", Jalbevik.lang));
			// Component 1 of the panel's grandparent must be a BorderPanel, or the cast throws.
			final BorderPanel panel = (BorderPanel) board.chartPanel.getParent().getParent().getComponent(1);
			final TextTitle textTitle = new TextTitle(panel.title.getText());
			textTitle.setPaint(CColor.colorFG);
			textTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			board.chartPanel.getChart().setTitle(textTitle);
			board.chartPanel.repaint();
			// Repainting first lets the new title be drawn before ChartPanel.doCopy puts the chart
			// image on the system clipboard.
			board.chartPanel.doCopy();
			board.chartPanel.getChart().setTitle(new TextTitle(""));
		} else if (e.getKeyCode() == KeyEvent.VK_S && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.saveChart2();
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Unlike DashBoardKeyHandler, this Escape path neither resets barIndex nor calls
			// adjustRange.
			board.chartPanel.restoreAutoBounds();
			board.recordAxisBounds();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public final void keyTyped(KeyEvent e)
	{
	}
}
