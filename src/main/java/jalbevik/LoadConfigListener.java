/*
 * Reads the form's internal database file, decodes it with CommonMethods.decode, and splits it
 * into fields that refill the connection form.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadConfigListener implements ActionListener {
   private FrmCloudDB owner;

   LoadConfigListener(FrmCloudDB owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      String path = this.owner.internalDbFile;
      String content = CommonMethods.decode(CommonMethods.readFile(path));
      // Fields are separated by the regex-escaped sequence !|%, and the limit -1 keeps trailing
      // empty fields so the field count stays exact.
      String separator = new String("\\!\\|\\%");
      String[] parts = content.split(separator, -1);
      // Any count other than exactly six fields leaves the form unchanged.
      if (parts.length == 6) {
         this.owner.dbTypeCombo.setSelectedItem(parts[0]);
         this.owner.endpointField.setText(parts[1]);
         this.owner.portField.setText(parts[2]);
         this.owner.dbNameField.setText(parts[3]);
         this.owner.usernameField.setText(parts[4]);
         // The password field is decoded a second time on its own.
         String password = CommonMethods.decode(parts[5]);
         this.owner.passwordField.setText(password);
      }

   }
}
