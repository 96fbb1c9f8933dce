/*
 * Opens the metadata popup menu on the platform's popup trigger and edits the metadata on a double
 * click.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MetaDataMouseListener
  extends MouseAdapter
{
  private FrmMetaData metaData;
  
  MetaDataMouseListener(FrmMetaData metaData)
  {
    this.metaData = metaData;
  }
  
  @Override
  public final void mousePressed(MouseEvent e)
  {
    // Popup triggers arrive on press on some platforms and on release on others, so both paths
    // check isPopupTrigger.
    mouseReleased(e);
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    if (e.isPopupTrigger()) {
      FrmMetaData.showPopupMenu(this.metaData, e);
    }
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    if ((e.getClickCount() == 2) && (!e.isConsumed()))
    {
      // Consuming the event keeps any later listener that checks isConsumed from editing a second
      // time.
      e.consume();
      this.metaData.editMetaData();
    }
  }
}
