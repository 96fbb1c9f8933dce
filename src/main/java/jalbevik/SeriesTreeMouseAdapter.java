/*
 * Mouse listener for the FrmSeriesChart series tree. Clicks load children and handle leaf
 * selection, and right-button releases open a popup. A double press on a leaf labelled "definition
 * - field" adds a row to the shared series table. Each handler repaints the panes before and after
 * its work.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class SeriesTreeMouseAdapter
extends MouseAdapter {
	
	private FrmSeriesChart fse;
	
    SeriesTreeMouseAdapter(FrmSeriesChart chart) {	
        this.fse = chart;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.fse.repaintPanes();
        FrmSeriesChart.loadTreeChildren(this.fse, e);
        FrmSeriesChart.handleLeafSelection(this.fse, e);
        this.fse.repaintPanes();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    	this.fse.repaintPanes();
    	if (e.getButton() == MouseEvent.BUTTON3) {
    		FrmSeriesChart.showTreePopup(this.fse, e);
        }
    	this.fse.repaintPanes();
    }
	 
    @Override
    public final void mousePressed(MouseEvent e) {
    	this.fse.repaintPanes();
    	if (e.getClickCount() == 2 && this.fse.seriesTree.getSelectionPath() != null) {
    		TreePath path = this.fse.seriesTree.getSelectionPath();
    		DefaultMutableTreeNode sel = (DefaultMutableTreeNode)path.getLastPathComponent();
    		
    		if (sel.isLeaf() && sel.toString().indexOf(" - ") != -1) {

    			String securityDefinition = sel.toString().split(" - ", -1)[0];
    			
    			// For a label "A|B|KEY - DESC::LOOK", the definition is "A|B|KEY" and the series
    			// key is its last pipe-separated part, "KEY".
    			String serieskey = securityDefinition.split("\\|", -1)[securityDefinition.split("\\|", -1).length - 1];
    			// The field starts three characters past the definition, which skips the " - "
    			// separator and keeps any later " - " text.
    			String activefield = sel.toString().substring(sel.toString().split(" - ", -1)[0].length()+3);   		

    			String[] chain = activefield.split("\\:\\:", -1);
    			String lookup = "null";
    			String descval = chain[0];
    			// With no "::", the lookup stays the literal text "null", so the row key becomes
    			// "KEY.null".
    			if (chain.length > 1) {
    				lookup = chain[1];
    			}

    			Vector<Object> row = new Vector<Object>();
    			row.add(serieskey +"."+lookup);
    			row.add(descval);
    			row.add(null);
    			DefaultTableModel model = (DefaultTableModel)FrmSeriesChart.seriesTable.getModel();
    			model.addRow(row);	

            }
    	}
    	this.fse.repaintPanes();
    }
}
