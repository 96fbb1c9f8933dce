/*
 * Disposes the owner's dialog without inserting any selection, unlike the apply-and-close
 * listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class MorningStarCloseListener implements ActionListener
  {
    MorningStarCloseListener( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      this.owner.dialog.dispose();
    }

    private FrmMorningStar owner;
  }
