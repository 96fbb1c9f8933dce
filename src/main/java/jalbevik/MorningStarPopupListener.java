/*
 * Reloads the symbol list each time the popup menu closes and prints a trace line for each popup
 * event.
 */
package jalbevik;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

  final class MorningStarPopupListener implements PopupMenuListener
  {
    MorningStarPopupListener( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void popupMenuCanceled( PopupMenuEvent event )
    {
      System.out.println( "Canceled" );
    }

    /**
     * Runs for both a choice and a cancel, because a cancel fires this event after the canceled
     * event.
     */
    public final void popupMenuWillBecomeInvisible( PopupMenuEvent event )
    {
      System.out.println( "Invisible" );

      FrmMorningStar.loadSymbols( this.owner );
    }

    public final void popupMenuWillBecomeVisible( PopupMenuEvent event )
    {
      System.out.println( "Visible" );
    }

    private FrmMorningStar owner;
  }
