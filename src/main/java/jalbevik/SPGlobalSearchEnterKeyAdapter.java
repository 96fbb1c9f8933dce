/*
 * Key handler for the search field: on Enter it either shows a translated warning that the text is
 * too short or runs FrmSPGlobal.search.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

// Referenced classes of package jalbevik:
//            FrmSPGlobal, SQLiteAPI, Jalbevik, MsgBox, 
//            CommonMethods

final class SPGlobalSearchEnterKeyAdapter extends KeyAdapter {

    SPGlobalSearchEnterKeyAdapter(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void keyReleased(KeyEvent keyevent)
    {
        // Key code 10 is KeyEvent.VK_ENTER, so every other key is ignored.
        if (keyevent.getKeyCode() == 10)
        {
            // Text of three characters or fewer is rejected: "abc" shows the message, while "abcd"
            // runs the search.
            if (global.searchField.getText().toString().length() <= 3)
            {
                new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Search", Jalbevik.lang), SQLiteAPI.getTranslate("The search text is too short.", Jalbevik.lang), true, 250, 250);
                CommonMethods.setLookFeel("Nimbus");
            } else
            {
                FrmSPGlobal.search(global);
            }
        }
    }

    private FrmSPGlobal global;
}
