/*
 * On action, calls setLookFeel with "Metal" and disposes the static FrmMetaData.dialog; the
 * constructor ignores its argument.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MetaDataCloseListener
  implements ActionListener
{
  MetaDataCloseListener(FrmMetaData metaData) {}
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    CommonMethods.setLookFeel("Metal");
    FrmMetaData.dialog.dispose();
  }
}
