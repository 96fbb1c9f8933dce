/*
 * Runs on a mouse click and climbs four parents up from the panel's label to a JPanel whose first
 * child is a DashBoard. It reads that dashboard's id and chartHeight and passes them, with the
 * stored chart id, to Desktop.rerangeChart.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class BorderPanelClickAdapter
extends MouseAdapter {
	
	private BorderPanel panel;
    private final String chartID;

    BorderPanelClickAdapter(BorderPanel panel, String chartId) {
        this.panel = panel;
        this.chartID = chartId;
    }

    @Override
    public final void mouseClicked(MouseEvent e)  {
    	
    	String chartName = this.chartID;
		// Needs exactly four container levels between the label and that JPanel, and a DashBoard
		// at index 0; any other nesting throws a ClassCastException or NullPointerException.
		int Id = ((DashBoard)((JPanel)panel.label.getParent().getParent().getParent().getParent()).getComponent(0)).dashBoardId;
		int chartposition = ((DashBoard)((JPanel)panel.label.getParent().getParent().getParent().getParent()).getComponent(0)).chartHeight;
		
		Desktop.rerangeChart(Id, chartposition, chartName);
    }
    
}
