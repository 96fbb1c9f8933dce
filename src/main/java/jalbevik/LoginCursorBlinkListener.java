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
      if( this.owner.selectedIndex%2 == 0 )
      {
        this.owner.loginStatusLabel.setVisible( true );

        this.owner.selectedIndex = 0;
      }
      else
      {
        this.owner.loginStatusLabel.setVisible( false );
      }

      this.owner.selectedIndex++;
    }

    private FrmLogin owner;
  }
