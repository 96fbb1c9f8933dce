/*
 * Action that rebuilds the chart by calling board.reloadChart; the label passed in becomes the
 * action's name.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReloadChartAction extends AbstractAction {
    private DashBoard board;
    
    ReloadChartAction(final DashBoard board, final String label) {
        super(label);
        this.board = board;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.board.reloadChart();
    }
}
