/*
 * Asks the user to confirm a password reset. On "Yes" it sends the user id from the login form to
 * the web service reset call and reports the outcome in a message box. Every box is a child dialog
 * of the login frame, offset from its top-left corner by 50 scaled pixels. The label passed in
 * gets hover brightening and darkening.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

  final class LoginResetPasswordListener extends MouseAdapter
  {
    LoginResetPasswordListener( FrmLogin owner, JLabel label )
    {
      this.owner = owner;
      this.label = label;
    }

    public final void mouseClicked( MouseEvent event )
    {
      // Holds the web service reply. Only the exact string "Error" counts as failure, so any other
      // reply, including an empty one, is reported as a success.
      String updateStatus;

      // At scale 1 the box appears 50 pixels right of and below the frame's corner. Only a
      // selection value of exactly "Yes" continues; any other value skips the reset call.
      if( new QuestionBox( new JDialog( this.owner.parentFrame ),
                           new Point( this.owner.parentFrame.getLocation().x + (int) ( 50*this.owner.scale ),
                                      this.owner.parentFrame.getLocation().y + (int) ( 50*this.owner.scale ) ),
                           SQLiteAPI.getTranslate( "Reset Password", Jalbevik.lang ),
                           "\n " + SQLiteAPI.getTranslate( "Do you really want to reset your password", Jalbevik.lang ) + "?" + "\n",
                           true ).getSelectionValue().equals( "Yes" ) )
      {
        // The user id is read from the field when the click happens, not when the form was built.
        if( ( updateStatus = WebServiceAPI.opResetPassword( this.owner.userIdField.getText() ) ).equals( "Error" ) )
        {
          new MsgBox( new JDialog( this.owner.parentFrame ),
                      new Point( this.owner.parentFrame.getLocation().x + (int) ( 50*this.owner.scale ),
                                 this.owner.parentFrame.getLocation().y + (int) ( 50*this.owner.scale ) ),
                      SQLiteAPI.getTranslate( "Login", Jalbevik.lang ),
                      "\n " + SQLiteAPI.getTranslate( "Error resetting password", Jalbevik.lang ) + "." + "\n",
                      true,
                      250, 150 );
        }

        else
        {
          new MsgBox( new JDialog( this.owner.parentFrame ),
                      new Point( this.owner.parentFrame.getLocation().x + (int) ( 50*this.owner.scale ),
                                 this.owner.parentFrame.getLocation().y + (int) ( 50*this.owner.scale ) ),
                      SQLiteAPI.getTranslate( "Login", Jalbevik.lang ),
                      "\n " + SQLiteAPI.getTranslate( "Password resetted successfully", Jalbevik.lang ) + "." + "\n",
                      true,
                      250, 150 );
        }
      }
    }

    public final void mouseEntered( MouseEvent event )
    {
      this.label.setForeground( this.label.getForeground().brighter() );
    }

    public final void mouseExited( MouseEvent event )
    {
      this.label.setForeground( this.label.getForeground().darker() );
    }

    private FrmLogin owner;
    private final JLabel label;
  }
