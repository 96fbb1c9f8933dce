/*
 * Handles a click on a chart menu item by asking the owner's board to select the chart item at the
 * stored index, then clearing the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartItemListener implements ActionListener {
    private final int index;
    private SecondaryMenuMouseListener owner;
    
    ChartItemListener(final SecondaryMenuMouseListener owner, final int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.owner.board.selectChartItem(index);
        // HeaderPopupListener and RowClickListener set busy when they show the popup, so clearing
        // it here marks that menu interaction as finished.
        this.owner.board.busy = false;
    }
}
