/*
 * Thread that builds a CopyData from the board fields of its CopyDataAction, passing xLabel and
 * yLabel through CommonMethods.decodeDate first.
 */
package jalbevik;

// Runs the data copy off the event thread
final class RenderThread extends Thread {
	private CopyDataAction context;

	RenderThread(CopyDataAction context) {
		this.context = context;
	}

	public final void run() {
		new CopyData(context.board.combinedPlot, context.board.seriesData,
				context.board.annotationPositions, context.board.analysisSpecs,
				context.board.seriesWidths, context.board.seriesLabels,
				context.board.seriesColors, context.board.axisIndexes,
				CommonMethods.decodeDate(context.board.xLabel),
				CommonMethods.decodeDate(context.board.yLabel),
				context.board.shortDates, context.board.decimals,
				context.board.endDate2, context.board.averageMode,
				context.board.datasetIndex, context.board.showaverage);
		// Runs on this worker thread once the CopyData constructor returns; if the constructor
		// throws, busy is left set.
		context.board.busy = false;
	}
}
