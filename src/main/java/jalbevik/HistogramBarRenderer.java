/*
 * Colours the bars of a JFreeChart bar chart by their second item index: one index is drawn red,
 * another blue, and every other bar yellow.
 */
package jalbevik;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer;

final class HistogramBarRenderer extends BarRenderer {

    private int redRow;
    private int blueRow;

    public HistogramBarRenderer(final DashBoard h, final int redRow, final int blueRow) {

        this.redRow = redRow;
        this.blueRow = blueRow;
    }

    /**
     * A new set of solid paints is built on each call, because each GradientPaint has the same
     * colour at both ends. With redRow 2 and blueRow 4, j of 2 gives red, 4 gives blue and 0 gives
     * yellow. If both indexes are equal, red wins because it is tested first.
     */
    @Override
    public final Paint getItemPaint(final int i, final int j) {
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.yellow, 0.0f, 0.0f, Color.yellow);
        GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.BLUE, 0.0f, 0.0f, Color.BLUE);
        GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, Color.red);
        if (j == redRow) {
            return gp2;
        }
        if (j == blueRow) {
            return gp1;
        }
        return gp0;
    }
}
