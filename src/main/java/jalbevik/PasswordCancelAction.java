/*
 * Cancel handler for the password change dialog; it closes the shared static dialog without
 * checking or saving anything.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordCancelAction implements ActionListener
{

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        FrmPasswordChange.dialog.dispose();
    }

}
