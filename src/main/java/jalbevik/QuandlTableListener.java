/*
 * Repaints the Quandl gradientPane whenever the observed table model fires a change of any kind,
 * including inserts, deletes and updates.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class QuandlTableListener implements TableModelListener
{

    private FrmQuandl quandl;

    QuandlTableListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void tableChanged(TableModelEvent arg0)
    {
        quandl.gradientPane.repaint();

    }

}
