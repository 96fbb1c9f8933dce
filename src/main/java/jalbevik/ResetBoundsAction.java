/*
 * Restores the chart panel's automatically computed axis bounds, then has the board record them.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetBoundsAction extends AbstractAction {
    private DashBoard board;
    
    ResetBoundsAction(final DashBoard board, final String name) {
        super(name);
        this.board = board;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.board.chartPanel.restoreAutoBounds();
        // Because it runs after restoreAutoBounds, the board records the restored ranges rather
        // than the previous zoom.
        this.board.recordAxisBounds();
    }
}
