/*
 * Builds a filter string from keystrokes on the shared FrmQuandl form. Each typed key edits
 * quandl.searchText; then the status label shows the text and the form's filter runs with it. The
 * form's timer is stopped while the text changes and started again afterwards.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class QuandlFilterKeyAdapter extends KeyAdapter
{

    private FrmQuandl quandl;

    QuandlFilterKeyAdapter(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void keyTyped(KeyEvent ke)
    {
        quandl.timer.stop();
        if (ke.getKeyChar() != KeyEvent.VK_DELETE)
        {
            // Other control characters, such as Enter or Tab, fall through both branches and leave
            // the text unchanged.
            if (ke.getKeyChar() == KeyEvent.VK_BACK_SPACE)
            {
                // Backspace on an empty string leaves it empty; for example, "ab" becomes "a" and
                // "" stays "".
                if (quandl.searchText.length() - 1 >= 0)
                {
                    quandl.searchText = quandl.searchText.substring(0, quandl.searchText.length() - 1);
                }
            } else if (!Character.isISOControl(ke.getKeyChar()))
            {
                quandl.searchText = quandl.searchText + ke.getKeyChar();
            }
        } else
        {
            // Delete clears the whole filter rather than removing one character.
            quandl.searchText = "";
        }

        quandl.statusLabel.setText(SQLiteAPI.getTranslate("Filter", Jalbevik.lang) + ": " + quandl.searchText);
        quandl.filter(quandl.searchText);
        quandl.timer.start();

    }

}
