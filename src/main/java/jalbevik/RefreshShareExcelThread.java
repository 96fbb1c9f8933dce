/*
 * Loads the table behind one dashboard panel and redraws the panel from it. The data comes either
 * from a preloaded string or from a local SQLite store or web service. The constructor reads the
 * source's owner, database, table name and transpose flag from the first entry of the dashboard's
 * seriesData. run parses rows and columns, drops excluded rows and alert columns, and writes the
 * result into the dashboard's shared cellValues. In table mode it hands old and new cell texts to
 * one BlinkThread per cell. In chart mode it rebuilds render groups, renderers, datasets, range
 * axes, value labels, colors and strokes, reapplying widths, colors and style names saved in the
 * dashboard's series lists by the previous refresh.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedAreaRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Each instance performs one refresh of its DashBoard and writes directly into that dashboard's
 * public lists and Swing components.
 */
public class RefreshShareExcelThread extends Thread {
    /**
     * The owner's prefix, either "personal|" or the Desktop company name followed by "|", decides
     * between the local store and the web service and which separators the reply uses.
     */
    private String owner;
    private String tableName;
    private String database;
    /**
     * When true, the columns of the source become the rows of cellValues.
     */
    private boolean transpose;

    /**
     * Maps a stroke's miter limit to a style name: 2 is "dot", 5 is "dash", and the null key holds
     * "line"; resolveStroke looks names up here by miter limit.
     */
    public Map styleMap = new HashMap();
    private DashBoard dashBoard;
    /**
     * Preloaded text shaped like {{"a","b"},{"c","d"}}; when it holds nothing between the outer
     * braces, run fetches the data instead.
     */
    private String rawData = "";

    RefreshShareExcelThread(DashBoard dashBoard, String rawData) {
        styleMap.put(null, "line");
        styleMap.put(2.0F, "dot");
        styleMap.put(5.0F, "dash");
        this.dashBoard = dashBoard;
        this.rawData = rawData;

        // The first seriesData entry must hold at least four strings: owner, database, table name
        // and the transpose flag, in that order, or the constructor throws.
        owner = (String) ((ArrayList) dashBoard.seriesData.get(0)).get(0);
        database = (String) ((ArrayList) dashBoard.seriesData.get(0)).get(1);
        tableName = (String) ((ArrayList) dashBoard.seriesData.get(0)).get(2);
        // Boolean.parseBoolean gives false for anything other than "true" in any case, including
        // null.
        transpose = Boolean.parseBoolean((String) ((ArrayList) dashBoard.seriesData.get(0)).get(3));
    }

