/*
 * Clears the Eikon form's filter text by setting it to an empty string when the action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EikonClearListener implements ActionListener
{

  private FrmEikon owner;

  EikonClearListener(FrmEikon eikon)
  {
    owner = eikon;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent)
  {
    owner.filterText = "";
  }
}
