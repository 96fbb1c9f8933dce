/*
 * Applies a line width fixed at construction to the board reached through the chart handler, then
 * clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LineWidthAction implements ActionListener {

    private ChartMouseHandler3 chartHandler;

    private final float lineWidth;

    LineWidthAction(ChartMouseHandler3 chartHandler, float lineWidth) {
            this.chartHandler = chartHandler;

            this.lineWidth = lineWidth;
    }

	/**
	 * Every event sets the same width value.
	 */
	public final void actionPerformed(ActionEvent event) {
		chartHandler.board.setSelectedLineWidth(lineWidth);

		chartHandler.board.busy = false;
	}

}
