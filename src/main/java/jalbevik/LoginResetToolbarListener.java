/*
 * After the user confirms in a question box, overwrites the owner's menu file with a fixed default
 * settings line. The box is placed 50 scaled pixels inside the login frame's corner. The label
 * passed in is brightened on hover and darkened on exit.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

  final class LoginResetToolbarListener extends MouseAdapter
  {
    LoginResetToolbarListener( FrmLogin owner, JLabel label )
    {
      this.owner = owner;
      this.label = label;
    }

    public final void mouseClicked( MouseEvent event )
    {
      if( new QuestionBox( new JDialog( this.owner.parentFrame ),
                           new Point( this.owner.parentFrame.getLocation().x + (int) ( 50*this.owner.scale ),
                                      this.owner.parentFrame.getLocation().y + (int) ( 50*this.owner.scale ) ),
                           SQLiteAPI.getTranslate( "Reset Toolbar Settings", Jalbevik.lang ),
                           "\n " + SQLiteAPI.getTranslate( "Do you really want to reset your toolbar settings", Jalbevik.lang ) + "?" + "\n",
                           true ).getSelectionValue().equals( "Yes" ) )
      {
        // Replaces the whole content of the file with this fixed line. Nothing is written unless
        // the selection value is exactly "Yes".
        CommonMethods.writeFile( this.owner.menuPath, "0,0,1000,14" );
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
