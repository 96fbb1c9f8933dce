/*
 * Writes the form's current contents to the source's credential file when Save is clicked, then
 * hides the popup. The file path is rebuilt the same way CredentialPanel builds it on load, and
 * each mode writes the format that the panel's matching mode reads back. Modes 2 and 3 also start
 * a background thread after writing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class SaveListener
  implements ActionListener
{
  /**
   * Package-visible so the login thread can reach panel.menu.scale.
   */
  CredentialPanel panel;

  private final int sourceIndex;

  private final int mode;

  private final JPopupMenu popup;

  SaveListener(CredentialPanel m, int mode, int sourceIndex, JPopupMenu popup)
  {
    panel = m;
    this.mode = mode;
    this.sourceIndex = sourceIndex;
    this.popup = popup;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    if (mode==0) {
      CommonMethods.writeFile(new StringBuilder(String.valueOf(panel.menu.filesPath)).append(((String)panel.sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString(), CommonMethods.encode(panel.userField.getText()));
    } else if (mode==1) {
      // The password is encoded on its own and joined after a comma, then the whole text is
      // encoded again. For example, user a with password b is stored as encode("a," +
      // encode("b")).
      CommonMethods.writeFile(new StringBuilder(String.valueOf(panel.menu.filesPath)).append(((String)panel.sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString(), CommonMethods.encode(new StringBuilder(String.valueOf(panel.userField.getText())).append(",").append(CommonMethods.encode(panel.passwordField.getText().toString())).toString()));
    
    }
    else if (mode==2) {
      // The colon-joined text is encoded once with encodeNoURL. The login thread starts only after
      // the write returns, and its work then runs off the event-dispatch thread.
      CommonMethods.writeFile(new StringBuilder(String.valueOf(panel.menu.filesPath)).append(((String)panel.sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString(), CommonMethods.encodeNoURL(new StringBuilder(String.valueOf(panel.userField.getText())).append(":").append(panel.passwordField.getText().toString()).toString()));
      SpGlobalLoginThread spGlobalLoginThread = new SpGlobalLoginThread(this);
      spGlobalLoginThread.start();
      
    }
    else if (mode==3) {
      CommonMethods.writeFile(new StringBuilder(String.valueOf(panel.menu.filesPath)).append(((String)panel.sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString(), CommonMethods.encodeNoURL(new StringBuilder(String.valueOf(panel.userField.getText())).append(":").append(panel.passwordField.getText().toString()).toString()));
      MorningstarSourceThread morningstarSourceThread = new MorningstarSourceThread(this);
      morningstarSourceThread.start();
    }
    // Runs for every mode, including values outside 0–3, where nothing is written.
    this.popup.setVisible(false);
  }
}
