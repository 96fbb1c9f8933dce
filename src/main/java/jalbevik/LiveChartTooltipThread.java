/*
 * Background thread that fetches series details for a hovered tree node and shows them as the
 * series tree's tooltip at the hover point.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

final class LiveChartTooltipThread
        extends Thread {

    LiveChartTooltipThread(final FrmLiveChart chart, final DefaultMutableTreeNode node, final MouseEvent event) {

        this.chart = chart;
        this.node = node;
        this.event = event;

    }

    private FrmLiveChart chart;
    private final DefaultMutableTreeNode node;
    private final MouseEvent event;

    @Override
    public final void run() {

        FileStore f = (FileStore) node.getUserObject();
        final String nodeInfo = f.entry.path;

        final String[] nodeParts = nodeInfo.split("\\:\\:", -1);

        final String string3 = new String("\\|");

        // Only a first "::" part that contains " - " is looked up. For example, "a|b|XYZ -
        // Name::x" keeps "a|b|XYZ - Name", then its last "|" piece "XYZ - Name", then the symbol
        // "XYZ".
        if (nodeParts[0].indexOf(" - ") != (-1)) {

            final String[] symbolInfo = nodeParts[0].split(string3, -1)[nodeParts[0].split(string3, -1).length - 1].split(" - ", -1);
            final String tooltipText = WebServiceOps.getOpDetails("series" + "@|+" + symbolInfo[0]);

            chart.seriesTree.setToolTipText(tooltipText);

            final JComponent component = (JComponent) event.getSource();

            // A synthetic MOUSE_MOVED event at the original coordinates is passed to the shared
            // ToolTipManager so it shows the new text at that pointer position.
            final MouseEvent newEvent = new MouseEvent(component, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, event.getX(),
                    event.getY(), 0, false);

            ToolTipManager.sharedInstance().mouseMoved(newEvent);

        }

    }

}
