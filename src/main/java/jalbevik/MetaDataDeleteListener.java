/*
 * On action, calls deleteMetaData on the metadata form it was built with and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetaDataDeleteListener
  implements ActionListener
{
  private FrmMetaData metaData;
  
  MetaDataDeleteListener(FrmMetaData metaData)
  {
    this.metaData = metaData;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.metaData.deleteMetaData();
  }
}
