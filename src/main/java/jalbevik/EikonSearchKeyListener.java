/*
 * Starts an Eikon search when Enter is released in the search field. Queries of three characters
 * or fewer are refused with a translated message box at the mouse pointer.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

/**
 * Eikon search key listener.
 */
final class EikonSearchKeyListener extends KeyAdapter {
	private FrmEikon eikon;

	EikonSearchKeyListener(FrmEikon eikonFrame) {
		eikon = eikonFrame;
	}

	@Override
    public final void keyReleased(KeyEvent evt) {
	    int key = evt.getKeyCode();
	    if (key == KeyEvent.VK_ENTER) {
	    	// The limit is inclusive: "abc" is refused, while "abcd" goes on to startSearch.
	    	if (eikon.searchField.getText().toString().length() <= 3) {
	    		new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(),
						 SQLiteAPI.getTranslate("Search", Jalbevik.lang),
						 SQLiteAPI.getTranslate("The search text is too short.", Jalbevik.lang), true, 250, 250);
	    		// Nimbus is set again after the message box, as the other screens do after showing
	    		// one.
	    		CommonMethods.setLookFeel("Nimbus");
				return;
	    	}
	    	FrmEikon.startSearch(eikon);
	    }
	}
}
