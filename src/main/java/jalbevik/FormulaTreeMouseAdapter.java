/*
 * Handles mouse events on the chart tree. A click loads the clicked node and then starts the leaf
 * thread. A right-button release shows the tree popup. A double press on a leaf appends a
 * "chart.field" button to the equation pane. Each handler repaints the builder's panes before and
 * after its work.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FormulaTreeMouseAdapter extends MouseAdapter {

	private FrmChartFormulaBuilder builder;

	FormulaTreeMouseAdapter(FrmChartFormulaBuilder chartFormulaBuilder) {
		super();
		builder = chartFormulaBuilder;
	}

	public final void mouseClicked(MouseEvent mouseevent) {
		builder.repaintPanes();
		FrmChartFormulaBuilder.loadChartTreeNode(builder, mouseevent);
		FrmChartFormulaBuilder.startLeafThread(builder, mouseevent);
		builder.repaintPanes();
	}

	public final void mouseReleased(MouseEvent mouseevent) {
		builder.repaintPanes();
		if (mouseevent.getButton() == MouseEvent.BUTTON3) {
			FrmChartFormulaBuilder.showTreePopup(builder, mouseevent);
		}
		builder.repaintPanes();
	}

	public final void mousePressed(MouseEvent mouseevent) {
		builder.repaintPanes();
		// A double-click on a leaf inserts "chart.field" as a button into the equation
		if (mouseevent.getClickCount() == 2 && builder.chartTree.getSelectionPath() != null) {
            TreePath treePath = builder.chartTree.getSelectionPath();
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
            if (selectedNode.isLeaf()) {
                String strSplit = selectedNode.toString();
    			// Leaves whose text lacks " - " are ignored.
    			if (strSplit.indexOf(" - ") != -1) {
    				String symbol = strSplit.split(" - ", -1)[0];
    				// As in the key handler, the chart name is the part after the last "|" of the
    				// text before the first " - ".
    				String strChartName = symbol.split("\\|", -1)[symbol.split("\\|", -1).length - 1];
    				String[] arrStrSplit = strSplit.split(" - ", -1);
    				// The field is taken from the text after the last " - ", split on "::". For
    				// example, "X|GBP - price::Close" gives chart "GBP", part "price::Close" and
    				// field "Close", so the button reads "GBP.Close".
    				String strPQHL = arrStrSplit[arrStrSplit.length - 1];
    				
    				if ((strPQHL.split("\\:\\:", -1)[1]) != null) {
    					strPQHL = strPQHL.split("\\:\\:", -1)[1];
    					builder.appendNewButton(builder.txtPaneEquation, strChartName + "." + strPQHL, CColor.colorBG5);
    				}
    				else 
    					builder.appendNewButton(builder.txtPaneEquation, strChartName + ".null", CColor.colorBG5);
    			}
            }						
		}
		builder.repaintPanes();
	}
	
}
