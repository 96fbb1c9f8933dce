/*
 * On action, insertSelectedSymbol runs before dispose, so the selected symbol is applied while the
 * dialog is still open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BloombergCloseAction implements ActionListener
{
  private FrmBloomberg bloomberg;

  BloombergCloseAction(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.bloomberg.insertSelectedSymbol();
    this.bloomberg.dialog.dispose();
  }
}
