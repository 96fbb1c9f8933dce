/*
 * Closes the owner's dialog when the action fires, without submitting anything entered in it.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class  MarginsQueryCancelListener implements ActionListener
  {
    MarginsQueryCancelListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      this.owner.dialog.dispose();
    }

    private FrmMarginsQuery owner;
  }
