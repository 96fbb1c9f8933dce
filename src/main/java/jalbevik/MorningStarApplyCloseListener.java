/*
 * Inserts the selected symbol through the owner, then disposes the dialog, so the selection is
 * read while the dialog still exists.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class MorningStarApplyCloseListener implements ActionListener
  {
    MorningStarApplyCloseListener( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      FrmMorningStar.insertSelectedSymbol( this.owner );

      this.owner.dialog.dispose();
    }

    private FrmMorningStar owner;
  }
