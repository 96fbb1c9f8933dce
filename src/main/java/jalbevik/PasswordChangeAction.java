/*
 * Validates a new password held in the static FrmPasswordChange fields, checks the existing
 * password, then stores and sends the change and copies the new password into the login form. The
 * checks run in a fixed order. The first one that fails shows a translated message box and
 * returns, which leaves the dialog open. The dialog is disposed only after every check has passed.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordChangeAction implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // Passwords shorter than 10 characters are rejected; "Abc123" has 6 and stops here. Each
        // message box opens 50 pixels times scale right of and below the dialog location, so at
        // scale 1.5 the offset is 75 pixels.
        if (FrmPasswordChange.newPasswordField.getText().length() < 10)
        {
            new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("Password must be at least 10 characters.", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
            return;
        }
        // Text equal to its lower-case form has no upper-case letters, and text equal to its
        // upper-case form has no lower-case ones, so "abcdefgh12" is rejected here.
        if (FrmPasswordChange.newPasswordField.getText().equals(FrmPasswordChange.newPasswordField.getText().toLowerCase()) || FrmPasswordChange.newPasswordField.getText().equals(FrmPasswordChange.newPasswordField.getText().toUpperCase()))
        {
            new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("Password must contain both upper and lower alphabets.", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
            return;
        }
        // The pattern matches when a digit appears anywhere, so "Abcdefghij" fails and
        // "Abcdefghi1" passes.
        if (!FrmPasswordChange.newPasswordField.getText().matches(".*\\d+.*"))
        {
            new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("Password must contain numbers.", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
            return;
        }
        if (!FrmPasswordChange.newPasswordField.getText().equals(FrmPasswordChange.repeatPasswordField.getText()))
        {
            new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("New password is not consistent.", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
            return;
        }
        // Only the status "Error" stops the change; any other value is passed on to the web
        // service call below.
        String userStatus = FrmPasswordChange.verifyExistingPassword();
        if (userStatus.equals("Error"))
        {
            new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("Change Password", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
            return;
        }
        // The password is encoded and joined, after a comma, to the lower-cased user name; the
        // whole pair is then encoded again before it is written to the log file.
        String userDetail = CommonMethods.encode(FrmPasswordChange.userName.toLowerCase() + "," + CommonMethods.encode(FrmPasswordChange.newPasswordField.getText().toString()));
        FrmPasswordChange.writeFile(WebServiceAPI.logFile, userDetail);
        WebServiceAPI.opChangePassword(userStatus, FrmPasswordChange.newPasswordField.getText());
        // If setting PanelLogin's field throws, the same text is put into FrmLogin's field
        // instead.
        try
        {
            PanelLogin.passwordField.setText(FrmPasswordChange.newPasswordField.getText());
        } catch (Exception ex)
        {
            FrmLogin.passwordField.setText(FrmPasswordChange.newPasswordField.getText());
        }
        new MsgBox(FrmPasswordChange.dialog, new Point(FrmPasswordChange.location.x + (int) (50.0F * FrmPasswordChange.scale), FrmPasswordChange.location.y + (int) (50.0F * FrmPasswordChange.scale)), SQLiteAPI.getTranslate("Change Password", Jalbevik.lang), "\n " + SQLiteAPI.getTranslate("Password changed successfully.", Jalbevik.lang) + "\n", FrmPasswordChange.undecorated, 250, 250);
        FrmPasswordChange.dialog.dispose();

    }

}
