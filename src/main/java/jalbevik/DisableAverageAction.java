/*
 * Action that turns off the board's average display by clearing showAverage; the method itself
 * triggers no redraw.
 */
package jalbevik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisableAverageAction extends AbstractAction {
    private DashBoard board;
    
    DisableAverageAction(final DashBoard board, final String label) {
        super(label);
        this.board = board;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.board.showAverage = false;
    }
}
