/*
 * Turns key events on a dashboard chart into board actions and into in-chart text annotations.
 * keyPressed dispatches Ctrl shortcuts, mirrors the Ctrl and Shift state into showAverage and
 * showEma, and handles Escape by restoring the axis bounds. keyTyped builds up label2 from typed
 * characters. While autoScroll is on (a double-click in ChartMouseListener2 sets it), the text is
 * drawn as a title annotation at the last press point plus the legend offset. The first keystroke
 * creates that annotation, later keystrokes update it, and a matching "Text,0,x,y,text" record is
 * kept in the first annotation list.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.annotations.CategoryTitleAnnotation;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;

final class ChartKeyListener implements KeyListener {

	private DashBoard board = null;

	ChartKeyListener(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		// ActionEvent.CTRL_MASK has the same bit value as the input-event Ctrl mask, so each
		// shortcut needs Ctrl held with its letter.
		if ((e.getKeyCode() == KeyEvent.VK_C) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.board.copyChart();
		} else if ((e.getKeyCode() == KeyEvent.VK_E) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.board.export2();
		} else if ((e.getKeyCode() == KeyEvent.VK_D) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			// Ctrl+D starts a separate CopyCatData thread over the board's series data, so the key
			// handler returns at once.
			final CopyCatData ccd = new CopyCatData(this.board.seriesData);
			ccd.start();
		} else if ((e.getKeyCode() == KeyEvent.VK_H) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.board.changeRange();
		} else if ((e.getKeyCode() == KeyEvent.VK_L) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.board.changeDate();
		} else if ((e.getKeyCode() == KeyEvent.VK_P) && ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0)) {
			this.board.print();
		}
		// Both flags follow the modifiers of every press, not only shortcut presses; keyReleased
		// clears them again.
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
			this.board.showAverage = true;
		} else {
			this.board.showAverage = false;
		}
		if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			this.board.showEma = true;
		} else {
			this.board.showEma = false;
		}
		// Escape resets barIndex and restores auto bounds; adjustRange and recordAxisBounds run
		// after that, in this order.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.board.barIndex = 0;
			
			this.board.chartPanel.restoreAutoBounds();
			this.board.adjustRange();
			this.board.recordAxisBounds();
		}
	}

	@Override
	public final void keyReleased(KeyEvent arg0) {
		// Releasing any key clears both flags, whichever key set them.
		this.board.showAverage = false;
		this.board.showEma = false;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		// The refresh timer is held stopped while label2 is changed and is started again before
		// the annotation is placed.
		this.board.refreshTimer.stop();
		// Enter or Escape ends text entry: autoScroll and changed are cleared and the label is
		// emptied, so the next entry starts a new annotation.
		if ((event.getKeyChar() == '\n') || (event.getKeyCode() == KeyEvent.VK_ESCAPE)) {
			this.board.autoScroll = false;
			this.board.textAnnotation = null;
			this.board.changed = false;
			this.board.label2 = "";
		} else if (event.getKeyChar() == '\b') {
			// Backspace drops the last character; on an empty label it does nothing.
			if (this.board.label2.length() - 1 >= 0) {
				this.board.label2 = this.board.label2.substring(0, this.board.label2.length() - 1);
			}
		} else {
			// Any other typed character, control characters included, is appended as is.
			this.board.label2 += event.getKeyChar();
		}
		this.board.refreshTimer.start();
		if (this.board.autoScroll) {
			// lastX and columnCount hold the x and y of the last mouse press, which
			// ChartMouseListener2.mousePressed stores.
			Rectangle2D chartArea = this.board.chartPanel.getScreenDataArea(this.board.lastX, this.board.columnCount);
			this.board.categoryPlot.getDomainAxis();
			final RangeValueAxis yAxis2 = (RangeValueAxis) this.board.categoryPlot.getRangeAxis(0);
			this.board.categoryPlot.getOrientation();
			double chartX2 = yAxis2.java2DToValue(this.board.columnCount, chartArea, RectangleEdge.LEFT);
			double j2DX = 0.0D;
			if (chartArea != null) {
				// The press position becomes a fraction of the data area, for example x 300 in a
				// 600-wide area gives 0.5; a null area leaves both fractions at 0.
				j2DX = this.board.lastX / chartArea.getWidth();
			}
			double j2DY = 0.0D;
			if (chartArea != null) {
				j2DY = this.board.columnCount / chartArea.getHeight();
			}
			// offsetX and offsetY come from the legend annotation's position at press time; the
			// sums are clamped, so 0.5 plus 0.6 gives 0.99.
			double x4 = this.board.clipValue(j2DX + this.board.offsetX, 0.0D, 0.99D);
			double y4 = this.board.clipValue(j2DY + this.board.offsetY, 0.0D, 0.99D);
			// When changed is false, a new annotation is created. Otherwise the current
			// annotation's text is replaced, and the list record at the index stored in its ID is
			// rewritten with the current position.
			if (!this.board.changed) {
				final TextTitle tt2 = new TextTitle(this.board.label2, CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 10), this.board.scale));
				// Each new annotation gets a distinct URL text, because pointCount increases after
				// each one is created.
				tt2.setURLText("Text-" + this.board.pointCount);
				tt2.setPaint(CColor.line);
				// The first annotation list is created on demand, because the record below is
				// stored in it.
				if (this.board.annotationLists.size() == 0) {
					this.board.annotationLists.add(new ArrayList());
				}
				// The ID is the index the new record is about to occupy, which later keystrokes
				// use to overwrite that same record.
				tt2.setID(String.valueOf(((ArrayList) this.board.annotationLists.get(0)).size()));
				CategoryTitleAnnotation ta2 = new CategoryTitleAnnotation(x4, y4, tt2, RectangleAnchor.BOTTOM_LEFT);
				this.board.categoryPlot.addAnnotation(ta2);
				this.board.categoryLegendAnnotation = ta2;
				((ArrayList) this.board.annotationLists.get(0)).add("Text,0," + x4 + "," + y4 + "," + this.board.label2);
				this.board.pointCount += 1;
				// Setting changed sends later keystrokes of this entry to the update branch
				// instead of creating another annotation.
				this.board.changed = true;
			} else {
				((TextTitle) this.board.categoryLegendAnnotation.getTitle()).setText(this.board.label2);
				((ArrayList) this.board.annotationLists.get(0)).set(Integer.parseInt(((TextTitle) this.board.categoryLegendAnnotation.getTitle()).getID()), "Text,0," + x4 + "," + y4 + "," + ((TextTitle) this.board.categoryLegendAnnotation.getTitle()).getText());
			}
		}
	}
}
