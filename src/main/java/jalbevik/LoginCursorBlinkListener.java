/*
 * Blinks the owner's status label on each timer tick, using the owner's shared counter to
 * alternate between shown and hidden.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class  LoginCursorBlinkListener implements ActionListener
  {
    LoginCursorBlinkListener( FrmLogin owner )
    {
      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      // On an even count the label is shown and the counter reset to 0, so the increment makes it
      // 1 and the next tick hides it; the counter cycles 1, 2, 1 and never grows.
      if( this.owner.counter%2 == 0 )
      {
        this.owner.loginStatusLabel.setVisible( true );

        this.owner.counter = 0;
      }
      else
      {
        this.owner.loginStatusLabel.setVisible( false );
      }

      this.owner.counter++;
    }

    private FrmLogin owner;
  }
