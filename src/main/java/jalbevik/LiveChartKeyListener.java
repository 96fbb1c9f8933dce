/*
 * Turns key presses on the chart into FrmLiveChart static actions: Delete, Ctrl+C, Ctrl+Down,
 * Ctrl+Up and F9 each run one action with the chart. Every press and release repaints first.
 */
package jalbevik;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LiveChartKeyListener
        extends KeyAdapter {

    LiveChartKeyListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void keyPressed(final KeyEvent e) {

        chart.repaintAll();

        // Only the first matching branch runs. Delete and F9 need a selected series row.
        if (e.getKeyCode() == KeyEvent.VK_DELETE && FrmLiveChart.seriesTable.getSelectedRow() != -1) {

            FrmLiveChart.removeSymbols(chart);
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            FrmLiveChart.copySelectedRows(chart);
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            FrmLiveChart.moveDown(chart);
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_UP && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            FrmLiveChart.moveUp(chart);
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_F9 && FrmLiveChart.seriesTable.getSelectedRow() != -1) {

            final String series = FrmLiveChart.seriesTable.getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 0).toString();
            // Column 2 is read through the table model, so it is looked up by model index even if
            // the view hides or reorders columns.
            final String field = String.valueOf(FrmLiveChart.seriesTable.getModel().getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 2));
            FrmLiveChart.previewData(chart, series, field);
            return;

        }

    }

    @Override
    public final void keyReleased(final KeyEvent e) {

        chart.repaintAll();

    }

}
