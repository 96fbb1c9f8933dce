/*
 * Shows the password in plain text while the mouse is held down and masks it with '*' on release.
 * It acts on the static password field of FrmLogin.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

  final class LoginShowPasswordListener extends MouseAdapter
  {
    LoginShowPasswordListener( FrmLogin owner )
    {
    }

    public final void mousePressed( MouseEvent event )
    {
      // An echo character of 0 makes the field display the typed characters as they are.
      FrmLogin.passwordField.setEchoChar( (char) 0 );
    }

    public final void mouseReleased( MouseEvent mouseevent )
    {
      FrmLogin.passwordField.setEchoChar( '*' );
    }
  }
