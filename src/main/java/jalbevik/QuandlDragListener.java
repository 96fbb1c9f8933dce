/*
 * Mouse motion listener that repaints the Quandl gradientPane on drags and on plain moves, so any
 * pointer motion over the registered component triggers a repaint.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class QuandlDragListener implements MouseMotionListener
{

    private FrmQuandl quandl;

    QuandlDragListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void mouseDragged(MouseEvent e)
    {
        quandl.gradientPane.repaint();
    }

    @Override
    public final void mouseMoved(MouseEvent e)
    {
        quandl.gradientPane.repaint();
    }

}
