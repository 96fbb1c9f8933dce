/*
 * Reacts only when Enter is released in the search field: text of three characters or fewer brings
 * up a warning box, longer text calls searchSymbols. Example: "ABC" warns, "ABCD" searches.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

class BloombergSearchKeyAdapter extends KeyAdapter
{
  private FrmBloomberg bloomberg;

  BloombergSearchKeyAdapter(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  @Override
  final public void keyReleased(KeyEvent e)
  {
    int keyCode = e.getKeyCode();

    if (keyCode == KeyEvent.VK_ENTER)                               // -> check if the enter key
    {
      if (this.bloomberg.searchField.getText().toString().length() <=3) // -> don't allow < 4 characters
      {
        // The warning box is placed at the current mouse pointer position, with its title and
        // message looked up through SQLiteAPI.getTranslate for Jalbevik.lang.
        new MsgBox( new JDialog()
                  , MouseInfo.getPointerInfo().getLocation()
                  , SQLiteAPI.getTranslate("Search", Jalbevik.lang)
                  , SQLiteAPI.getTranslate("The search text is too short.", Jalbevik.lang)
                  , true
                  , 250, 250
                  );
        // Nimbus is set again after the message box, so components built later use it.
        CommonMethods.setLookFeel("Nimbus");
      }
      else
      {
        this.bloomberg.searchSymbols();
      }
    }
  }
}
