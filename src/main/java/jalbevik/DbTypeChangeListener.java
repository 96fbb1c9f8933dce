/*
 * Rearranges the cloud database form when its type combo changes. Choosing SQLite widens the
 * endpoint field, shows a browse button, and hides the port, database, user and password rows
 * after clearing their text. Any other type hides the button and shows those rows again. The four
 * labels are passed in by the form, and the fields are read from it.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class DbTypeChangeListener implements ActionListener {
   private FrmCloudDB owner;
   private final JLabel addressLabel;
   private final JLabel portLabel;
   private final JLabel userLabel;
   private final JLabel dbLabel;

   DbTypeChangeListener(FrmCloudDB owner, JLabel addressLabel, JLabel portLabel, JLabel userLabel, JLabel dbLabel) {
      this.owner = owner;
      this.addressLabel = addressLabel;

      this.portLabel = portLabel;
      this.userLabel = userLabel;
      this.dbLabel = dbLabel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // The match is exact and case-sensitive against the selected item's toString.
      if (this.owner.dbTypeCombo.getSelectedItem().toString().equals("SQLite")) {
         this.addressLabel.setText(SQLiteAPI.getTranslate("File Name", Jalbevik.lang));
         // Bounds scale with the form's factor: at scale 1.5 the field sits at (180, 135) and is
         // 555 wide, against 600 in the other branch.
         this.owner.endpointField.setBounds((int)(120.0F * this.owner.scale), (int)(90.0F * this.owner.scale), (int)(370.0F * this.owner.scale), (int)(30.0F * this.owner.scale));
         this.owner.browseButton.setVisible(true);
         this.addressLabel.setVisible(false);
         this.portLabel.setVisible(false);
         this.userLabel.setVisible(false);
         this.dbLabel.setVisible(false);
         this.owner.portField.setVisible(false);
         this.owner.dbNameField.setVisible(false);
         this.owner.usernameField.setVisible(false);
         this.owner.passwordField.setVisible(false);
         // The hidden fields are emptied so no server details stay behind for a file database; the
         // other branch shows them again but does not refill them.
         this.owner.portField.setText("");
         this.owner.dbNameField.setText("");
         this.owner.usernameField.setText("");
         this.owner.passwordField.setText("");
      } else {
         // Label text is translated through SQLiteAPI.getTranslate for the current Jalbevik.lang.
         this.addressLabel.setText(SQLiteAPI.getTranslate("Port", Jalbevik.lang));
         this.owner.endpointField.setBounds((int)(120.0F * this.owner.scale), (int)(90.0F * this.owner.scale), (int)(400.0F * this.owner.scale), (int)(30.0F * this.owner.scale));
         this.owner.browseButton.setVisible(false);
         this.addressLabel.setVisible(true);
         this.portLabel.setVisible(true);
         this.userLabel.setVisible(true);
         this.dbLabel.setVisible(true);
         this.owner.portField.setVisible(true);
         this.owner.dbNameField.setVisible(true);
         this.owner.usernameField.setVisible(true);
         this.owner.passwordField.setVisible(true);
      }

   }
}
