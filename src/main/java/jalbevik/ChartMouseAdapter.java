/*
 * Mouse handling for a chart's border panel: a double click asks Desktop to maximise the enclosing
 * dashboard's chart, and each press stores its coordinates on the panel.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class ChartMouseAdapter extends MouseAdapter
{

    private BorderPanel panel;


    ChartMouseAdapter(BorderPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() == 2)
        {
            // This expects the label to sit four containers below a JPanel whose first child is a
            // DashBoard; any other layout makes these casts throw.
            Desktop.maximiseChart2(((DashBoard)((JPanel)panel.label.getParent().getParent().getParent().getParent()).getComponent(0)).dashBoardId, ((DashBoard)((JPanel)panel.label.getParent().getParent().getParent().getParent()).getComponent(0)).chartHeight);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        panel.width = e.getX();
        panel.height = e.getY();
    }

}
