/*
 * On action, only resets the metadata form's filterText field to the empty string; no reload or
 * repaint is triggered here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetaDataClearListener
  implements ActionListener
{
  private FrmMetaData metaData;
  
  MetaDataClearListener(FrmMetaData metaData)
  {
    this.metaData = metaData;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.metaData.filterText = "";
  }
}
