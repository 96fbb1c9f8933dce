/*
 * Builds a tooltip for a chart-tree node on its own thread. It takes an operation name from the
 * node's FileStore text, asks WebServiceOps.getOpDetails for a description, sets that text as
 * chartTree's tooltip, and sends ToolTipManager a move event at the original pointer position.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeNodeTooltipThread extends Thread {
	private FrmChartFormulaBuilder form;
	private final DefaultMutableTreeNode node;
	private final MouseEvent event;

	TreeNodeTooltipThread(FrmChartFormulaBuilder form, DefaultMutableTreeNode node, MouseEvent event) {
		this.form = form;
		this.node = node;
		this.event = event;
	}

	public final void run() {
		FileStore file = (FileStore) node.getUserObject();
		String[] split1 = file.entry.text.split("\\:\\:", -1);
		String temp = new String("\\|");
		if(split1[0].indexOf(" - ")!=-1)
		{
			// Only the text before the first "::" is used. For "grp|sales - desc::x", the last "|"
			// segment is "sales - desc", which gives the name "sales". If that text has no " - ",
			// the tooltip is left unchanged.
			String[] split3 = split1[0].split(temp,-1)[split1[0].split(temp,-1).length-1].split(" - ",-1);
			String sss = "@|+";
			String desc = "";
			// The form's curve flag chooses whether the query starts with "curve" or "series".
			if(form.curve){
				desc = WebServiceOps.getOpDetails("curve"+sss+"" + split3[0]+"");
			}else{
				desc = WebServiceOps.getOpDetails("series"+sss+"" + split3[0]+"");
			}
			form.chartTree.setToolTipText(desc);
			JComponent source = (JComponent) event.getSource();
			// a synthetic move event makes the tooltip show up at once
			MouseEvent moved = new MouseEvent(source,
					MouseEvent.MOUSE_MOVED,
					System.currentTimeMillis(), 0,
					event.getX(),
					event.getY(), 0, false);
			ToolTipManager.sharedInstance().mouseMoved(moved);
		}
	}
}
