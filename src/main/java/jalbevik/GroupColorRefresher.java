/*
 * Background thread that waits for another thread to finish, then copies each series row's stored
 * colors into the backgrounds of the first five cells of the matching spreadsheet model row. It
 * fires a data change first and validates and repaints the sheet at the end.
 */
package jalbevik;

import java.awt.Color;
import java.util.ArrayList;

final class GroupColorRefresher extends Thread {

	  private DashBoard board;
	  private final Thread thread;
	  
	  GroupColorRefresher(DashBoard board, Thread thread){
		  this.board = board;
		  this.thread = thread;
	  }
	  
	
	@Override
    public final void run() {
		
		try {
			// Blocks until the given thread ends; if interrupted, the stack trace is printed and
			// the copy still runs.
			thread.join();
		} catch (InterruptedException e) {

			e.printStackTrace();

		}

			((ChartTableModel) board.spreadSheet.getModel()).fireTableDataChanged();

			for (int row = 0; row <= board.seriesData.size() - 1; row++) {

				for (int col = 0; col <= 4; col++) {

					// Pads the row's color list with nulls up to five entries so that get(col)
					// stays in range; a padded null is copied as that cell's background.
					if (((ArrayList) board.seriesColors.get(row)).size() <= col) {
						((ArrayList) board.seriesColors.get(row)).add(null);
					}

					((CellValue) ((ArrayList) ((ChartTableModel) board.spreadSheet.getModel()).rows.get(row)).get(col)).background = (Color) ((ArrayList) board.seriesColors
							.get(row)).get(col);

				}

			}

			board.spreadSheet.validate();
			board.spreadSheet.repaint();
		}
	

}
