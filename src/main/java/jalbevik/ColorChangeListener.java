/*
 * Keeps the color chooser's preview label and its selectedcolor field in step with the chooser
 * component tcc on every change.
 */
package jalbevik;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ColorChangeListener implements ChangeListener {
   private FrmColorChooserFrame owner;
   private final JLabel selectedLabel;

   ColorChangeListener(FrmColorChooserFrame owner, JLabel selectedLabel) {
      this.owner = owner;
      this.selectedLabel = selectedLabel;
   }

   @Override
   public final void stateChanged(ChangeEvent event) {
      this.selectedLabel.setBackground(this.owner.tcc.getColor());
      // The cancel listener closes the chooser with this last value left in place, while the clear
      // listener sets it to null.
      this.owner.selectedcolor = this.owner.tcc.getColor();
   }
}
