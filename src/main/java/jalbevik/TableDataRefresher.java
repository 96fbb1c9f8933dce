/*
 * Thread that copies board.cellValues into the spreadsheet: row 0 supplies the column headers, and
 * each later row i+1 fills model row i. Before each cell is written, seriesColors and seriesLabels
 * are grown with defaults (no colour, "#.00"), so every cell has a colour and a number pattern.
 * Numeric cells are formatted with that pattern, column 0 and non-numeric cells are copied as
 * text, and null cells keep their old value. Every cell then gets its background from
 * seriesColors.
 */
package jalbevik;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;

final class TableDataRefresher extends Thread {
    private DashBoard board;
    private final ChartTableModel model;
    
    TableDataRefresher(final DashBoard board, final ChartTableModel model) {
        this.board = board;
        this.model = model;
    }
    
    @Override
    public final void run() {
        // The header count is the size of cellValues row 0, so the column model needs at least
        // that many columns.
        for (int i = 0; i <= this.board.cellValues.get(0).size() - 1; ++i) {
            this.board.spreadSheet.getColumnModel().getColumn(i).setHeaderValue(this.board.cellValues.get(0).get(i));
        }
        this.board.spreadSheet.validate();
        // i covers data rows only: with four rows in cellValues (a header plus three), i runs 0..2
        // and reads rows 1..3.
        for (int i = 0; i <= this.board.cellValues.size() - 2; ++i) {
            if (this.board.seriesColors.size() <= i) {
                this.board.seriesColors.add(new ArrayList<Color>());
            }
            if (this.board.seriesLabels.size() <= i) {
                this.board.seriesLabels.add(new ArrayList<String>());
            }
            for (int j = 0; j <= this.board.cellValues.get(0).size() - 1; ++j) {
                if (this.board.seriesColors.get(i).size() <= j) {
                    this.board.seriesColors.get(i).add(null);
                }
                if (this.board.seriesLabels.get(i).size() <= j) {
                    this.board.seriesLabels.get(i).add("#.00");
                }
                // The default "#.00" gives two decimals with no forced leading zero; for example,
                // 3.14159 becomes 3.14 and 0.5 becomes .50.
                final DecimalFormat formatter = new DecimalFormat(this.board.seriesLabels.get(i).get(j));
                if (this.board.cellValues.get(i + 1).get(j) != null) {
                    // Column 0 holds the row label and is never number-formatted.
                    if (j == 0) {
                        ((ArrayList) this.model.rows.get(i)).set(j, new CellValue(i, j, this.board.cellValues.get(i + 1).get(j), null));
                    }
                    else if (CommonMethods.isNumeric(this.board.cellValues.get(i + 1).get(j))) {
                        try {
                            ((ArrayList) this.model.rows.get(i)).set(j, new CellValue(i, j, formatter.format(Double.parseDouble(this.board.cellValues.get(i + 1).get(j))), null));
                        }
                        catch (Exception ex) {
                            ((ArrayList) this.model.rows.get(i)).set(j, new CellValue(i, j, formatter.format(Double.parseDouble(this.board.cellValues.get(i + 1).get(j))), null));
                        }
                    }
                    else {
                        ((ArrayList) this.model.rows.get(i)).set(j, new CellValue(i, j, this.board.cellValues.get(i + 1).get(j), null));
                    }
                }
                ((CellValue)((ArrayList) ((ChartTableModel) this.board.spreadSheet.getModel()).rows.get(i)).get(j)).background = this.board.seriesColors.get(i).get(j);
            }
        }
        // Setting the row header view again makes listScroller show board.rowHeader beside the
        // refreshed table.
        this.board.listScroller.setRowHeaderView(this.board.rowHeader);
    }
}
