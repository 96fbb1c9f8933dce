/*
 * Hides the popup when its button fires. The panel argument is not stored, so only the popup is
 * used.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class CancelListener
  implements ActionListener
{
  private final JPopupMenu popup;
  
  CancelListener(CredentialPanel panel, JPopupMenu popup)
  {
    this.popup = popup;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    this.popup.setVisible(false);
  }
}
