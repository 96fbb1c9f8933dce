/*
 * On a click, opens a DatePickerDialog at the start date field's screen position, seeded with the
 * field's current text, and writes the chosen date back into that field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

final class EditLabelClickListener extends MouseAdapter {
   private final JPanel panel;

   EditLabelClickListener(FrmCreateChart chart, JPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      // The panel's top-level ancestor must be a JDialog, or this cast throws ClassCastException.
      JDialog owner = (JDialog)this.panel.getTopLevelAncestor();
      String text = (new DatePickerDialog(owner, FrmCreateChart.startDateField.getLocationOnScreen(), FrmCreateChart.startDateField.getText())).getSelectedDate();
      FrmCreateChart.startDateField.setText(text);
   }
}
