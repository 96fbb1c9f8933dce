/*
 * Mouse listener that repaints the Quandl gradientPane on every button and hover event: click,
 * enter, exit, press and release. Press, release and click each repaint separately, so a single
 * click makes three repaint requests.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class QuandlHoverListener implements MouseListener
{

    private FrmQuandl quandl;

    QuandlHoverListener(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        quandl.gradientPane.repaint();
    }

    @Override
    public final void mouseEntered(MouseEvent e)
    {
        quandl.gradientPane.repaint();
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
        quandl.gradientPane.repaint();
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {

        quandl.gradientPane.repaint();
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {

        quandl.gradientPane.repaint();
    }

}
