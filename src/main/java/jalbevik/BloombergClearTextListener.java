/*
 * Resets the owning form's filterText to an empty string on action; the text field and any search
 * results are not touched here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BloombergClearTextListener implements ActionListener
{
  private FrmBloomberg bloomberg;

  BloombergClearTextListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.bloomberg.filterText = "";
  }
}
