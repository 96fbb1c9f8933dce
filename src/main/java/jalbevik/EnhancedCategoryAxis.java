package jalbevik;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.text.TextBlock;
import org.jfree.chart.ui.RectangleEdge;

/**
 * A category axis that labels at most ticksCount categories, evenly spaced (every n-th one),
 * so that the labels of a long table do not run into each other. The chart sets the count
 * from its width when it is resized.
 */
public class EnhancedCategoryAxis extends CategoryAxis {

	private int ticksCount;

	public EnhancedCategoryAxis(int ticksCount) {
		super();
		this.ticksCount = ticksCount;
	}

	public void setTicksCount(int ticksCount) {
		this.ticksCount = ticksCount;
		fireChangeEvent();
	}

	@Override
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		List ticks = super.refreshTicks(g2, state, dataArea, edge);
		int step = (int) Math.ceil(ticks.size() / (double) Math.max(ticksCount, 1));
		if (step <= 1) {
			return ticks;
		}
		// the unlabelled categories keep an empty tick so the labels stay over their categories
		List shown = new ArrayList();
		for (int i = 0; i <= ticks.size() - 1; i++) {
			CategoryTick tick = (CategoryTick) ticks.get(i);
			if (i % step == 0) {
				shown.add(tick);
			} else {
				shown.add(new CategoryTick(tick.getCategory(), new TextBlock(), tick.getLabelAnchor(), tick.getRotationAnchor(), tick.getAngle()));
			}
		}
		return shown;
	}
}
