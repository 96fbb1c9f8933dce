/*
 * On action, calls editMetaData on the metadata form it was built with and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetaDataEditListener
  implements ActionListener
{
  private FrmMetaData metaData;
  
  MetaDataEditListener(FrmMetaData metaData)
  {
    this.metaData = metaData;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.metaData.editMetaData();
  }
}
