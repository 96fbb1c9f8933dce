/*
 * Handles mouse events on the dashboard chart panel. Clicks copy the surrounding panel's title
 * into chartParams and switch text-entry mode on or off for ChartKeyListener. Presses record the
 * press point and the positions of a selected annotation or the legend for later use. A
 * right-button release either reloads the chart or trims the category datasets to the columns that
 * start between the press and release x positions.
 */
package jalbevik;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

final class ChartMouseListener2 implements MouseListener {

	private DashBoard mc = null;

	ChartMouseListener2(DashBoard mc) {
		this.mc = mc;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		this.mc.chartPanel.getParent().requestFocus();
		// The title panel is assumed to be child 1 of the chart panel's grandparent; any other
		// layout makes this cast fail.
		final BorderPanel bp = (BorderPanel) ((this.mc.chartPanel.getParent().getParent()).getComponent(1));
		bp.title.setHoverState(false);
		this.mc.chartParams.set(1, bp.title.textField.getText());
		// A double-click starts text entry unless the pointer is over the legend or the company id
		// is "171". Resetting changed and label2 makes the next typed key create a fresh
		// annotation.
		if (event.getClickCount() == 2) {
			if (this.mc.hoveringLegend || Desktop.companyid.equals("171")) {
				return;
			}
			this.mc.autoScroll = true;
			this.mc.textAnnotation = null;
			this.mc.label2 = "";
			this.mc.changed = false;
		} else {
			// Any single click ends text entry.
			this.mc.autoScroll = false;
		}
	}

	@Override
	public final void mouseEntered(MouseEvent evt) {
		final Component component = evt.getComponent();
		component.getCursor();
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		// Leaving the component also ends text entry.
		this.mc.autoScroll = false;
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		// columnCount is used to hold the press y coordinate, which ChartKeyListener reads back as
		// such.
		this.mc.lastX = evt.getX();
		this.mc.columnCount = evt.getY();
		// A pending draw turns into a forced zoom only when lastWidth equals subplotIndex2; the
		// drawing flag is cleared either way.
		if (this.mc.drawing) {
			if (this.mc.lastWidth == this.mc.subplotIndex2) {
				this.mc.zooming = true;
				this.mc.forceZoom(evt);
			}
			this.mc.drawing = false;
		}
		// A selected line annotation has its endpoints saved before updateAnnotations; otherwise a
		// selected text annotation has its coordinates saved in minValue and valueY.
		if ((this.mc.annotationSelected) && (this.mc.lineAnnotation != null)) {
			this.mc.lineStartX = this.mc.lineAnnotation.getX1();
			this.mc.lineStartY = this.mc.lineAnnotation.getY1();
			this.mc.lineEndX = this.mc.lineAnnotation.getX2();
			this.mc.endY2 = this.mc.lineAnnotation.getY2();
			this.mc.updateAnnotations();
		} else if ((this.mc.annotationSelected) && (this.mc.categoryLegendAnnotation != null)) {
			this.mc.minValue = this.mc.categoryLegendAnnotation.getXCoordinate();
			this.mc.valueY = this.mc.categoryLegendAnnotation.getYCoordinate();
		}
		final Rectangle2D chartArea = this.mc.chartPanel.getScreenDataArea(evt.getX(), evt.getY());
		// The legend position saved here becomes the offset that ChartKeyListener adds to the
		// typed-text position.
		if (this.mc.hoveringLegend) {
			this.mc.offsetX = this.mc.categoryAnnotation.getXCoordinate();
			this.mc.offsetY = this.mc.categoryAnnotation.getYCoordinate();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		// Button 3 is the right button; every other button only clears zooming.
		if (evt.getButton() == 3) {
			double x2 = evt.getX();
			evt.getY();
			this.mc.chartPanel.setMouseZoomable(false);
			// dragging to the left resets the chart
			if (x2 < this.mc.lastX - 5) {
				// For example, a press at x 200 and a release at 190 reloads the chart and skips
				// trimming.
				this.mc.reloadChart();
				return;
			}
			// Moves shorter than 5 pixels, such as from 200 to 203, leave the data unchanged.
			if (!(Math.abs(x2 - this.mc.lastX) < 5.0D)) {
				for (int i = 0; i <= this.mc.categoryPlot.getDatasetCount() - 1; i++) {
					final CategoryDataset dataset = this.mc.categoryPlot.getDataset(i);
					if (dataset.getRowCount() > 0) {
						Rectangle2D chartArea = this.mc.chartPanel.getScreenDataArea(evt.getX(), evt.getY());
						final EnhancedCategoryAxis xAxis = (EnhancedCategoryAxis) this.mc.categoryPlot.getDomainAxis();
						final DefaultCategoryDataset dataset2 = (DefaultCategoryDataset) dataset;
						final List columnsToRemove = new ArrayList();
						for (int i2 = dataset.getColumnCount() - 1; i2 >= 0; i2--) {
							// A column is dropped when its start lies left of the press or right
							// of the release; a press at 100 and a release at 400 keep only the
							// columns starting from 100 to 400.
							double x3 = xAxis.getCategoryStart(i2, dataset.getColumnCount(), chartArea, RectangleEdge.BOTTOM);
							xAxis.getCategoryEnd(i2, dataset.getColumnCount(), chartArea, RectangleEdge.BOTTOM);
							if ((x3 < this.mc.lastX) || (x3 > x2)) {
								columnsToRemove.add(Integer.valueOf(i2));
							}
						}
						// indices were collected in descending order, so removing in list order keeps the rest valid
						for (int i2 = 0; i2 <= columnsToRemove.size() - 1; i2++) {
							// A column that fails to be removed is skipped silently, and the
							// remaining removals continue.
							try {
								dataset2.removeColumn(((Integer) columnsToRemove.get(i2)).intValue());
							} catch (Exception e) {
							}
						}
					}
				}
			}
		} else {
			this.mc.zooming = false;
		}
	}
}