    /**
     * Fills dashBoard.cellValues as a list of row lists whose first row is the header and whose
     * first column is the category, then redraws. The dashboard's seriesData, excludedRows,
     * alertItems, groupKey and its sheet or chart components must be set before the thread starts.
     */
    @Override
    public void run() {
        // Replaced first so rows from an earlier refresh never mix with new ones; if no data is
        // found the list stays empty.
        this.dashBoard.cellValues = new ArrayList();
        // Stripping the outer {{" and "}} leaves an empty string only when the preloaded text
        // carries no cells, which sends control to the fetch branch.
        if (!this.rawData.replace("{{\"", "").replace("\"}}", "").equals("")) {
            String[][] values;
            // Cells are split on "," between quotes and rows on "},{", so a cell whose text
            // contains either sequence is split there as well.
            String splitColReg = new String("\\\"\\,\\\"");
            String splitRowReg = new String("\\\"\\}\\,\\{\\\"");
            String data = this.rawData.replace("{{\"", "").replace("\"}}", "");
            int i;
            int j;
            String[] tempRows;
            String[] tempCols;
            if (this.transpose) {
                // The -1 limit keeps trailing empty strings, so a row ending in an empty cell
                // keeps its full column count.
                tempRows = data.split(splitRowReg, -1);
                tempCols = tempRows[0].split(splitColReg, -1);
                // The matrix is sized from the first row's cell count. For rows a,b,c and d,e,f it
                // is 3 by 2, with values[0] = {a,d}, values[1] = {b,e} and values[2] = {c,f}. No
                // later row may have more cells than the first.
                values = new String[tempCols.length][tempRows.length];

                for (i = 0; i <= tempRows.length - 1; i++) {
                    tempCols = tempRows[i].split(splitColReg, -1);

                    for (j = 0; j <= tempCols.length - 1; j++) {
                        values[j][i] = tempCols[j];
                    }
                }
            } else {
                tempRows = data.split(splitRowReg, -1);
                values = new String[tempRows.length][];
                tempCols = new String[tempRows[0].split(splitColReg, -1).length - 1];

                for (i = 0; i <= tempCols.length - 2; i++) {
                    tempCols[i] = "";
                }

                j = 0;
                String[] rows = tempRows;
                int rowCount = tempRows.length;

                for (i = 0; i < rowCount; ++i) {
                    String value = rows[i];
                    // Each row keeps its own length, so rows may be ragged in this branch.
                    List rowList = new LinkedList(Arrays.asList(value.split(splitColReg, -1)));
                    values[j++] = (String[]) rowList.toArray(new String[rowList.size()]);
                }
            }

            // Copies every row whose index is not in excludedRows, and within it every cell whose
            // column index is not in alertItems. The indexes apply after any transpose, so for a
            // transposed source the excluded rows are its original columns.
            for (i = 0; i <= values.length - 1; ++i) {
                if (CommonMethods.indexOf(this.dashBoard.excludedRows.stream().mapToInt(Integer::intValue).toArray(), i, 0) == -1) {
                    ArrayList rowList = new ArrayList();

                    for (j = 0; j <= values[i].length - 1; j++) {
                        if (this.dashBoard.alertItems.indexOf(j) == -1) {
                             rowList.add(values[i][j]);
                        }
                    }

                    this.dashBoard.cellValues.add(rowList);
                }
            }
        } else {
            // The lookup key joins owner, database, the literal "table" and the table name with
            // @|+ between them.
            String tableNameTmp = this.owner + "@|+" + this.database + "@|+" + "table" + "@|+" + this.tableName;
            String rs = "";
            if (this.owner != null) {
                // The local store is used only when a local database is configured and the owner
                // belongs to the current company or is personal; every other owner goes to the web
                // service with the joined key.
                if (!FrmUsersAndPermissions.local_db.equals("") && (this.owner.startsWith(Desktop.company + "|") || this.owner.startsWith("personal|"))) {
                    String[] keywordsTmp = tableNameTmp.split(new String("\\@\\|\\+"), -1);
                    rs = SQLiteAPI.opGet(keywordsTmp[0], keywordsTmp[1], keywordsTmp[2], keywordsTmp[3]);
                    // A local reply of 23 characters or fewer counts as no data.
                    if (rs.length() <= 23) {
                        rs = "";
                    }
                } else {
                    rs = WebServiceAPI.opGet(tableNameTmp);
                }
            }

            // Web service replies put !|% between cells and %|! between rows; local replies use
            // the same quoted layout as rawData, chosen just below.
            String splitColReg = new String("\\!\\|\\%");
            String splitRowReg = new String("\\%\\|\\!");
            if ((this.owner != null)
                    && ((!FrmUsersAndPermissions.local_db.equals("")) && ((this.owner.startsWith(Desktop.company + "|")) || (this.owner.startsWith("personal|"))))) {
                splitColReg = new String("\\\"\\,\\\"");
                splitRowReg = new String("\\\"\\}\\,\\{\\\"");
            }

            if ((this.owner != null) && (!rs.equals("")) && (!FrmUsersAndPermissions.local_db.equals(""))
                    && (this.owner.startsWith(Desktop.company + "|"))) {
                try {
                    // Company-owned local replies arrive as data@|+timestamp, and only the data
                    // part is kept. Without the separator, index [1] throws, the catch prints the
                    // reply, and rs is used unchanged.
                    String timestamp = rs.split("\\@\\|\\+", -1)[1];
                    rs = rs.split("\\@\\|\\+", -1)[0];

                    System.out.println("timestamp=" + timestamp);
                } catch (Exception e) {
                    System.out.println("rs=" + rs);
                }

            }

            String[][] values;
            int i;
            int j;
            int k;
            // number of trailing columns left out of each row
            int offset;
            String[] tempRows;
            // Both "" and "Error" mean no rows, which leaves cellValues empty.
            if (!rs.equals("") && !rs.equals("Error")) {
                if (this.transpose) {
                    tempRows = rs.split(splitRowReg, -1);
                    if (!FrmUsersAndPermissions.local_db.equals("") && this.owner.startsWith(Desktop.company + "|")) {
                        // Company-local data keeps every column (offset 1). Other data carries one
                        // extra trailing column per row, which is dropped (offset 2). For example,
                        // the web row x!|%y!|%z keeps x and y.
                        values = new String[tempRows[0].split(splitColReg, -1).length][tempRows.length];
                        offset = 1;
                    } else {
                        // Each source row becomes a column here, and the matrix has one row fewer
                        // than the cell count because the trailing column is never copied.
                        values = new String[tempRows[0].split(splitColReg, -1).length - 1][tempRows.length];
                        offset = 2;
                    }

                    for (i = 0; i <= tempRows.length - 1; i++) {
                        String[] tempCols = tempRows[i].split(splitColReg, -1);

                        // k stops at length - offset, so with offset 2 the last cell of each
                        // source row is skipped.
                        for (k = 0; k <= tempCols.length - offset; k++) {
                            values[k][i] = tempCols[k];
                        }
                    }
                    // the trailing column is left out already: the rows made of the columns keep all their cells
                    offset = 1;
                } else {
                    // Non-transposed rows keep every cell here; the trailing column is removed
                    // later, in the copy loop, through offset.
                    tempRows = rs.split(splitRowReg, -1);
                    values = new String[tempRows.length][];
                    String[] tempCols;
                    if (!FrmUsersAndPermissions.local_db.equals("") && this.owner.startsWith(Desktop.company + "|")) {
                        tempCols = new String[tempRows[0].split(splitColReg, -1).length];
                        offset = 1;
                    } else {
                        tempCols = new String[tempRows[0].split(splitColReg, -1).length - 1];
                        offset = 2;
                    }

                    for (i = 0; i <= tempCols.length - offset; i++) {
                        tempCols[i] = "";
                    }

                    j = 0;
                    String[] rows = tempRows;
                    int rowCount = tempRows.length;

                    for (k = 0; k < rowCount; ++k) {
                        String value = rows[k];
                        List rowList = new LinkedList(Arrays.asList(value.split(splitColReg, -1)));
                        values[j++] = (String[]) rowList.toArray(new String[rowList.size()]);
                    }
                }

                // Filters the same way as the preloaded branch, except that column k stops at
                // length - offset. With offset 2 and alertItems [0], the row x,y,z yields [y].
                for (j = 0; j <= values.length - 1; j++) {
                    if (CommonMethods.indexOf(this.dashBoard.excludedRows.stream().mapToInt(Integer::intValue).toArray(), j, 0) == -1) {
                        ArrayList rowList = new ArrayList();

                        for(k = 0; k <= values[j].length - offset; k++) {
                            if(this.dashBoard.alertItems.indexOf(k) == -1) {
                                rowList.add(values[j][k]);
                            }

                        }
                        this.dashBoard.cellValues.add(rowList);
                    }
                }
            }
        }

        // In table mode the sheet is updated in place, and run returns before the chart panel is
        // put back.
        if (this.dashBoard.chartMode.equals("table")) {
            try {
                // The border panel holding the timestamp is the second child of the sheet's fourth
                // ancestor. If the layout differs, the cast or lookup throws and the outer catch
                // skips the whole table update.
                BorderPanel borderPanel = (BorderPanel) this.dashBoard.spreadSheet
                        .getParent().getParent().getParent().getParent().getComponent(1);
                String now;
                // The current time is formatted, then reparsed into dd-MMM-yyyy HH:mm:ss for
                // display; an empty result from convertDate leaves the old text in place.
                if (!(now = CommonMethods.convertDate(new Date(), "yyyy-MM-dd HH:mm:ss")).equals("")) {
                    borderPanel.timestamp.setText("Last updated:    " + CommonMethods
                            .convertDate(now, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy HH:mm:ss"));
                }

                final ChartTableModel tableModel = (ChartTableModel) this.dashBoard.spreadSheet
                        .getModel();
                // final_data captures what the sheet showed before this refresh, so BlinkThread
                // can compare it with cellValues. Row 0 holds the old headers, and later rows hold
                // the old cell texts.
                List final_data = new ArrayList();
                final_data.add(new ArrayList());

                int i;
                int j;
                // Only columns present in both the new header and the current column model are
                // copied, so a grown table gets its extra headers in the loop after the resize.
                for (j = 0; j <= Math.min(((ArrayList) this.dashBoard.cellValues.get(0)).size(),
                        this.dashBoard.spreadSheet.getColumnModel().getColumnCount()) - 1; j++) {
                    ((ArrayList) final_data.get(0)).add(
                            this.dashBoard.spreadSheet.getColumnModel().getColumn(j).getHeaderValue().toString());
                    this.dashBoard.spreadSheet.getColumnModel().getColumn(j).setHeaderValue(
                            ((ArrayList) this.dashBoard.cellValues.get(0)).get(j));
                }

                this.dashBoard.spreadSheet.getTableHeader().validate();

                // There is one old row per new data row, since cellValues.size() - 1 leaves out
                // the header.
                for (j = 0; j <= this.dashBoard.cellValues.size() - 2; j++) {
                    final_data.add(new ArrayList());

                    // The column count comes from cellValues row j, while the old text is read
                    // from model row j. Cells missing from the model are skipped by the empty
                    // catch, so an old row can be shorter than the new one.
                    for (i = 0; i <= ((ArrayList) this.dashBoard.cellValues.get(j)).size() - 1; i++) {
                        try {
                            ((ArrayList) final_data.get(j + 1)).add(((CellValue) ((ArrayList) tableModel.rows.get(j)).get(i)).toString());
                        } catch (Exception e) {
                            ;
                        }
                    }
                }

                // The sheet is resized only when the data row count or the header width differs
                // from its _numRow or _numCol. After resizing, annotationPositions, when set,
                // supply the preferred column widths.
                if ((this.dashBoard.cellValues.size() - 1 != this.dashBoard.spreadSheet._numRow)
                        || (((ArrayList) this.dashBoard.cellValues.get(0)).size() != this.dashBoard.spreadSheet._numCol)) {
                    this.dashBoard.spreadSheet
                            .setRowSize(this.dashBoard.cellValues.size() - 1, ((ArrayList) this.dashBoard.cellValues.get(0)).size());
                    if (this.dashBoard.annotationPositions != null) {
                        for (j = 0; j <= Math.min(((ArrayList) this.dashBoard.cellValues.get(0)).size(),
                                this.dashBoard.annotationPositions.size()) - 1; j++) {
                            this.dashBoard.spreadSheet.getColumnModel().getColumn(j).setPreferredWidth(
                                    (int) ((Double) this.dashBoard.annotationPositions.get(j)).doubleValue());
                        }
                    }
                }

                // Headers are set again for every column, because setRowSize can change the number
                // of columns in the model.
                for (j = 0; j <= ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1; j++) {
                    this.dashBoard.spreadSheet.getColumnModel().getColumn(j).setHeaderValue(
                            ((ArrayList) this.dashBoard.cellValues.get(0)).get(j));
                }

                for (j = 0; j <= this.dashBoard.cellValues.size() - 2; j++) {
                    for (i = 0; i <= ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1; i++) {
                        // Starts one thread per data cell, each given both snapshots plus its row
                        // j and column i; 3 data rows by 4 columns start 12 threads.
                        final BlinkThread blinkThread = new BlinkThread(this
                                .dashBoard.spreadSheet, final_data, this.dashBoard.cellValues, this.dashBoard.seriesLabels, j, i);
                        blinkThread.start();
                    }
                }
            } catch (Exception e) {
            }
            // Returning here skips the final removeAll and add of the chart panel, so the sheet
            // stays displayed.
            return;

        } else {
            // The loop body runs at most once: it exits after setting the timestamp or on the
            // first exception.
            boolean isRefreshed = false;

            while (!isRefreshed) {
                try {
                    BorderPanel borderPanel = (BorderPanel) this.dashBoard.chartPanel
                            .getParent().getParent().getComponent(1);
                    String now;
                    if (!(now = CommonMethods.convertDate(new Date(), "yyyy-MM-dd HH:mm:ss")).equals("")) {
                        borderPanel.timestamp.setText("Last updated:    " + CommonMethods
                                .convertDate(now, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy HH:mm:ss"));
                    }
                    isRefreshed = true;
                } catch (Exception e) {
                    break;
                }
            }

            // With no rows there is no header to build series from, so the chart keeps its old
            // content and the panel is not re-added.
            if (this.dashBoard.cellValues.isEmpty()) {
                return;
            }

            // renderGroups holds four lists of series indexes: line, stacked bar, clustered bar
            // and stacked area. A series index is its header column minus 1. When the total count
            // differs from the number of series, every series goes to the list named by groupKey
            // and axisIndexes is reset. For example, header [Date, A, B] with groupKey
            // "stackedbar" gives [[], [0, 1], [], []].
            if (CommonMethods.lengthOfList(this.dashBoard.renderGroups) != ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1) {
                this.dashBoard.renderGroups = new ArrayList();
                this.dashBoard.axisIndexes = new ArrayList();
                this.dashBoard.axisIndexes.add(new ArrayList());

                for (int i = 0; i <= 3; i++) {
                    this.dashBoard.renderGroups.add(new ArrayList());
                }

                for (int i = 1; i <= ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1; i++) {

                    if (this.dashBoard.groupKey.equals("line")) {
                        ((ArrayList) this.dashBoard.renderGroups.get(0)).add(i - 1);
                    } else if (this.dashBoard.groupKey.equals("stackedbar")) {
                        ((ArrayList) this.dashBoard.renderGroups.get(1)).add(i - 1);
                    } else if (this.dashBoard.groupKey.equals("clusteredbar")) {
                        ((ArrayList) this.dashBoard.renderGroups.get(2)).add(i - 1);
                    } else if (this.dashBoard.groupKey.equals("stackedarea")) {
                        ((ArrayList) this.dashBoard.renderGroups.get(3)).add(i - 1);
                    }
                }
            } else {
                // When the count matches, any series not found in a group is added to the groupKey
                // list, and series already placed keep their group.
                for (int i = 1; i <= ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1; i++) {
                    int j = 0;

                    for (int k = 0; k <= this.dashBoard.renderGroups.size() - 1; k++) {
                        if (((ArrayList) this.dashBoard.renderGroups.get(k)).indexOf(i - 1) != -1) {
                            j = 1;
                            break;
                        }
                    }

                    if (j == 0) {
                        if (this.dashBoard.groupKey.equals("line")) {
                            ((ArrayList) this.dashBoard.renderGroups.get(0)).add(i - 1);
                        } else if (this.dashBoard.groupKey.equals("stackedbar")) {
                            ((ArrayList) this.dashBoard.renderGroups.get(1)).add(i - 1);
                        } else if (this.dashBoard.groupKey.equals("clusteredbar")) {
                            ((ArrayList) this.dashBoard.renderGroups.get(2)).add(i - 1);
                        } else if (this.dashBoard.groupKey.equals("stackedarea")) {
                            ((ArrayList) this.dashBoard.renderGroups.get(3)).add(i - 1);
                        }
                    }
                }
            }

            // Renderer order defines the dataset indexes: one LineAndShapeRenderer per line
            // series, then one stacked bar, one bar and one stacked area renderer. With two line
            // series, indexes 0 and 1 are lines, 2 is stacked bar, 3 is bar and 4 is stacked area.
            this.dashBoard.renderers = new ArrayList();

            for (int i = 0; i <= ((ArrayList) this.dashBoard.renderGroups.get(0)).size() - 1; i++) {
                this.dashBoard.renderers.add(new LineAndShapeRenderer());
            }

            this.dashBoard.renderers.add(new StackedBarRenderer());
            ((StackedBarRenderer) this.dashBoard.renderers
                    .get(this.dashBoard.renderers.size() - 1)).setShadowVisible(false);
            ((StackedBarRenderer) this.dashBoard.renderers
                    .get(this.dashBoard.renderers.size() - 1)).setBarPainter(new StandardBarPainter());
            // Item margin 0 puts the bars of one category side by side with no gap.
            this.dashBoard.renderers.add(new BarRenderer());
            ((BarRenderer) this.dashBoard.renderers
                    .get(this.dashBoard.renderers.size() - 1)).setShadowVisible(false);
            ((BarRenderer) this.dashBoard.renderers
                    .get(this.dashBoard.renderers.size() - 1)).setBarPainter(new StandardBarPainter());
            ((BarRenderer) this.dashBoard.renderers
                    .get(this.dashBoard.renderers.size() - 1)).setItemMargin(0);
            this.dashBoard.renderers.add(new StackedAreaRenderer());
            // These lists are rebuilt on each refresh. value, bgc and fgc each hold a single inner
            // list that every range axis reads.
            this.dashBoard.datasets = new ArrayList();
            this.dashBoard.value = new ArrayList();
            this.dashBoard.bgc = new ArrayList();
            this.dashBoard.fgc = new ArrayList();
            this.dashBoard.value.add(new ArrayList());
            this.dashBoard.bgc.add(new ArrayList());
            this.dashBoard.fgc.add(new ArrayList());
            this.dashBoard.rangeAxes = new ArrayList();

            // One empty dataset per renderer, so dataset i is drawn by renderer i.
            for (int i = 0; i <= this.dashBoard.renderers.size() - 1; i++) {
                this.dashBoard.datasets.add(new DefaultCategoryDataset());
            }

            //other axis
            if (this.dashBoard.renderGroups != null
                    && CommonMethods.lengthOfList(this.dashBoard.renderGroups) == ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1) {
                // axisIndexes[0] holds one axis number per dataset, as a string; missing entries
                // default to "0", putting new datasets on the first range axis.
                for (int i = 0; i <= this.dashBoard.renderers.size() - 1; i++) {
                    if (((ArrayList) this.dashBoard.axisIndexes.get(0)).size() <= i) {
                        ((ArrayList) this.dashBoard.axisIndexes.get(0)).add("0");
                    }
                }
            }

            maxAxisIndex((List) this.dashBoard.axisIndexes.get(0));

            for (int i = 0; i <= this.dashBoard.renderers.size() - 1; i++) {
                this.dashBoard.rangeAxes.add(i, new RangeValueAxis(
                        new ArrayList(), (List) this.dashBoard.axisIndexes.get(0), i, 1));
                ((RangeValueAxis) this.dashBoard.rangeAxes.get(i)).setLabelPaint(CColor.colorFG);
                ((RangeValueAxis) this.dashBoard.rangeAxes.get(i)).setAxisLinePaint(CColor.colorFG);
                ((RangeValueAxis) this.dashBoard.rangeAxes.get(i)).setTickLabelPaint(CColor.colorFG);
                ((RangeValueAxis) this.dashBoard.rangeAxes.get(i)).setTickMarkPaint(CColor.colorFG);
                ((RangeValueAxis) this.dashBoard.rangeAxes.get(i)).setTickLabelFont(CommonMethods.resizeFont(
                        new Font("SansSerif", Font.PLAIN, 12), this.dashBoard.scale));
                this.dashBoard.categoryPlot.setRangeAxis(i, (ValueAxis) this.dashBoard.rangeAxes.get(i));
                this.dashBoard.categoryPlot.setRangeAxisLocation(i,
                        AxisLocation.BOTTOM_OR_RIGHT);
                // Each dataset is mapped to the range axis named by its axisIndexes entry, so that
                // entry must parse as an integer.
                this.dashBoard.categoryPlot.mapDatasetToRangeAxis(i,
                        Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(i)));
            }

            for (int i = 0; i <= this.dashBoard.rangeAxes.size() - 1; i++) {
                this.dashBoard.categoryPlot.getRangeAxis(i).setVisible(false);
            }

            // only the first axis of each distinct axis index is shown
            for (int i = 0; i <= this.dashBoard.rangeAxes.size() - 1; i++) {
                // For example, with axisIndexes ["0","0","1"], i = 0 shows axis 0 and i = 2 shows
                // axis 1. At i = 1 nothing changes, because "0" was first seen at position 0.
                if ((i < ((ArrayList) this.dashBoard.axisIndexes.get(0)).size())
                        && (i == ((ArrayList) this.dashBoard.axisIndexes.get(0)).indexOf(((ArrayList) this.dashBoard.axisIndexes.get(0)).get(i)))) {
                    this.dashBoard.categoryPlot.getRangeAxis(
                            Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(i))).setVisible(true);
                }
            }

            for (int i = 0; i <= this.dashBoard.renderers.size() - 1; i++) {
                this.dashBoard.categoryPlot.setRenderer(i,
                        (CategoryItemRenderer) this.dashBoard.renderers.get(i));
                this.dashBoard.categoryPlot.setDataset(i,
                        (CategoryDataset) this.dashBoard.datasets.get(i));
            }

            // Datasets 0 to 3 are mapped to this shared domain axis just below; datasets past 3,
            // which exist with two or more line series, are not mapped explicitly here.
            EnhancedCategoryAxis categoryAxis = new EnhancedCategoryAxis(10);
            categoryAxis.setMaximumCategoryLabelWidthRatio(10.0F);
            categoryAxis.setCategoryLabelPositions(
                    CategoryLabelPositions.UP_45);
            this.dashBoard.categoryPlot.setDomainAxis(categoryAxis);
            this.dashBoard.categoryPlot.mapDatasetToDomainAxis(0, 0);
            this.dashBoard.categoryPlot.mapDatasetToDomainAxis(1, 0);
            this.dashBoard.categoryPlot.mapDatasetToDomainAxis(2, 0);
            this.dashBoard.categoryPlot.mapDatasetToDomainAxis(3, 0);

            // When any stacked area series exists, the gap between categories is removed.
            if (((ArrayList) this.dashBoard.renderGroups.get(3)).size() != 0) {
                categoryAxis.setCategoryMargin(0.0D);
            }

            categoryAxis.setTickLabelFont(CommonMethods.resizeFont(new Font("SansSerif",
                    Font.PLAIN, 12), this.dashBoard.scale));
            // seriesKeyArray[n] is the header of column n + 1 and serves as the key for series
            // index n.
            String[] seriesKeyArray = {};
            if (this.dashBoard.cellValues.size() > 0) {
                int j;
                int k;
                seriesKeyArray = new String[((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1];

                for (int i = 1; i <= ((ArrayList) this.dashBoard.cellValues.get(0)).size() - 1; i++) {
                    seriesKeyArray[i - 1] = (String) ((ArrayList) this.dashBoard.cellValues.get(0))
                            .get(i);
                }

                for (j = 0; j <= this.dashBoard.renderGroups.size() - 1; j++) {
                    for (k = 0; k <= ((ArrayList) this.dashBoard.renderGroups.get(j)).size() - 1; k++) {
                        int subDatasetIndex = -1;
                        // Each line series gets its own dataset at index k, while every other
                        // group shares one dataset at lineCount + j - 1. With two line series,
                        // stacked bar series go to dataset 2, clustered bar to 3 and stacked area
                        // to 4.
                        if (j == 0) {
                            subDatasetIndex = k;
                        } else {
                            subDatasetIndex = ((ArrayList) this.dashBoard.renderGroups
                                    .get(0)).size() + j - 1;
                        }

                        if (subDatasetIndex != -1) {
                            for (int i = 1; i <= this.dashBoard.cellValues.size() - 1; i++) {
                                // Missing or non-numeric cells stay NaN and are still added, so
                                // every category appears in every series.
                                double value = 0.0D / 0.0;

                                try {
                                    value = Double.parseDouble((String) ((ArrayList) this.dashBoard.cellValues.get(i))
                                            .get(((Integer) ((ArrayList) this.dashBoard.renderGroups.get(j))
                                                    .get(k)).intValue() + 1));
                                } catch (Exception e) {
                                    ;
                                }

                                ((DefaultCategoryDataset) this.dashBoard.datasets.get(subDatasetIndex))
                                        .addValue(
                                                value, seriesKeyArray[((Integer) ((ArrayList) this.dashBoard.renderGroups.get(j))
                                                        .get(k)).intValue()],
                                                (Comparable) ((ArrayList) this.dashBoard.cellValues.get(i))
                                                        .get(0));
                            }

                            // A line dataset holds a single series, so it uses 0 for
                            // setSeriesIndex and the shape switch; a shared group dataset uses k,
                            // the series position within its group.
                            if (j == 0) {
                                ((DefaultCategoryDataset) this.dashBoard.datasets.get(subDatasetIndex))
                                        .setSeriesIndex(0);
                                if (this.dashBoard.renderers
                                        .get(subDatasetIndex) instanceof LineAndShapeRenderer) {
                                    ((LineAndShapeRenderer) this.dashBoard.renderers
                                            .get(subDatasetIndex)).setSeriesShapesVisible(0, false);
                                }
                            } else {
                                ((DefaultCategoryDataset) this.dashBoard.datasets.get(subDatasetIndex))
                                        .setSeriesIndex(k);
                                if (this.dashBoard.renderers
                                        .get(subDatasetIndex) instanceof LineAndShapeRenderer) {
                                    ((LineAndShapeRenderer) this.dashBoard.renderers
                                            .get(subDatasetIndex)).setSeriesShapesVisible(k, false);
                                }
                            }
                        }
                    }
                }

                // colorList, widthList and labelList flatten the colors, widths and style names
                // saved by the previous refresh, dataset by dataset, so they can be reapplied
                // below in the same global series order.
                List colorList = new ArrayList();

                for (j = 0; j <= this.dashBoard.seriesColors.size() - 1; j++) {
                    for (k = 0; k <= ((ArrayList) this.dashBoard.seriesColors.get(j)).size() - 1; k++) {
                        colorList.add(new Color(
                                ((Color) ((ArrayList) this.dashBoard.seriesColors.get(j)).get(k)).getRed(),
                                ((Color) ((ArrayList) this.dashBoard.seriesColors.get(j)).get(k)).getGreen(),
                                ((Color) ((ArrayList) this.dashBoard.seriesColors.get(j)).get(k)).getBlue()));
                    }
                }

                List widthList = new ArrayList();

                for (j = 0; j <= this.dashBoard.seriesWidths.size() - 1; j++) {
                    for (k = 0; k <= ((ArrayList) this.dashBoard.seriesWidths.get(j)).size() - 1; k++) {
                        widthList.add(Float.valueOf(
                                ((Float) ((ArrayList) this.dashBoard.seriesWidths.get(j)).get(k)).floatValue()));
                    }
                }

                List labelList = new ArrayList();

                for (j = 0; j <= this.dashBoard.seriesLabels.size() - 1; j++) {
                    for (k = 0; k <= ((ArrayList) this.dashBoard.seriesLabels.get(j)).size() - 1; k++) {
                        labelList.add((String) ((ArrayList) this.dashBoard.seriesLabels.get(j)).get(k));
                    }
                }

                // index counts series across all datasets and picks each default color, so the
                // palette needs at least as many colors as there are series.
                int index = 0;
                int length = 0;
                // seriesColors is cleared and rebuilt, while seriesWidths and seriesLabels keep
                // their entries and are only extended.
                this.dashBoard.seriesColors = new ArrayList();

                for (k = 0; k <= this.dashBoard.datasets.size() - 1; k++) {
                    final CategoryDataset dataset = this.dashBoard.categoryPlot.getDataset(k);
                    if (this.dashBoard.seriesColors.size() <= k) {
                        this.dashBoard.seriesColors.add(new ArrayList());
                    }

                    if (this.dashBoard.seriesWidths.size() <= k) {
                        this.dashBoard.seriesWidths.add(new ArrayList());
                    }

                    if (this.dashBoard.seriesLabels.size() <= k) {
                        this.dashBoard.seriesLabels.add(new ArrayList());
                    }

                    for (int row = 0; row <= dataset.getRowCount() - 1; row++) {
                        // resolveStroke builds this series' stroke from its saved width and style
                        // and records defaults for a new series.
                        BasicStroke stroke = resolveStroke("line", k, row);
                        ((CategoryItemRenderer) this.dashBoard.renderers.get(k)).setSeriesStroke(row, stroke);
                        // A new series takes the next palette color; saved colors are laid over it
                        // in the next pass.
                        if (((ArrayList) this.dashBoard.seriesColors.get(k)).size() <= row) {
                            ((ArrayList) this.dashBoard.seriesColors.get(k)).add((Color) this.dashBoard.palette.get(index));
                        }

                        Color color = (Color) ((ArrayList) this.dashBoard.seriesColors.get(k)).get(row);
                        ((CategoryItemRenderer) this.dashBoard.renderers.get(k)).setSeriesPaint(row, color);
                        ++index;
                    }
                }

                length = 0;

                j = 0;
                int labelIndex = 0;

                double cum_value = 0D;
                DecimalFormat df = new DecimalFormat("###.00");
                // The second pass walks the series in the same order. length, j and labelIndex
                // count the saved colors, widths and labels used, so saved entry n goes to the
                // n-th series overall, whatever dataset it lands in.
                for (index = 0; index <= this.dashBoard.datasets.size() - 1; index++) {
                    CategoryDataset dataset = this.dashBoard.categoryPlot.getDataset(index);

                    for (int row = 0; row <= dataset.getRowCount() - 1; row++) {
                        if (colorList.size() > length) {
                            ((ArrayList) this.dashBoard.seriesColors.get(index)).set(row, (Color) colorList.get(length));
                            this.dashBoard.categoryPlot.getRenderer(index).setSeriesPaint(row, (Paint) colorList.get(length));

                            double lastValue = 0D / 0;
                            // A fully transparent paint marks a hidden series, and its label value
                            // stays NaN.
                            if (!this.dashBoard.categoryPlot.getRenderer(index).getSeriesPaint(row).equals(new Color(0,0,0,0))) {
                                try {
                                    lastValue = ((Double)((DefaultCategoryDataset) this.dashBoard.datasets.get(index)).getValue(row,((DefaultCategoryDataset) this.dashBoard.datasets.get(index)).getColumnCount()-1)).doubleValue();

                                    // Above 1000 the label has no decimals (1234.6 gives "1235"),
                                    // and above 10 it has one decimal (42.37 gives "42.4").
                                    // Otherwise df keeps the format chosen for an earlier series,
                                    // or the starting "###.00".
                                    if (Math.abs(lastValue)>1000) {
                                        df =  new DecimalFormat("###");
                                    }else if (Math.abs(lastValue)>10) {
                                        df =  new DecimalFormat("#.0");
                                    }else if (Math.abs(lastValue)>100) {
                                        df =  new DecimalFormat("#.00");
                                    }
                                    // stacked renderers show the running total
                                    if (((Object)this.dashBoard.categoryPlot.getRenderer(index)).getClass().toString().contains("StackedBarRenderer")||((Object)this.dashBoard.categoryPlot.getRenderer(index)).getClass().toString().contains("StackedAreaRenderer")){
                                        // cum_value is never reset, so it sums across all stacked
                                        // bar and stacked area series in order: values 3 and 4
                                        // give labels 3 and 7. A NaN value is not added and keeps
                                        // its own NaN.
                                        if (!Double.isNaN(lastValue)) {
                                            cum_value += lastValue;
                                            lastValue = cum_value;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // value, bgc and fgc are appended to until their size reaches the row
                            // count of cellValues; after that, the entry at the dataset index is
                            // replaced.
                            if (((ArrayList) this.dashBoard.value.get(0)).size() >= this.dashBoard.cellValues.size()) {
                                ((ArrayList) this.dashBoard.value.get(0)).set(index, df.format(lastValue));
                            } else {
                                ((ArrayList) this.dashBoard.value.get(0)).add(df.format(lastValue));
                            }

                            ((RangeValueAxis) this.dashBoard.rangeAxes.get(Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(index)))).addValueLabel(df.format(lastValue));
                            // The label background is the series color, and its foreground is
                            // derived from that color's RGB by CommonMethods.getLumColor.
                            Color lumColor = CommonMethods.getLumColor(((Color) colorList.get(length)).getRed(),
                                    ((Color) colorList.get(length)).getGreen(), ((Color) colorList.get(length)).getBlue());
                            if (((ArrayList) this.dashBoard.bgc.get(0)).size() >= this.dashBoard.cellValues.size()) {
                                ((ArrayList) this.dashBoard.bgc.get(0)).set(index, (Color) colorList.get(length));
                            } else {
                                ((ArrayList) this.dashBoard.bgc.get(0)).add((Color) colorList.get(length));
                            }

                            if (((ArrayList) this.dashBoard.fgc.get(0)).size() >= this.dashBoard.cellValues.size()) {
                                ((ArrayList) this.dashBoard.fgc.get(0)).set(index, lumColor);
                            } else {
                                ((ArrayList) this.dashBoard.fgc.get(0)).add(lumColor);
                            }

                            length++;
                        }

                        // A saved width is reapplied while keeping the current dash pattern. If
                        // the series has no BasicStroke, the empty catch leaves the stroke
                        // unchanged.
                        if (widthList.size() > j) {
                            ((ArrayList) this.dashBoard.seriesWidths.get(index)).set(row, (Float) widthList.get(j));
                            try {
                                BasicStroke widthStroke = dashedStroke(((BasicStroke) this.dashBoard.categoryPlot.getRenderer(index).getSeriesStroke(row)).getDashArray(), (Float) widthList.get(j));

                                this.dashBoard.categoryPlot.getRenderer(index).setSeriesStroke(row, widthStroke);
                            } catch (Exception e) {
                            }
                            ++j;
                        }

                        // A saved style name reshapes the stroke as line, dash or dot at its
                        // current width.
                        if (labelList.size() > labelIndex) {
                            ((ArrayList) this.dashBoard.seriesLabels.get(index)).set(row, (String) labelList.get(labelIndex));
                            applyStrokeStyle(this.dashBoard.categoryPlot, (String) labelList.get(labelIndex), index, row);
                            ++labelIndex;
                        }
                    }
                    ((RangeValueAxis) this.dashBoard.rangeAxes.get(Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(index)))).setValueLabels((List) this.dashBoard.value.get(0));
                    ((RangeValueAxis) this.dashBoard.rangeAxes.get(Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(index)))).setLabelBackgrounds((List) this.dashBoard.bgc.get(0));
                    ((RangeValueAxis) this.dashBoard.rangeAxes.get(Integer.parseInt((String) ((ArrayList) this.dashBoard.axisIndexes.get(0)).get(index)))).setLabelForegrounds((List) this.dashBoard.fgc.get(0));
                }
            }

            //第一次创建
            if (this.dashBoard.annotationPositions == null) {
                // Chart mode stores the domain axis lower and upper margins here, and table mode
                // reads the same list as column widths.
                this.dashBoard.annotationPositions = new ArrayList();
                Number lowerMargin = Double.valueOf(this.dashBoard.categoryPlot.getDomainAxis().getLowerMargin());
                this.dashBoard.annotationPositions.add(lowerMargin);
                Number upperMargin = Double.valueOf(this.dashBoard.categoryPlot.getDomainAxis().getUpperMargin());
                this.dashBoard.annotationPositions.add(upperMargin);
            }

            // one marker per series of each dataset
            int datasetCount = this.dashBoard.categoryPlot.getDatasetCount();
            // The markers are rebuilt on each refresh, and each one starts at 0.
            this.dashBoard.rangeMarkers = new ArrayList();
            for (int i = 0; i <= datasetCount - 1; i++) {
                this.dashBoard.rangeMarkers.add(new ArrayList());
                int rowCount = ((DefaultCategoryDataset) this.dashBoard.datasets.get(i)).getRowCount();
                for (int row = 0; row <= rowCount - 1; row++) {
                    ((ArrayList) this.dashBoard.rangeMarkers.get(i)).add(new ValueMarker(0.0));
                }
            }

            // Runs only after every renderer and dataset is attached to the plot.
            this.dashBoard.initializeCategoryChartColors();
            categoryAxis.setTicksCount(5);
        }

        // The dashboard's contents are replaced by the chart panel and laid out again.
        this.dashBoard.removeAll();
        this.dashBoard.add(this.dashBoard.chartPanel);
        this.dashBoard.validate();
        this.dashBoard.repaintCatLegend();
        this.dashBoard.chartPanel.setPopupMenu(this.dashBoard.popupMenu);
    }

    /**
     * Builds a stroke for series item_index of dataset series_index from the saved width and style
     * name. When the width list lacks this item, width 1 and seriesLabelType are appended to the
     * width and label lists, so the label lookup below reads that type. When the item exists, the
     * saved width and style are used. The result comes from toStrokeUsingStyle, so it is null when
     * the style resolves to null.
     */
    private BasicStroke resolveStroke(final String seriesLabelType, final int series_index, int item_index) {
        BasicStroke seriesStroke;
        // Sets the base stroke. "line" is solid with width 1, "dash" uses a 5-unit pattern with
        // miter limit 5, and anything else uses a 2-unit pattern with miter limit 2. styleMap is
        // keyed on these miter limits.
        if (seriesLabelType.equals("line")) {
                seriesStroke = new BasicStroke(1.0F);
            } else if (seriesLabelType.equals("dash")) {
            //5 is length of line while 5 is distance between each line.
                seriesStroke = new BasicStroke(1.0F, 0, 0, 5.0F, new float[]{5.0F}, 0.0F);
            } else {
                seriesStroke = new BasicStroke(1.0F, 0, 0, 2.0F, new float[]{2.0F}, 0.0F);
            }

            float lineWidth = 1.0F;
            String labelType = null;
            if (this.dashBoard.seriesWidths.size() > series_index) {
                if (((ArrayList) this.dashBoard.seriesWidths.get(series_index)).size() <= item_index) {
                    lineWidth = seriesStroke.getLineWidth();
                    ((ArrayList) this.dashBoard.seriesWidths.get(series_index)).add(lineWidth);
                    ((ArrayList) this.dashBoard.seriesLabels.get(series_index)).add(seriesLabelType);
                } else {
                    lineWidth = ((ArrayList<Float>) this.dashBoard.seriesWidths.get(series_index)).get(item_index);
                }
            } else {
                // With no width list for this dataset, one is appended with width 1; it sits at
                // series_index only when the list size equals series_index.
                this.dashBoard.seriesWidths.add(new ArrayList());
                ((ArrayList<Float>) this.dashBoard.seriesWidths.get(series_index)).add(1.0F);
            }

            if (this.dashBoard.seriesLabels.size() > series_index) {
                if (((ArrayList) this.dashBoard.seriesLabels.get(series_index)).size() <= item_index) {
                    // The style name is looked up by the base stroke's miter limit. A solid stroke
                    // has BasicStroke's default miter limit, which is not a key, so the lookup
                    // gives null.
                    labelType = (String) this.styleMap.get(seriesStroke.getMiterLimit());
                    ((ArrayList) this.dashBoard.seriesLabels.get(series_index)).add(labelType);
                } else {
                    labelType = (String) ((ArrayList) this.dashBoard.seriesLabels.get(series_index)).get(item_index);
                }
            } else {
                this.dashBoard.seriesLabels.add(new ArrayList());
                ((ArrayList<String>) this.dashBoard.seriesLabels.get(series_index)).add(seriesLabelType);
            }

            BasicStroke currentStroke = this.toStrokeUsingStyle(labelType, lineWidth);
        return currentStroke;
    }

    /**
     * Turns a style name, compared ignoring case, into a stroke of the given width: "line" is
     * solid, "dash" uses a 5-unit pattern and "dot" a 2-unit pattern. Null or any other name
     * returns null.
     */
    public BasicStroke toStrokeUsingStyle(String style, float lineWidth) {
        BasicStroke stroke = null;

        if (style == null) {
            return stroke;
        }

        float[] empty_dash = new float[]{5.0F};
        float[] dot_dash = new float[]{2.0F};
        if (style.equalsIgnoreCase("line")) {
            stroke = new BasicStroke(lineWidth);
        } else if (style.equalsIgnoreCase("dash")) {
            stroke = new BasicStroke(lineWidth, 0, 0, 5.0F, empty_dash, 0.0F);
        } else if (style.equalsIgnoreCase("dot")) {
            stroke = new BasicStroke(lineWidth, 0, 0, 2.0F, dot_dash, 0.0F);
        }

        return stroke;
    }

    /**
     * Returns the largest axis number in the list after parsing each string, or 0 for a null or
     * empty list; ["0","2","1"] gives 2. A non-numeric entry throws NumberFormatException.
     */
    private static int maxAxisIndex(List<String> indexes) {
        if (indexes == null) {
            return 0;
        } else if (indexes.size() == 0) {
            return 0;
        } else {
            int maxValue = Integer.parseInt((String) indexes.get(0));

            for (int i = 1; i < indexes.size(); i++) {
                if (Integer.parseInt((String) indexes.get(i)) > maxValue) {
                    maxValue = Integer.parseInt((String) indexes.get(i));
                }
            }

            return maxValue;
        }
    }

    /**
     * Rebuilds one series' stroke from a style name while keeping its current width. If the series
     * has no BasicStroke, the exception is swallowed and the stroke stays as it was.
     */
    private void applyStrokeStyle(CategoryPlot categoryPlot, String style, int index, int series) {
        BasicStroke seriesStroke;
        try {
            seriesStroke = this.toStrokeUsingStyle(style, ((BasicStroke) categoryPlot.getRenderer(index).getSeriesStroke(series)).getLineWidth());
            categoryPlot.getRenderer(index).setSeriesStroke(series, seriesStroke);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Builds a stroke of the new width. A null dash array gives a solid line, and a non-null one
     * is kept as the pattern, so a dashed or dotted series keeps its style after a width change.
     */
    private static BasicStroke dashedStroke(float[] dashPattern, float lineWidth) {
        float[] empty_dash = new float[]{5.0F};
        BasicStroke seriesStroke;
        if (dashPattern == null) {
            seriesStroke = new BasicStroke(lineWidth);
        } else if (dashPattern == empty_dash) {
            seriesStroke = new BasicStroke(lineWidth, 0, 0, 5.0F, dashPattern, 0.0F);
        } else {
            seriesStroke = new BasicStroke(lineWidth, 0, 0, 2.0F, dashPattern, 0.0F);
        }

        return seriesStroke;
    }
}
