/*
 * Opens a date picker next to the Freepoint date field on click and writes the chosen date back
 * into that field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

final class FreepointClickListener
        extends MouseAdapter {

    FreepointClickListener(final FrmFreepoint freepoint, final JPanel panel) {

        this.freepoint = freepoint;
        this.panel = panel;

    }

    private FrmFreepoint freepoint;
    private final JPanel panel;

    @Override
    public final void mouseClicked(final MouseEvent e) {

        // The panel must sit inside a JDialog, which becomes the picker's owner; the field's
        // current text is passed in as the starting date.
        final JDialog dialog = (JDialog) panel.getTopLevelAncestor();

        final DatePickerDialog dpd = new DatePickerDialog(dialog, freepoint.cobField.getLocationOnScreen(), freepoint.cobField.getText());
        final String date = dpd.getSelectedDate();
        freepoint.cobField.setText(date);

    }

}
