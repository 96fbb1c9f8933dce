/*
 * Calls Desktop.staleCells and ignores any exception it throws, so a failure produces no message.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StaleCellsAction implements ActionListener {

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        try {
            Desktop.staleCells();
        }
        catch (Exception ex) {
        }
    }
}
