/*
 * Property change listener that repaints the Quandl gradientPane on any property change, whatever
 * the property name or values.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class QuandlPropertyListener implements PropertyChangeListener
{

    private FrmQuandl quandl;

    QuandlPropertyListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        quandl.gradientPane.repaint();
    }

}
