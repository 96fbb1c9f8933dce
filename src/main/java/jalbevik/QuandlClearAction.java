/*
 * Action listener that sets the Quandl form's searchText field to the empty string and makes no
 * other change.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuandlClearAction implements ActionListener {

    QuandlClearAction(FrmQuandl frmquandl) {
        quandl = frmquandl;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        quandl.searchText = "";
    }

    private FrmQuandl quandl;
}
