/*
 * Marks the start and end cells of a dashboard's spreadsheet whose dates fall before the reference
 * day, so those cells can be shown dimmed. On a background thread it walks the board's series and
 * makes sure each row has five Boolean flags in flagDimmed. It then reads the start text in column
 * 1 and the end text in column 4, removes HTML and line breaks, and parses the month and day from
 * the dd-MMM HH:mm form. A past start date sets flags 1 and 2 to true, and a past end date sets
 * flags 3 and 4; otherwise these flags are set to false.
 */
package jalbevik;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

final class DateStatusChecker extends Thread {
	private final DashBoard board;

	DateStatusChecker(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void run() {
		Calendar cal = Calendar.getInstance();
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from zero,
		// hence the +1, so January gives currentMonth 1.
		int currentYear = cal.get(1);
		int currentMonth = cal.get(2) + 1;
		int currentDay = cal.get(5);
		// Dates are compared against Desktop.getPreviousDay(-1), not against the calendar fields
		// read above.
		Date currentDate = Desktop.getPreviousDay(-1);
		for (int strIndex = 0; strIndex <= this.board.seriesData.size() - 1; strIndex++) {
			ChartTableModel model = (ChartTableModel) this.board.spreadSheet.getModel();
			// A row without a flag list gets a new one with five false entries, indexes 0 to 4,
			// which the set calls below need; rows are assumed to be reached in order, so that the
			// new list lands at strIndex.
			if (strIndex >= this.board.spreadSheet.flagDimmed.size()) {
				this.board.spreadSheet.flagDimmed.add(new ArrayList<Object>());
				for (int colIndex = 0; colIndex <= 4; colIndex++) {
					if (((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).size() <= colIndex) {
						((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).add(new Boolean(false));
                    } else {
						((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(colIndex, new Boolean(false));
                    }
				}
			}
			try {
				String startDateStr = ((CellValue) ((ArrayList<?>) model.rows.get(strIndex)).get(1)).toString();
				// Cell text may be HTML with <br>, or plain text with a newline between the date
				// and the time; both become a single space, so the dd-MMM HH:mm parse sees one
				// line.
				startDateStr = startDateStr.replace("<html>", "");
				startDateStr = startDateStr.replace("<br>", " ");
				startDateStr = startDateStr.replace("</html>", "");
				startDateStr = startDateStr.replace("\n", " ");
				// An empty start cell leaves flags 1 and 2 as they were.
				if (!startDateStr.equals("")) {
					int month = Integer.parseInt(CommonMethods.convertDate(startDateStr, "dd-MMM HH:mm", "M"));
					int day = Integer.parseInt(CommonMethods.convertDate(startDateStr, "dd-MMM HH:mm", "d"));
					int year;
					// in January, a later month belongs to the previous year
					year = month > currentMonth && currentMonth == 1 ? currentYear - 1 : currentYear;
					// Example: with month 12, day 28 and currentMonth 1, the text becomes 12-28
					// followed by the previous year, which M-d-yyyy then parses.
					SimpleDateFormat df = new SimpleDateFormat("M-d-yyyy");
                    try {
						Date date = df.parse(month + "-" + day + "-" + year);
						// Flags 1 and 2 are always set together, so the start time and the first
						// value beside it dim as one.
						if (date.before(currentDate)) {
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(1, true);
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(2, true);
                        } else {
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(1, false);
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(2, false);
                        }
                    } catch (ParseException e) {
						// A ParseException is only printed and the flags keep their earlier
						// values; any other failure reading the cell is caught below and skips the
						// start half of the row.
						e.printStackTrace();
                    }
                }
            } catch (Exception exception) {
				// cells that cannot be read are skipped
            }
			// The end column repeats the same steps on column 4 and writes flags 3 and 4, so a
			// failure here does not undo the start result.
			try {
				String endDateStr = ((CellValue) ((ArrayList<?>) model.rows.get(strIndex)).get(4)).toString();
				endDateStr = endDateStr.replace("<html>", "");
				endDateStr = endDateStr.replace("<br>", " ");
				endDateStr = endDateStr.replace("</html>", "");
				endDateStr = endDateStr.replace("\n", " ");
				if (!endDateStr.equals("")) {
					int month = Integer.parseInt(CommonMethods.convertDate(endDateStr, "dd-MMM HH:mm", "M"));
					int day = Integer.parseInt(CommonMethods.convertDate(endDateStr, "dd-MMM HH:mm", "d"));
					int year;
					year = month > currentMonth && currentMonth == 1 ? currentYear - 1 : currentYear;
					SimpleDateFormat df = new SimpleDateFormat("M-d-yyyy");
                    try {
						Date date = df.parse(month + "-" + day + "-" + year);
						if (date.before(currentDate)) {
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(3, true);
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(4, true);
                        } else {
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(3, false);
							((ArrayList) this.board.spreadSheet.flagDimmed.get(strIndex)).set(4, false);
                        }
                    } catch (ParseException e) {
						e.printStackTrace();
                    }
                }
            } catch (Exception exception) {
				// cells that cannot be read are skipped
            }
        }
    }
}
