/*
 * Background thread that fetches live bid and ask quotes for the board's curves and writes them
 * into the table model. It first normalises each curve name by rewriting next_curve, next_qtr and
 * next_quarter forms through CommonMethods. It joins the names and appends the suffix plus "bid"
 * or "ask", giving two table names for WebServiceOps.opConnectLiveTable. Each returned quote is
 * matched to a curve row without regard to case. A match writes a display time and a price into
 * that model row, and a quote with no match is skipped.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringJoiner;

final class LiveTableLoader extends Thread {
    private DashBoard board;
    /**
     * Supplied by the caller; run adds every curve name to it, so its delimiter, prefix and suffix
     * shape both table names, and a StringJoiner keeps everything added to it.
     */
    private final StringJoiner joiner;
    private final String suffix;
    private final ChartTableModel model;
    
    LiveTableLoader(final DashBoard board, final StringJoiner joiner, final String suffix, final ChartTableModel model) {
        this.board = board;
        this.joiner = joiner;
        this.suffix = suffix;
        this.model = model;
    }
    
    @Override
    public final void run() {
        for (int i = 0; i <= this.board.curveRows.size() - 1; ++i) {
            String curvaName = this.board.curveRows.get(i).get(0);
            // The three checks run in sequence, so a name that contains several markers is passed
            // through each matching helper in turn.
            if (curvaName.contains("next_curve")) {
                curvaName = CommonMethods.reformCurveNext(curvaName);
            }
            if (curvaName.contains("next_qtr")) {
                curvaName = CommonMethods.reformQuarterNext(curvaName);
            }
            if (curvaName.contains("next_quarter")) {
                curvaName = CommonMethods.reformQuarterNext(curvaName);
            }
            this.joiner.add(curvaName);
        }
        // With a joiner delimiter of ",", curve names a and b and suffix "_", this yields
        // "a,b_bid"; the ask name differs only in its ending.
        final String bidTableName = String.valueOf(this.joiner.toString()) + this.suffix + "bid";
        final String askTableName = String.valueOf(this.joiner.toString()) + this.suffix + "ask";
        // Each result row is read as [0] curve name, [1] update time and [3] price.
        final String[][] curveListBid = WebServiceOps.opConnectLiveTable(bidTableName);
        final String[][] curveListAsk = WebServiceOps.opConnectLiveTable(askTableName);
        for (int j = 0; j <= curveListBid.length - 1; ++j) {
            final String curvaNameQuote = curveListBid[j][0];
            int selectedIndex = -1;
            // The search recomputes the normalised names for every quote and stops at the first
            // match, so curves that normalise to the same name all resolve to the lowest index.
            for (int k = 0; k <= this.board.curveRows.size() - 1; ++k) {
                String curveName2 = this.board.curveRows.get(k).get(0);
                if (curveName2.contains("next_curve")) {
                    curveName2 = CommonMethods.reformCurveNext(curveName2);
                }
                if (curveName2.contains("next_qtr")) {
                    curveName2 = CommonMethods.reformQuarterNext(curveName2);
                }
                if (curveName2.contains("next_quarter")) {
                    curveName2 = CommonMethods.reformQuarterNext(curveName2);
                }
                if (curveName2.toLowerCase().equals(curvaNameQuote.toLowerCase())) {
                    selectedIndex = k;
                    break;
                }
            }
            // selectedIndex is used directly as the model row index, so model rows must be in the
            // same order as curveRows.
            if (selectedIndex != -1) {
                final String updateTime = curveListBid[j][1];
                final String price = curveListBid[j][3];
                // The time string must follow yyyy-MM-dd HH:mm:ss.SSS and is read as UTC.
                final Date updateTimeDate = CommonMethods.getUTCDate(updateTime, "yyyy-MM-dd HH:mm:ss.SSS");
                final String convertedTime1 = CommonMethods.convertDate(updateTimeDate, "dd-MMM HH:mm").replace(" ", "\n");
                // The display time is the translated day-month pattern followed by HH:mm. Every
                // space in the result, including any produced by the translated pattern, becomes a
                // newline, so the cell shows date and time on separate lines.
                String convertedTime2 = CommonMethods.convertDate(updateTimeDate, String.valueOf(SQLiteAPI.getTranslate("dd-MMM", Jalbevik.lang)) + " HH:mm");
                convertedTime2 = convertedTime2.replace(" ", "\n");
                ((ArrayList) this.model.rows.get(selectedIndex)).set(1, new CellValue(selectedIndex, 1, convertedTime2, null));
                ((ArrayList) this.model.rows.get(selectedIndex)).set(2, new CellValue(selectedIndex, 2, price, null));
            }
        }
        // Ask quotes repeat the bid matching but fill the ask columns: price goes to column 3 and
        // time to column 4, the reverse order of the bid side.
        for (int j = 0; j <= curveListAsk.length - 1; ++j) {
            final String curvaNameQuote = curveListAsk[j][0];
            int selectedIndex = -1;
            for (int k = 0; k <= this.board.curveRows.size() - 1; ++k) {
                String curveName2 = this.board.curveRows.get(k).get(0);
                if (curveName2.contains("next_curve")) {
                    curveName2 = CommonMethods.reformCurveNext(curveName2);
                }
                if (curveName2.contains("next_qtr")) {
                    curveName2 = CommonMethods.reformQuarterNext(curveName2);
                }
                if (curveName2.contains("next_quarter")) {
                    curveName2 = CommonMethods.reformQuarterNext(curveName2);
                }
                if (curveName2.toLowerCase().equals(curvaNameQuote.toLowerCase())) {
                    selectedIndex = k;
                    break;
                }
            }
            if (selectedIndex != -1) {
                final String updateTime = curveListAsk[j][1];
                final String price = curveListAsk[j][3];
                final Date updateTimeDate = CommonMethods.getUTCDate(updateTime, "yyyy-MM-dd HH:mm:ss.SSS");
                final String convertedTime1 = CommonMethods.convertDate(updateTimeDate, "dd-MMM HH:mm").replace(" ", "\n");
                String convertedTime2 = CommonMethods.convertDate(updateTimeDate, String.valueOf(SQLiteAPI.getTranslate("dd-MMM", Jalbevik.lang)) + " HH:mm");
                convertedTime2 = convertedTime2.replace(" ", "\n");
                ((ArrayList) this.model.rows.get(selectedIndex)).set(4, new CellValue(selectedIndex, 4, convertedTime2, null));
                ((ArrayList) this.model.rows.get(selectedIndex)).set(3, new CellValue(selectedIndex, 3, price, null));
            }
        }
    }
}
