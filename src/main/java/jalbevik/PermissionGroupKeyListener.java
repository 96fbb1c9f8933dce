package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionGroupKeyListener extends KeyAdapter {

    private PanelPermissionGroupMain p;

    PermissionGroupKeyListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void keyPressed(KeyEvent ke) {

        // Only the Ctrl bit is tested, so Ctrl+C still copies with other modifiers held.
        if (ke.getKeyCode() == KeyEvent.VK_C && (ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            PanelPermissionGroupMain.copySelectionToClipboard(p);

        }

    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // Stopping here and starting at the end makes the timer wait out its delay again after
        // every keystroke.
        p.refreshTimer.stop();

        //This is a DELETE. Clear ALL text filter.
        if (e.getKeyChar() == 127) {
            p.filterText = "";

            //This is a BACKSPACE. Get rid of the last letter of search.
        } else if (e.getKeyChar() == 8) {
            // Backspace on an empty filter leaves it empty.
            if (p.filterText.length() - 1 >= 0) {
                p.filterText = p.filterText.substring(0, p.filterText.length() - 1);
            }
            //Add letter to filtertext. Filter with this text.
        } else if (!Character.isISOControl(e.getKeyChar())) {
            p.filterText = p.filterText + e.getKeyChar();
        }
        p.statusLabel.setText(SQLiteAPI.getTranslate("Filter", Jalbevik.lang) + ": " + p.filterText);
        PanelPermissionGroupMain.filterTable(p, p.filterText);
        p.refreshTimer.start();

    }
}
