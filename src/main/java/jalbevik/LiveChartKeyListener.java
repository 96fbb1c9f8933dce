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

        if (e.getKeyCode() == KeyEvent.VK_DELETE && FrmLiveChart.seriesTable.getSelectedRow() != -1) {

            chart.delete();
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            chart.sliderWorker();
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            chart.colorMinus();
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_UP && (e.getModifiers() & Event.CTRL_MASK) != 0) {

            chart.colorPlus();
            return;

        } else if (e.getKeyCode() == KeyEvent.VK_F9) {

            final String series = FrmLiveChart.seriesTable.getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 0).toString();
            final String field = FrmLiveChart.seriesTable.getModel().getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 2).toString();
            chart.editFunction(series, field);
            return;

        }

    }

    @Override
    public final void keyReleased(final KeyEvent e) {

        chart.repaintAll();

    }

}
