package jalbevik;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.ui.RectangleEdge;

/**
 * A range axis that shows the latest value of each series as a coloured tag at its height.
 * values holds the latest value of each series as text, in dataset order; a series is tagged on
 * this axis when axisIndexes maps it here. On a category chart (mode 1) all its values are tagged.
 * A tag takes its colours from the label backgrounds and foregrounds, else from the series paint.
 */
public class RangeValueAxis extends NumberAxis {

	// the latest value of each series, as text
	public List values;
	// the same for a live chart, set by each tick; drawn instead of values once set
	public List currentValues;

	private List axisIndexes;
	private int axisIndex;
	private int mode;
	private List backgrounds = new ArrayList();
	private List foregrounds = new ArrayList();

	public RangeValueAxis(List values, List axisIndexes, int axisIndex, int mode) {
		super("");
		this.values = values;
		this.axisIndexes = axisIndexes;
		this.axisIndex = axisIndex;
		this.mode = mode;
	}

	public void addValueLabel(String label) {
		values.add(label);
	}

	public void setValueLabels(List labels) {
		values = labels;
	}

	public void setLabelBackgrounds(List colors) {
		backgrounds = colors;
	}

	public void setLabelForegrounds(List colors) {
		foregrounds = colors;
	}

	@Override
	public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge,
			PlotRenderingInfo plotState) {
		AxisState state = super.draw(g2, cursor, plotArea, dataArea, edge, plotState);
		List labels = currentValues != null ? currentValues : values;
		if (isVisible() && labels != null && RectangleEdge.isLeftOrRight(edge)) {
			for (int i = 0; i <= labels.size() - 1; i++) {
				if (mode == 1 || isOnThisAxis(i)) {
					drawTag(g2, cursor, dataArea, edge, String.valueOf(labels.get(i)), i);
				}
			}
		}
		return state;
	}

	private boolean isOnThisAxis(int series) {
		if (axisIndexes == null || series >= axisIndexes.size()) {
			return axisIndex == 0;
		}
		try {
			return Integer.parseInt(String.valueOf(axisIndexes.get(series))) == axisIndex;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void drawTag(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge, String text, int series) {
		double value;
		try {
			value = NumberFormat.getInstance().parse(text.trim()).doubleValue();
		} catch (Exception e) {
			return;
		}
		double y = valueToJava2D(value, dataArea, edge);
		if (Double.isNaN(y) || y < dataArea.getMinY() || y > dataArea.getMaxY()) {
			return;
		}
		g2.setFont(getTickLabelFont());
		FontMetrics metrics = g2.getFontMetrics();
		int height = metrics.getHeight();
		int width = metrics.stringWidth(text) + height / 2;
		int point = height / 2;
		int x0 = (int) cursor;
		int top = (int) (y - height / 2.0);
		int side = edge == RectangleEdge.RIGHT ? 1 : -1;
		Polygon tag = new Polygon();
		tag.addPoint(x0, (int) y);
		tag.addPoint(x0 + side * point, top);
		tag.addPoint(x0 + side * (point + width), top);
		tag.addPoint(x0 + side * (point + width), top + height);
		tag.addPoint(x0 + side * point, top + height);
		Paint background = background(series);
		g2.setPaint(background);
		g2.fill(tag);
		g2.setPaint(foreground(series, background));
		int textX = side == 1 ? x0 + point + height / 4 : x0 - point - width + height / 4;
		g2.drawString(text, textX, top + metrics.getAscent());
	}

	private Paint background(int series) {
		if (backgrounds != null && series < backgrounds.size() && backgrounds.get(series) != null) {
			return (Paint) backgrounds.get(series);
		}
		Plot plot = getPlot();
		if (plot instanceof XYPlot && series < ((XYPlot) plot).getDatasetCount()) {
			XYItemRenderer renderer = ((XYPlot) plot).getRendererForDataset(((XYPlot) plot).getDataset(series));
			if (renderer != null) {
				return renderer.getItemPaint(0, 0);
			}
		}
		return getTickLabelPaint();
	}

	private Paint foreground(int series, Paint background) {
		if (foregrounds != null && series < foregrounds.size() && foregrounds.get(series) != null) {
			return (Paint) foregrounds.get(series);
		}
		if (background instanceof Color) {
			Color color = (Color) background;
			return CommonMethods.getLumColor(color.getRed(), color.getGreen(), color.getBlue());
		}
		return Color.WHITE;
	}
}
