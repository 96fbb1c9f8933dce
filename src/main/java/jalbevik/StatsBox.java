/*
 * Shows a modal, undecorated dialog that tabulates numeric readings by year and by calendar period
 * (month, half month or seven-day block) in one of two computed views. The constructor builds the
 * title bar, the View and Period combo boxes, a scroll pane holding a StatsTable with a row-header
 * list, and an OK button. It then fills the table with fillStats in monthly mode before showing
 * the dialog. fillStats and fillAverageStats produce the same shape of output: one row per year
 * from startYear to endYear, then Mean, Min, Max and Std Dev rows, written into rowLabels,
 * tableModel and the table's model. The combo listeners are given this instance, both combo boxes
 * and the raw values array.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Holds the dialog state shared with its listeners and renderers, which all receive this instance,
 * and with the two fill methods, which rewrite table's model, tableModel, rowLabels and the two
 * summary numbers on every call.
 */
public class StatsBox {
    JDialog dialog;
    JTable table;
    /**
     * The button text, like every visible string here, is looked up through SQLiteAPI.getTranslate
     * for the current Jalbevik.lang.
     */
    private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
    /**
     * Every pixel position, size and font in the layout is multiplied by this factor, so a value
     * of 30 at scale 1.5 becomes 45 pixels.
     */
    private float scale = CommonMethods.getScale();
    /**
     * Drag offsets. This class only declares them; the press and drag listeners on the main box
     * receive this instance.
     */
    int dragX, dragY;
    /**
     * Inclusive year range. A reading's table row is year - startYear, so 2018..2020 gives three
     * year rows plus four summary rows.
     */
    int startYear, endYear;
    /**
     * Replaced by a new model on every fill, never updated in place.
     */
    DefaultTableModel tableModel;
    /**
     * One label per table row: the years in order, then the four summary names. The constructor
     * reads it to build the row header.
     */
    String[] rowLabels;
    /**
     * Summary numbers written by the fill methods. fillAverageStats sets both; fillStats sets
     * averageStdDev and leaves overallMean at 0.
     */
    double overallMean, averageStdDev;


