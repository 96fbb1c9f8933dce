/*
 * Handles the No button of a QuestionBox: records No in the shared selection, restores a look and
 * feel unless the parent dialog has one of the listed names, then disposes the question dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class NoButtonListener implements ActionListener {
   private QuestionBox box;
   private final JDialog dialog;
   private final boolean useMetalLook;
   NoButtonListener(QuestionBox questionBox, JDialog parentDialog, boolean metalLook) {
      this.box = questionBox;
      this.dialog = parentDialog;
      this.useMetalLook = metalLook;
   }

   public final void actionPerformed(ActionEvent event) {
      QuestionBox.sel = "No";
      // With no parent dialog, the look and feel is left untouched.
      if (this.dialog != null) {
         // The empty branches exist only to exclude these named dialogs from the restore.
         if (this.dialog.getName().equals("DashboardGroup")) {
         } else if (this.dialog.getName().equals("DBInactive")) {
         } else if (this.dialog.getName().equals("formulabuilder")) {
         } else if (this.dialog.getName().equals("serieschart")) {
         } else if (this.dialog.getName().equals("download")) {
         } else if (this.dialog.getName().equals("createchart")) {
         } else if (this.dialog.getName().equals("DeleteMeta")) {
         } else {
            // The constructor flag chooses Metal over Nimbus.
            if (this.useMetalLook) {
               CommonMethods.setLookFeel("Metal");
            } else {
               CommonMethods.setLookFeel("Nimbus");
            }

         }
      }

      this.box.questionDialog.dispose();
   }
}
