/*
 * Opens the password change form as a child dialog of the login frame, placed at the frame's
 * location, passing the owner's stored username and the user id as the field holds it at click
 * time.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

  final class  LoginChangePasswordListener implements ActionListener
  {
    LoginChangePasswordListener( FrmLogin owner )
    {
      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      this.owner.parentFrame.setName( "Login" );

      new FrmPasswordChange( new JDialog( this.owner.parentFrame ),
                             this.owner.username,
                             this.owner.userIdField.getText(),
                             "",
                             this.owner.parentFrame.getLocation(),
                             true );
    }

    private FrmLogin owner;
  }
