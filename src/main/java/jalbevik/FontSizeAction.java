/*
 * Applies a font size fixed at construction to the board reached through the chart handler, then
 * clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontSizeAction implements ActionListener {

    private ChartMouseHandler3 chartHandler;

    private final float fontSize;

    FontSizeAction(ChartMouseHandler3 chartHandler, float fontSize) {
            this.chartHandler = chartHandler;

            this.fontSize = fontSize;
    }

	/**
	 * Every event sets the same size value.
	 */
	public final void actionPerformed(ActionEvent event) {
		chartHandler.board.setSelectedFontSize(fontSize);

		chartHandler.board.busy = false;
	}

}
