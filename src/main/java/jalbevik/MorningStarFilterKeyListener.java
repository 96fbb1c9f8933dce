/*
 * Edits the owner's filter text from typed keys, shows it in the status label, filters the owner's
 * table with it and repaints the gradient pane.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

  final class  MorningStarFilterKeyListener extends KeyAdapter
  {
    MorningStarFilterKeyListener( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void keyTyped( KeyEvent keyevent )
    {
      // The owner's timer stays stopped while the filter is applied and is restarted at the end.
      this.owner.timer.stop();

      if( keyevent.getKeyChar() == KeyEvent.VK_DELETE )
      {
        this.owner.filterText = "";
      }

      else if( keyevent.getKeyChar() == KeyEvent.VK_BACK_SPACE )
      {
        // On an empty filter, length 0 gives -1, so backspace removes nothing.
        if( ( this.owner.filterText.length() - 1 ) >= 0 )
        {
          this.owner.filterText = this.owner.filterText.substring( 0, this.owner.filterText.length() - 1 );
        }
      }

      else if( !Character.isISOControl( keyevent.getKeyChar() ) )
      {
        this.owner.filterText += keyevent.getKeyChar();
      }

      this.owner.statusLabel.setText( SQLiteAPI.getTranslate( "Filter", Jalbevik.lang ) + ": " + this.owner.filterText );

      System.out.println( this.owner.filterText );

      FrmMorningStar.filterTable( this.owner, this.owner.filterText );

      this.owner.gradientPane.repaint();

      this.owner.timer.start();
    }

    private FrmMorningStar owner;
  }
