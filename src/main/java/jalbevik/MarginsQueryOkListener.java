/*
 * Submits the equation through the owner first and only then disposes the dialog. If
 * submitEquation throws, the dialog stays open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class MarginsQueryOkListener implements ActionListener
  {
    MarginsQueryOkListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      FrmMarginsQuery.submitEquation( this.owner );

      this.owner.dialog.dispose();
    }

    private FrmMarginsQuery owner;
  }
