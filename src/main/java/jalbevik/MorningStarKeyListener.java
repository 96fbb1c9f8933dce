/*
 * Marks the owner busy on any key press, and reloads the symbol list when Enter is released.
 * Nothing here clears the busy flag.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

  final class  MorningStarKeyListener extends KeyAdapter
  {
    MorningStarKeyListener( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void keyPressed( KeyEvent keyevent )
    {
      this.owner.busy = true;
    }

    public final void keyReleased( KeyEvent keyevent )
    {
      if( keyevent.getKeyCode() == KeyEvent.VK_ENTER )
      {
        FrmMorningStar.loadSymbols( this.owner );
      }
    }

    private FrmMorningStar owner;
  }
