/*
 * On a click, opens a DatePickerDialog at the chart form's end date field, seeded with the field's
 * current text, and writes the chosen date back into that field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

final class EditTextClickListener extends MouseAdapter {
   private FrmCreateChart chart;
   private final JPanel panel;

   EditTextClickListener(FrmCreateChart chart, JPanel panel) {
      super();
      this.chart = chart;
      this.panel = panel;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      JDialog owner = (JDialog)this.panel.getTopLevelAncestor();
      // getLocationOnScreen needs the field to be showing on screen, or Swing throws
      // IllegalComponentStateException.
      String text = (new DatePickerDialog(owner, this.chart.endDateField.getLocationOnScreen(), this.chart.endDateField.getText())).getSelectedDate();
      this.chart.endDateField.setText(text);
   }
}
