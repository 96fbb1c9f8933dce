/*
 * Updates the spreadsheet row of one named curve on a dashboard from a background thread. It walks
 * the board's series and normalizes each series name: the name is lower-cased, and CommonMethods
 * rewrites the next-curve and next-quarter forms. For each series whose normalized name equals the
 * target curve name, ignoring case, it writes four cells into the row at the same index. These are
 * the formatted start time, the two values and the formatted end time, in columns 1 to 4. The
 * series order and the table row order must therefore match.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.Date;

final class CurveRowUpdater extends Thread {
	private final DashBoard board;
	private final String curveName;
	private final String startTimeText;
	private final String endTimeText;
	private final String firstValue;
	private final String secondValue;

	CurveRowUpdater(DashBoard board, String curveName, String startTimeText, String endTimeText, String firstValue, String secondValue) {
		this.board = board;
		this.curveName = curveName;
		this.startTimeText = startTimeText;
		this.endTimeText = endTimeText;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public final void run() {
		for (int strIndex = 0; strIndex <= this.board.seriesData.size() - 1; strIndex++) {
			ChartTableModel model = (ChartTableModel) this.board.spreadSheet.getModel();
			// Element 0 of each series entry is its name; lower-casing it here, and lower-casing
			// curveName at the comparison, makes the match ignore case.
			String cName, cString = ((String) ((ArrayList<?>) this.board.seriesData.get(strIndex)).get(0)).toLowerCase();
            cName = cString;
			if (cName.contains("next_curve")) {
				cName = CommonMethods.reformCurveNext(cName);
            }
			if (cName.contains("next_qtr")) {
				cName = CommonMethods.reformQuarterNext(cName);
            }
			// The next_qtr and next_quarter spellings both go through the same quarter rewrite.
			if (cName.contains("next_quarter")) {
				cName = CommonMethods.reformQuarterNext(cName);
            }
			if (cName.equals(this.curveName.toLowerCase())) {
				// Both timestamps arrive as text in yyyy-MM-dd HH:mm:ss.SSS form and are parsed as
				// UTC. They are shown as dd-MMM HH:mm, with the space turned into a line break so
				// that the cell shows the day and month above the hours and minutes.
				Date startTime = CommonMethods.getUTCDate(this.startTimeText, "yyyy-MM-dd HH:mm:ss.SSS");
				Date endTime = CommonMethods.getUTCDate(this.endTimeText, "yyyy-MM-dd HH:mm:ss.SSS");
				String startText = CommonMethods.convertDate(startTime, "dd-MMM HH:mm").replace(" ", "\n");
				String endText = CommonMethods.convertDate(endTime, "dd-MMM HH:mm").replace(" ", "\n");
				// The languages cn, tw and jp share one month-day pattern and kr has its own;
				// every other language keeps the dd-MMM text built above, and Jalbevik.lang must
				// not be null.
				if (Jalbevik.lang.equals("cn") || Jalbevik.lang.equals("tw") || Jalbevik.lang.equals("jp")) {
					startText = CommonMethods.convertDate(startTime, "M\u6708d\u65e5 HH:mm").replace(" ", "\n");
				} else if (Jalbevik.lang.equals("kr")) {
					startText = CommonMethods.convertDate(startTime, "M\uc6d4d\uc77c HH:mm").replace(" ", "\n");
				}
				if (Jalbevik.lang.equals("cn") || Jalbevik.lang.equals("tw") || Jalbevik.lang.equals("jp")) {
					endText = CommonMethods.convertDate(endTime, "M\u6708d\u65e5 HH:mm").replace(" ", "\n");
				} else if (Jalbevik.lang.equals("kr")) {
					endText = CommonMethods.convertDate(endTime, "M\uc6d4d\uc77c HH:mm").replace(" ", "\n");
				}
				((ArrayList<CellValue>) model.rows.get(strIndex)).set(1, new CellValue(strIndex, 1, startText, null));
				((ArrayList<CellValue>) model.rows.get(strIndex)).set(2, new CellValue(strIndex, 2, this.firstValue, null));
				((ArrayList<CellValue>) model.rows.get(strIndex)).set(3, new CellValue(strIndex, 3, this.secondValue, null));
				((ArrayList<CellValue>) model.rows.get(strIndex)).set(4, new CellValue(strIndex, 4, endText, null));
			}
		}
	}
}
