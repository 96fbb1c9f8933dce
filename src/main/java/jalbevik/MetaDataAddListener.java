/*
 * Calls the owner form's addMetaData each time the action fires, with no checks of its own.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class  MetaDataAddListener implements ActionListener
  {
    MetaDataAddListener( FrmMetaData owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      this.owner.addMetaData();
    }

    private FrmMetaData owner;
  }
