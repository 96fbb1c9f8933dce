/*
 * Closes the owning form's dialog on action without inserting anything, unlike the close action
 * that calls insertSelectedSymbol first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BloombergDismissListener implements ActionListener
{
  private FrmBloomberg bloomberg;

  BloombergDismissListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.bloomberg.dialog.dispose();
  }
}