    /**
     * Builds and shows the dialog. values holds rows of [date text, numeric text], and its first
     * row is skipped by the fill methods. frameW and frameH are unscaled sizes of the table area,
     * and pos is the final screen location. Because the dialog is modal, setVisible at the end
     * blocks, so the constructor returns only after the dialog is closed.
     */
    public StatsBox(JDialog parent, Point pos, int frameW, int frameH, String[][] values, int startY, int endY, String title) {
        JPanel buttonsPanel;
        JComboBox comboBox1, comboBox2;
        JList listView;
        JLabel titleLabel, optLabel1, optLabel2, xLabel;

        startYear = startY;
        endYear = endY;
        // The look and feel is set before any component is created, so the new components pick it
        // up.
        CommonMethods.setLookFeel("Nimbus");
        dialog = new JDialog(parent);

        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
        JPanel mainPanel = new JPanel();
        JPanel topPanel = new JPanel();
        buttonsPanel = new JPanel();

        // Temporary layout: topPanel is switched to a null layout further down, and from then on
        // its children are placed only by the absolute bounds set here.
        topPanel.setLayout(new BorderLayout());
        
        mainPanel.setBackground(CColor.colorBG2);
        topPanel.setBackground(CColor.colorBG2);
        topPanel.setForeground(CColor.colorFG);
        buttonsPanel.setBackground(CColor.colorBG2);
        buttonsPanel.setForeground(CColor.colorFG);
        optLabel1 = new JLabel(SQLiteAPI.getTranslate("View", Jalbevik.lang));
        optLabel2 = new JLabel(SQLiteAPI.getTranslate("Period", Jalbevik.lang));
        comboBox1 = new JComboBox<String>();
        comboBox2 = new JComboBox<String>();
        // Combo boxes and labels sit on one row 10 scaled pixels from the top and 30 high; the
        // scroll pane is placed at y 50, just below them.
        optLabel1.setBounds((int)(15 * scale), (int)(10 * scale), (int)(80 * scale), (int)(30 * scale));
        comboBox1.setBounds((int)(110 * scale), (int)(10 * scale), (int)(150 * scale), (int)(30 * scale));
        optLabel2.setBounds((int)(280 * scale), (int)(10 * scale), (int)(80 * scale), (int)(30 * scale));
        comboBox2.setBounds((int)(360 * scale), (int)(10 * scale), (int)(150 * scale), (int)(30 * scale));
        optLabel1.setForeground(CColor.colorFG);
        optLabel2.setForeground(CColor.colorFG);
        optLabel1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        comboBox1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        optLabel2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        comboBox2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        topPanel.add(optLabel1);
        topPanel.add(comboBox1);
        topPanel.add(optLabel2);
        topPanel.add(comboBox2);
        // The item order matters: index 0 of each box matches the initial monthly Value Move fill
        // done by the constructor.
        comboBox1.addItem(SQLiteAPI.getTranslate("Value Move", Jalbevik.lang)); // Index 0
        comboBox1.addItem(SQLiteAPI.getTranslate("Average Value", Jalbevik.lang)); // Index 1
        comboBox2.addItem(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang)); // Index 0
        comboBox2.addItem(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang)); // Index 1
        comboBox2.addItem(SQLiteAPI.getTranslate("Weekly", Jalbevik.lang)); // Index 2

        // tableModel is still unset at this point; the first fillStats call creates the real model
        // and installs it on the table.
        table = new StatsTable(this, tableModel);
        table.getRowHeight();
        table.setBackground(CColor.colorBG2);
        table.setForeground(CColor.colorFG);
        table.setBorder(new LineBorder(Color.BLACK, 1, true));
        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        // Row selection is off because the table only displays figures.
        table.setRowSelectionAllowed(false);

        JPanel mainBox = new JPanel();
        mainBox.setLayout(new BorderLayout());
        mainBox.setBorder(new LineBorder(CColor.colorFG, 1));
        // The dialog is undecorated, so mouse presses and drags on the bordered box are handed to
        // listeners that get this instance, in place of a native title bar.
        mainBox.addMouseListener(new StatsBoxPressListener(this));
        mainBox.addMouseMotionListener(new StatsBoxDragListener(this));
        xLabel = new JLabel(" X ");
        titleLabel = new JLabel(title);
        xLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        xLabel.setForeground(CColor.colorFG);
        titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        titleLabel.setForeground(CColor.colorFG);
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add(xLabel, BorderLayout.EAST);
        titlePanel.add(titleLabel, BorderLayout.WEST);
        titlePanel.setBackground(CColor.colorBG2);
        // Clicking the X label goes to a release listener that is given both this box and the
        // parent dialog.
        xLabel.addMouseListener(new StatsBoxReleaseListener(this, parent));
        // Must run before pack and setVisible: Swing refuses to change decoration once the dialog
        // is displayable.
        dialog.setUndecorated(true);
        dialog.getContentPane().add(mainBox, BorderLayout.NORTH);
        mainBox.add(titlePanel, BorderLayout.NORTH);
        mainBox.add(mainPanel, BorderLayout.CENTER);
        mainBox.add(buttonsPanel, BorderLayout.SOUTH);
        okButton.setForeground(CColor.colorFG);
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        // The OK button's close listener gets the same box and parent as the X label's listener.
        okButton.addActionListener(new StatsBoxCloseListener(this, parent));
        buttonsPanel.add(okButton);
        dialog.setTitle(title);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(topPanel, BorderLayout.CENTER); // Add to main panel
        // With no layout manager, the setBounds, setSize and setLocation calls on the labels,
        // combos and scroll pane decide their placement.
        topPanel.setLayout(null); // Disable Java BorderLayout for topPanel.

        final JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); // Create scrollpane for table
        // Automatic resizing is off, so 53 weekly columns keep their width and the horizontal
        // scroll bar appears instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Must run before the row-header list is built: rowLabels is null until a fill method
        // assigns it.
        fillStats(values, SQLiteAPI.getTranslate("Monthly", Jalbevik.lang));
        
        DefaultListModel rowView = new DefaultListModel(); // Create list model
        // rowLabels depends only on the year range and the four summary names, so the row header
        // built here matches what either fill method produces later for the same years.
        for (int i = 0; i <= rowLabels.length - 1; i++) {
            rowView.addElement(rowLabels[i]);
        }
        listView = new JList(rowView); // Create list using rowView model
        listView.setSelectionModel(new StatsSelectionModel(this)); // For disabling row selection on rowheader

        // Listeners are attached only after the items exist and the first fill has run, so
        // populating the boxes triggers no refill.
        comboBox1.addActionListener(new StatsComboActionListener(this, comboBox1, values, comboBox2));
        comboBox2.addActionListener(new StatsSecondComboActionListener(this, comboBox1, values, comboBox2));

        topPanel.add(scrollPane); // Add scrollpane to top panel
        // A null-layout panel reports no useful preferred size of its own, so this size is what
        // pack uses; frameW 800 at scale 1.5 gives 1200 pixels.
        topPanel.setPreferredSize(new Dimension((int)(frameW * scale), (int)(frameH * scale)));
        // With frameW 600, frameH 400 and scale 1, the pane is 570 by 345 at (10, 50), which
        // leaves 20 pixels on the right and 5 at the bottom.
        scrollPane.setSize(new Dimension((int)((frameW - 30) * scale), (int)((frameH - 55) * scale))); // Set size of scrollpane
        table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("SansSerif", Font.BOLD, 14), scale)); // Set font for header
        table.getTableHeader().setBorder(new LineBorder(Color.BLACK, 1, true)); // Set border for header
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        // The cast relies on the header's default renderer being a JLabel, which holds for the
        // standard Swing header renderer.
        JLabel label = (JLabel) renderer;
        label.setHorizontalAlignment(SwingConstants.CENTER);
        table.setGridColor(Color.BLACK);
        table.setSize(new Dimension((int)((frameW - 30) * scale), (int)((frameH - 55) * scale)));
        // Row height and the list's fixed cell height are both 20 scaled pixels, so each
        // row-header label lines up with its table row.
        table.setRowHeight((int)(20 * scale)); // Set row height
        listView.setModel(rowView);
        listView.setFixedCellWidth((int)(100 * scale));
        listView.setFixedCellHeight((int)(20 * scale));
        listView.setCellRenderer(new RowHeaderRenderer(table));
        listView.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        // A fully transparent background lets the scroll pane's backdrop show through the row
        // header.
        listView.setBackground(new Color(0, 0, 0, 0));
        scrollPane.setRowHeaderView(listView); // Add row header to scrollpane
        table.setFillsViewportHeight(true);
        scrollPane.setLocation((int)(10 * scale), (int)(50 * scale));
        scrollPane.setBackground(new Color(0, 0, 0, 0));
        dialog.setLocationRelativeTo(parent);
        // The explicit location replaces the centering on the parent done by the previous call, so
        // pos sets the final position.
        dialog.setLocation(pos.x, pos.y);
        // pack sizes the dialog from topPanel's preferred size before it is shown.
        dialog.pack();
        dialog.setVisible(true);
    }

    // Change of the value between the first and the last reading of each period, per year
    final void fillStats(String[][] values, String mode) {
        // Each period gets one column: 12 for Monthly, 24 for Half-Monthly, and 53 for any other
        // mode label. mode is compared with translated labels, so it must be the translated text
        // shown in the Period box.
        int columns, lastDay;
        String[][] tableCells;
        int part, row, day, month, year;
        double[][] data, maxsmin, stats, diff;
        double[] max, min, average, ndata, aver, dev;
        double stdDev;
        
        int totalYears = endYear - startYear + 1;
        if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
            columns = 12;
        }
        else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
            columns = 24;
        }
        else {
            columns = 53;
        }
        // tableCells and stats have totalYears + 4 rows: the year rows, then Mean, Min, Max and
        // Std Dev.
        tableCells = new String[totalYears + 4][columns];
        stats = new double[totalYears + 4][columns];
        data = new double[totalYears][columns];
        maxsmin = new double[totalYears][columns];
        diff = new double[totalYears][columns];
        min = new double[columns];
        max = new double[columns];
        average = new double[columns];
        ndata = new double[columns];
        aver = new double[columns];
        dev = new double[columns];
        for (part = 0; part <= columns - 1; part++) {
            // 1e9 and -1e9 act as "no data" markers. They survive only in columns with no readings
            // and are shown as "-".
            min[part] = 1e9;
            max[part] = -1e9;
            average[part] = 0;
            ndata[part] = 0;
            aver[part] = 0;
            for (row = 0; row <= totalYears - 1; row++) {
                // data keeps the first reading of a year-period and maxsmin the last; data still
                // at 1e9 means no reading fell into that cell.
                data[row][part] = 1e9; // First value
                maxsmin[row][part] = 0; // Last value
                // Year-period cells with no reading stay NaN and are displayed as the text "NaN",
                // not "-".
                stats[row][part] = Double.NaN;
                diff[row][part] = Double.NaN;
            }
        }
        // Readings start at index 1. Each row's date text must follow the dd-MMM-yyyy hh:mm:ss.SSS
        // pattern, and its year must lie in startYear..endYear, or the row index falls outside the
        // arrays.
        for (row = 1; row <= values.length - 1; row++) {
            year = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "yyyy"));
            if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
                part = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1;
            }
            else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
                lastDay = 15;
                month = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M"));
                // February is split after day 14 and every other month after day 15. For example,
                // 15 Feb gives (1 << 1) + 1 = 3 (H2-FEB) and 20 Mar gives (2 << 1) + 1 = 5
                // (H2-MAR).
                if (month == 2) lastDay = 14;
                day = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "d"));
                if (day <= lastDay) part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1;
                else part = ((Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1) + 1;
            }
            else {
                // D is the day of the year, cut into seven-day blocks: days 1 to 7 give 0, day 364
                // gives 51, and days 365 and 366 give 52, the 53rd column.
                part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "D")) - 1) / 7;
            }
            double cellValue;
            // NaN readings are skipped entirely. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            if (!Double.isNaN(cellValue = Double.parseDouble(values[row][1]))) {
                // "First" and "last" follow the order of rows in values, not the timestamps, so
                // the input is expected in time order.
                if (data[year - startYear][part] == 1e9) data[year - startYear][part] = cellValue;
                maxsmin[year - startYear][part] = cellValue;
            }
        }
        for (part = 0; part <= columns - 1; part++) {
            for (row = 0; row <= totalYears - 1; row++) {
                // Readings 10.0, 12.5 and 11.0 in one month give first 10.0 and last 11.0, so a
                // change of 1.0. A single reading gives 0.
                if (data[row][part] != 1e9) diff[row][part] = maxsmin[row][part] - data[row][part];
                // Min, Max and Mean are taken over the yearly changes of the column, counting only
                // years that had a reading.
                if (data[row][part] != 1e9) {
                    min[part] = Math.min(min[part], diff[row][part]);
                    max[part] = Math.max(max[part], diff[row][part]);
                    average[part] += diff[row][part];
                    ndata[part]++;
                    stats[row][part] = diff[row][part];
                }
            }
        }
        for (part = 0; part <= columns - 1; part++) {
            if (ndata[part] == 0) {
                // An empty column gets the 1e9 marker so its Mean cell prints as "-".
                average[part] = 1e9;
            }
            else {
                average[part] /= ndata[part];
            }
        }
        for (part = 0; part <= columns - 1; part++) {
            stats[totalYears][part] = average[part]; // Average
            stats[totalYears + 1][part] = min[part]; // Min
            stats[totalYears + 2][part] = max[part]; // Max
        }
        
        // Standart deviation
        for (part = 0; part <= columns - 1; part++) {
            for (row = 0; row <= totalYears - 1; row++) {
                if (data[row][part] != 1e9) {
                    // The squared deviation of each year's change from the column mean; it is
                    // divided by the count below, so this is the population form.
                    dev[part] += Math.pow((stats[row][part] - average[part]),2);
                }
            }
        }
        overallMean = 0;
        averageStdDev = 0;
        int count = 0;
        for (part = 0; part <= columns - 1; part++) {
            // Empty columns show "-" for Std Dev and are left out of the count used for
            // averageStdDev.
            if (ndata[part] == 0) {
                dev[part] = 0;
                aver[part] = 1e9;
                count += 1;
            }
            else {
                dev[part] /= ndata[part];
                stdDev = Math.sqrt(dev[part]);
                aver[part] = stdDev;
                averageStdDev += stdDev;
            }
        }
        // If no column has data, columns - count is 0, and the double division yields NaN instead
        // of throwing.
        averageStdDev /= (columns - count);
        
        for (part = 0; part <= columns - 1; part++) {
            stats[totalYears + 3][part] = aver[part];
        }
        String[] columnNames;
        rowLabels = new String[totalYears + 4];
        rowLabels[totalYears] = SQLiteAPI.getTranslate("Mean", Jalbevik.lang);
        rowLabels[totalYears + 1] = SQLiteAPI.getTranslate("Min", Jalbevik.lang);
        rowLabels[totalYears + 2] = SQLiteAPI.getTranslate("Max", Jalbevik.lang);
        rowLabels[totalYears + 3] = SQLiteAPI.getTranslate("Std Dev", Jalbevik.lang);
        for (row = 0; row <= totalYears - 1; row++) {
            rowLabels[row] = String.valueOf(startYear + row); // Years
        }
        // Each name array has exactly as many entries as columns (12, 24 or 53), matching the
        // width of tableCells.
        if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("DEC", Jalbevik.lang)
            };
        }
        else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("H1-JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-DEC", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-DEC", Jalbevik.lang)
            };
        }
        else {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("W1", Jalbevik.lang),
                SQLiteAPI.getTranslate("W2", Jalbevik.lang),
                SQLiteAPI.getTranslate("W3", Jalbevik.lang),
                SQLiteAPI.getTranslate("W4", Jalbevik.lang),
                SQLiteAPI.getTranslate("W5", Jalbevik.lang),
                SQLiteAPI.getTranslate("W6", Jalbevik.lang),
                SQLiteAPI.getTranslate("W7", Jalbevik.lang),
                SQLiteAPI.getTranslate("W8", Jalbevik.lang),
                SQLiteAPI.getTranslate("W9", Jalbevik.lang),
                SQLiteAPI.getTranslate("W10", Jalbevik.lang),
                SQLiteAPI.getTranslate("W11", Jalbevik.lang),
                SQLiteAPI.getTranslate("W12", Jalbevik.lang),
                SQLiteAPI.getTranslate("W13", Jalbevik.lang),
                SQLiteAPI.getTranslate("W14", Jalbevik.lang),
                SQLiteAPI.getTranslate("W15", Jalbevik.lang),
                SQLiteAPI.getTranslate("W16", Jalbevik.lang),
                SQLiteAPI.getTranslate("W17", Jalbevik.lang),
                SQLiteAPI.getTranslate("W18", Jalbevik.lang),
                SQLiteAPI.getTranslate("W19", Jalbevik.lang),
                SQLiteAPI.getTranslate("W20", Jalbevik.lang),
                SQLiteAPI.getTranslate("W21", Jalbevik.lang),
                SQLiteAPI.getTranslate("W22", Jalbevik.lang),
                SQLiteAPI.getTranslate("W23", Jalbevik.lang),
                SQLiteAPI.getTranslate("W24", Jalbevik.lang),
                SQLiteAPI.getTranslate("W25", Jalbevik.lang),
                SQLiteAPI.getTranslate("W26", Jalbevik.lang),
                SQLiteAPI.getTranslate("W27", Jalbevik.lang),
                SQLiteAPI.getTranslate("W28", Jalbevik.lang),
                SQLiteAPI.getTranslate("W29", Jalbevik.lang),
                SQLiteAPI.getTranslate("W30", Jalbevik.lang),
                SQLiteAPI.getTranslate("W31", Jalbevik.lang),
                SQLiteAPI.getTranslate("W32", Jalbevik.lang),
                SQLiteAPI.getTranslate("W33", Jalbevik.lang),
                SQLiteAPI.getTranslate("W34", Jalbevik.lang),
                SQLiteAPI.getTranslate("W35", Jalbevik.lang),
                SQLiteAPI.getTranslate("W36", Jalbevik.lang),
                SQLiteAPI.getTranslate("W37", Jalbevik.lang),
                SQLiteAPI.getTranslate("W38", Jalbevik.lang),
                SQLiteAPI.getTranslate("W39", Jalbevik.lang),
                SQLiteAPI.getTranslate("W40", Jalbevik.lang),
                SQLiteAPI.getTranslate("W41", Jalbevik.lang),
                SQLiteAPI.getTranslate("W42", Jalbevik.lang),
                SQLiteAPI.getTranslate("W43", Jalbevik.lang),
                SQLiteAPI.getTranslate("W44", Jalbevik.lang),
                SQLiteAPI.getTranslate("W45", Jalbevik.lang),
                SQLiteAPI.getTranslate("W46", Jalbevik.lang),
                SQLiteAPI.getTranslate("W47", Jalbevik.lang),
                SQLiteAPI.getTranslate("W48", Jalbevik.lang),
                SQLiteAPI.getTranslate("W49", Jalbevik.lang),
                SQLiteAPI.getTranslate("W50", Jalbevik.lang),
                SQLiteAPI.getTranslate("W51", Jalbevik.lang),
                SQLiteAPI.getTranslate("W52", Jalbevik.lang),
                SQLiteAPI.getTranslate("W53", Jalbevik.lang)
            };
        }
        for (int p = 0; p <= columns - 1; p++) {
            for (int r = 0; r <= totalYears + 3; r++) {
                // The marker test is on the printed form, so 1e9 ("1.0E9") and -1e9 ("-1.0E9")
                // both become "-".
                if (String.valueOf(stats[r][p]).contains("1.0E9")) {
                    tableCells[r][p] = "-";
                }
                else {
                    tableCells[r][p] = String.valueOf(stats[r][p]);
                }
            }
        }
        // DefaultTableModel takes the row data and the header names; the new model replaces the
        // old one.
        tableModel = new DefaultTableModel(tableCells, columnNames);
        table.setModel(tableModel);
        // Renderers are attached after setModel because, with JTable's default automatic column
        // creation, a new model rebuilds the columns and drops renderers set earlier.
        for (int i = 0; i <= table.getModel().getColumnCount() - 1; i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(new ValueCellRenderer(this));
        }
    }

    // Average value of each period per year, with mean, min, max and std dev over all readings
    static void fillAverageStats(StatsBox box, String[][] values, String mode) {
        // Static variant of the fill that works on the given box: it needs box.table to exist
        // already, and it rewrites the box's rowLabels, tableModel, model, overallMean and
        // averageStdDev. Its mode handling and column counts are the same as fillStats.
        int columns, lastDay;
        String[][] tableCells;
        int part, row, day, month, year;
        double[][] stats, counts;
        double[] average, ndata, min, max, aver, dev;
        double stdDev;

        int totalYears = box.endYear - box.startYear + 1;
        if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
            columns = 12;
        }
        else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
            columns = 24;
        }
        else {
            columns = 53;
        }
        // Same layout as fillStats: year rows, then Mean, Min, Max and Std Dev.
        tableCells = new String[totalYears + 4][columns];
        stats = new double[totalYears + 4][columns];
        counts = new double[totalYears][columns];
        average = new double[columns];
        ndata = new double[columns];
        min = new double[columns];
        max = new double[columns];
        aver = new double[columns];
        dev = new double[columns];
        for (part = 0; part <= columns - 1; part++) {
            ndata[part] = 0;
            average[part] = 0;
            min[part] = 1e9;
            max[part] = -1e9;
            aver[part] = 0;
            for (row = 0; row <= totalYears - 1; row++) {
                // Year rows start as running sums, and counts holds the number of readings added
                // to each year-period cell.
                stats[row][part] = 0;
            }
        }
        // The same preconditions apply here: readings start at index 1, date text follows the
        // pattern, and years lie inside the box's range.
        for (row = 1; row <= values.length - 1; row++) {
            year = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "yyyy"));
            if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
                part = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1;
            }
            else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
                lastDay = 15;
                month = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M"));
                if (month == 2) lastDay = 14;
                day = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "d"));
                if (day <= lastDay) part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1;
                else part = ((Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1) + 1;
            }
            else {
                part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "D")) - 1) / 7;
            }
            double cellValue;
            if (!Double.isNaN(cellValue = Double.parseDouble(values[row][1]))) {
                // Each reading feeds both its year-period sum and the column-wide totals, so Mean,
                // Min and Max cover all raw readings of the period across years, not the yearly
                // averages.
                stats[year - box.startYear][part] = stats[year - box.startYear][part] + cellValue;
                counts[year - box.startYear][part] += 1;
                average[part] += cellValue;
                ndata[part] += 1;
                min[part] = Math.min(min[part], cellValue);
                max[part] = Math.max(max[part], cellValue);
            }
        }
        for (part = 0; part <= columns - 1; part++) {
            if (ndata[part] == 0) {
                // An empty column gets the 1e9 marker, printed as "-".
                average[part] = 1e9;
            }
            else {
                average[part] /= ndata[part];
            }
            for (row = 0; row <= totalYears - 1; row++) {
                // A year-period with readings 3 and 5 gives 8 / 2 = 4. A cell with no readings
                // computes 0 / 0, giving NaN, which prints as "NaN".
                stats[row][part] = stats[row][part] / counts[row][part];
            }
        }
        // These rows now refer to the arrays themselves. An empty column keeps min 1e9 and max
        // -1e9, and both print as "-".
        stats[totalYears] = average; // Average
        stats[totalYears + 1] = min; // Min
        stats[totalYears + 2] = max; // Max

        // Standart deviation
        for (row = 1; row <= values.length - 1; row++) {
            if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
                part = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1;
            }
            else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
                lastDay = 15;
                month = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M"));
                if (month == 2) lastDay = 14;
                day = Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "d"));
                if (day <= lastDay) part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1;
                else part = ((Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "M")) - 1) << 1) + 1;
            }
            else {
                part = (Integer.parseInt(CommonMethods.convertDate(values[row][0], "dd-MMM-yyyy hh:mm:ss.SSS", "D")) - 1) / 7;
            }
            double cellValue;
            if (!Double.isNaN(cellValue = Double.parseDouble(values[row][1]))) {
                // Population form over raw readings: January readings 2, 4 and 6 have mean 4,
                // squared deviations summing to 8, a variance of 8 / 3 and a standard deviation of
                // about 1.633.
                dev[part] += Math.pow((cellValue - average[part]), 2);
            }
        }
        box.overallMean = 0;
        box.averageStdDev = 0;
        int count = 0;
        // Empty columns get Std Dev 1e9 (printed "-") and are excluded from both overall averages.
        for (part = 0; part <= columns - 1; part++) {
            if (ndata[part] == 0) {
                dev[part] = 0;
                aver[part] = 1e9;
                count += 1;
            }
            else {
                dev[part] /= ndata[part];
                stdDev = Math.sqrt(dev[part]);
                aver[part] = stdDev;
                // overallMean is the mean of the column averages. With only two non-empty monthly
                // columns averaging 10 and 20, count is 10 and the result is 30 / 2 = 15.
                box.overallMean += average[part];
                box.averageStdDev += aver[part];
            }
        }
        // If every column is empty, both divisions are 0 / 0, giving NaN.
        box.overallMean /= (columns - count);
        box.averageStdDev /= (columns - count);
        // Assigned only after the loop above, when every column's standard deviation or marker is
        // in place.
        stats[totalYears + 3] = aver;

        String[] columnNames;
        // The labels depend only on the box's year range, so they match the row header the
        // constructor built.
        box.rowLabels = new String[totalYears + 4];
        box.rowLabels[totalYears] = SQLiteAPI.getTranslate("Mean", Jalbevik.lang);
        box.rowLabels[totalYears + 1] = SQLiteAPI.getTranslate("Min", Jalbevik.lang);
        box.rowLabels[totalYears + 2] = SQLiteAPI.getTranslate("Max", Jalbevik.lang);
        box.rowLabels[totalYears + 3] = SQLiteAPI.getTranslate("Std Dev", Jalbevik.lang);
        for (row = 0; row <= totalYears - 1; row++) {
            box.rowLabels[row] = String.valueOf(box.startYear + row); // Years
        }
        if (mode.equals(SQLiteAPI.getTranslate("Monthly", Jalbevik.lang))) {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("DEC", Jalbevik.lang)
            };
        }
        else if (mode.equals(SQLiteAPI.getTranslate("Half-Monthly", Jalbevik.lang))) {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("H1-JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JAN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-FEB", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-MAR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-APR", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-MAY", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JUN", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-JUL", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-AUG", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-SEP", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-OCT", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-NOV", Jalbevik.lang),
                SQLiteAPI.getTranslate("H1-DEC", Jalbevik.lang),
                SQLiteAPI.getTranslate("H2-DEC", Jalbevik.lang)
            };
        }
        else {
            columnNames = new String[] {
                SQLiteAPI.getTranslate("W1", Jalbevik.lang),
                SQLiteAPI.getTranslate("W2", Jalbevik.lang),
                SQLiteAPI.getTranslate("W3", Jalbevik.lang),
                SQLiteAPI.getTranslate("W4", Jalbevik.lang),
                SQLiteAPI.getTranslate("W5", Jalbevik.lang),
                SQLiteAPI.getTranslate("W6", Jalbevik.lang),
                SQLiteAPI.getTranslate("W7", Jalbevik.lang),
                SQLiteAPI.getTranslate("W8", Jalbevik.lang),
                SQLiteAPI.getTranslate("W9", Jalbevik.lang),
                SQLiteAPI.getTranslate("W10", Jalbevik.lang),
                SQLiteAPI.getTranslate("W11", Jalbevik.lang),
                SQLiteAPI.getTranslate("W12", Jalbevik.lang),
                SQLiteAPI.getTranslate("W13", Jalbevik.lang),
                SQLiteAPI.getTranslate("W14", Jalbevik.lang),
                SQLiteAPI.getTranslate("W15", Jalbevik.lang),
                SQLiteAPI.getTranslate("W16", Jalbevik.lang),
                SQLiteAPI.getTranslate("W17", Jalbevik.lang),
                SQLiteAPI.getTranslate("W18", Jalbevik.lang),
                SQLiteAPI.getTranslate("W19", Jalbevik.lang),
                SQLiteAPI.getTranslate("W20", Jalbevik.lang),
                SQLiteAPI.getTranslate("W21", Jalbevik.lang),
                SQLiteAPI.getTranslate("W22", Jalbevik.lang),
                SQLiteAPI.getTranslate("W23", Jalbevik.lang),
                SQLiteAPI.getTranslate("W24", Jalbevik.lang),
                SQLiteAPI.getTranslate("W25", Jalbevik.lang),
                SQLiteAPI.getTranslate("W26", Jalbevik.lang),
                SQLiteAPI.getTranslate("W27", Jalbevik.lang),
                SQLiteAPI.getTranslate("W28", Jalbevik.lang),
                SQLiteAPI.getTranslate("W29", Jalbevik.lang),
                SQLiteAPI.getTranslate("W30", Jalbevik.lang),
                SQLiteAPI.getTranslate("W31", Jalbevik.lang),
                SQLiteAPI.getTranslate("W32", Jalbevik.lang),
                SQLiteAPI.getTranslate("W33", Jalbevik.lang),
                SQLiteAPI.getTranslate("W34", Jalbevik.lang),
                SQLiteAPI.getTranslate("W35", Jalbevik.lang),
                SQLiteAPI.getTranslate("W36", Jalbevik.lang),
                SQLiteAPI.getTranslate("W37", Jalbevik.lang),
                SQLiteAPI.getTranslate("W38", Jalbevik.lang),
                SQLiteAPI.getTranslate("W39", Jalbevik.lang),
                SQLiteAPI.getTranslate("W40", Jalbevik.lang),
                SQLiteAPI.getTranslate("W41", Jalbevik.lang),
                SQLiteAPI.getTranslate("W42", Jalbevik.lang),
                SQLiteAPI.getTranslate("W43", Jalbevik.lang),
                SQLiteAPI.getTranslate("W44", Jalbevik.lang),
                SQLiteAPI.getTranslate("W45", Jalbevik.lang),
                SQLiteAPI.getTranslate("W46", Jalbevik.lang),
                SQLiteAPI.getTranslate("W47", Jalbevik.lang),
                SQLiteAPI.getTranslate("W48", Jalbevik.lang),
                SQLiteAPI.getTranslate("W49", Jalbevik.lang),
                SQLiteAPI.getTranslate("W50", Jalbevik.lang),
                SQLiteAPI.getTranslate("W51", Jalbevik.lang),
                SQLiteAPI.getTranslate("W52", Jalbevik.lang),
                SQLiteAPI.getTranslate("W53", Jalbevik.lang)
            };
        }
        // Same display rule as fillStats: any printed value containing "1.0E9" shows as "-".
        for (int p = 0; p <= columns - 1; p++) {
            for (int r = 0; r <= totalYears + 3; r++) {
                if (String.valueOf(stats[r][p]).contains("1.0E9")) {
                    tableCells[r][p] = "-";
                }
                else {
                    tableCells[r][p] = String.valueOf(stats[r][p]);
                }
            }
        }
        // Installing the new model on the box's table replaces the previous view's data.
        box.tableModel = new DefaultTableModel(tableCells, columnNames);
        box.table.setModel(box.tableModel);
        // Renderers are added again because the new model rebuilds the table's columns.
        for (int i = 0; i <= box.table.getModel().getColumnCount() - 1; i++) {
            box.table.getColumnModel().getColumn(i).setCellRenderer(new ValueCellRenderer(box));
        }
    }

}
