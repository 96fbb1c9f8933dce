/*
 * Packs a dashboard's series settings into a Vector and passes it, with the dashboard's chart
 * options, to Desktop.setChart on its own thread. The dashboard's fields are read when run
 * executes, not when the thread is created, so changes made in between are picked up.
 */
package jalbevik;

import java.util.Vector;

final class ChartSetupThread extends Thread {
    private final DashBoard dashBoard;

    ChartSetupThread(final DashBoard dashBoard) {
        super();
        this.dashBoard = dashBoard;
    }

    @Override
    public final void run() {
        // The entries sit at fixed indexes 0 to 7 with a null placeholder at index 1, so adding,
        // removing or moving one shifts every later index seen by Desktop.setChart.
        final Vector renderVector = new Vector();
        renderVector.add(this.dashBoard.seriesData);
        renderVector.add(null);
        renderVector.add(this.dashBoard.seriesColors);
        renderVector.add(this.dashBoard.seriesWidths);
        renderVector.add(this.dashBoard.seriesLabels);
        renderVector.add(this.dashBoard.axisIndexes);
        renderVector.add(this.dashBoard.analysisSpecs);
        renderVector.add(this.dashBoard.annotationLists);
        Desktop.setChart(this.dashBoard.dashBoardId, this.dashBoard.chartHeight, "Series", renderVector, this.dashBoard.xLabel, this.dashBoard.yLabel, this.dashBoard.label, this.dashBoard.shortDates, this.dashBoard.autoRange, this.dashBoard.decimals, this.dashBoard.endDate2, this.dashBoard.averageMode, true);
    }
}
