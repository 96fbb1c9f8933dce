/*
 * Shows one data series as a two-column Date/Value table in a modal, undecorated dialog that stays
 * on top. The constructor first calls updateDates to pick a date window, then asks ChartAPI for
 * the rows: a time series between startDate and endDate, or a curve at one fixed date. It builds
 * the title bar, the table in its scroll pane and an OK button. It sizes everything from the
 * caller's x and y times the display scale, then blocks in setVisible until the dialog closes. A
 * 500 ms timer and a scroll listener get this dialog so they can act on it later.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class TableBox extends JDialog  {
    JDialog thisDialog;
    JTable table;

    private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));

    private float scale = CommonMethods.getScale();
    int rowIndex, colIndex;
    /**
     * Page of 50-day windows counting back from today; 0 is the latest window and is what
     * updateDates receives here.
     */
    int period = 0;
    /**
     * Argument list handed to ChartAPI: the series name, an empty string and the literal text
     * "null", added in that order by the constructor.
     */
    ArrayList seriesValues = new ArrayList();
    String startDate, endDate;
    /**
     * In curve mode this is the only date used; updateDates copies it into endDate.
     */
    private String fixedDate;
    private boolean isCurve;

    Timer refreshTimer;

    public TableBox(JDialog aowner, Point location, int x, int y, String series, boolean isCurve, String currentDate, String fileTitle) {
        this.isCurve = isCurve;
        this.fixedDate = currentDate;
        CommonMethods.setLookFeel("Nimbus");

        thisDialog = this;
        // Modal, so the setVisible call at the end of the constructor does not return until the
        // dialog is closed.
        thisDialog.setModal(true);
        thisDialog.setAlwaysOnTop(true);

        JPanel masterPanel = new JPanel();
        JPanel spPanel = new JPanel();
        JPanel tabPanelPane = new JPanel();
        JPanel buttonPanel = new JPanel();

        spPanel.setLayout(new BorderLayout());

        masterPanel.setBackground(CColor.colorBG2);
        masterPanel.setForeground(CColor.colorFG);
        tabPanelPane.setBackground(CColor.colorBG2);
        spPanel.setBackground(CColor.colorBG2);
        spPanel.setForeground(CColor.colorFG);
        buttonPanel.setBackground(CColor.colorBG2);
        buttonPanel.setForeground(CColor.colorFG);

        table = new ReadOnlyTable2(this, null);

        // Must run before the data load below, because the startDate and endDate it sets decide
        // which branch fills the table.
        updateDates(period);



        //Refresh table
        refreshTimer = new Timer(500, new TableStepListener(this,isCurve));
        // Ticks every 500 ms from here on, started before the table has been given a model.
        refreshTimer.start();

        DefaultTableModel dm;

        seriesValues.add(series);
        seriesValues.add("");
        seriesValues.add("null");

        // Time-series mode gets startDate from updateDates. Curve mode never sets it there, so
        // normally it falls to the else branch; both curve calls pass endDate as both the start
        // and the end date.
        if (startDate != null) {
            String[][] dataValues;
            if (!isCurve) {
                dataValues = ChartAPI.getSeriesChartString(seriesValues, startDate, endDate, true, false, true);
            } else {
                dataValues = ChartAPI.getCurveChartString(seriesValues, endDate, endDate, false);
            }
            String[] titleArray = {SQLiteAPI.getTranslate("Date", Jalbevik.lang), SQLiteAPI.getTranslate("Value", Jalbevik.lang)};
            dm = new DefaultTableModel(dataValues, titleArray);
            // Drops the first row returned by ChartAPI, so the table begins at the second entry.
            dm.removeRow(0);
            table.setModel(dm);
        } else
            if (isCurve) {
                String[][] dataValues = ChartAPI.getCurveChartString(seriesValues, endDate, endDate, false);
                String[] titleArray = {SQLiteAPI.getTranslate("Date", Jalbevik.lang), SQLiteAPI.getTranslate("Value", Jalbevik.lang)};
                dm = new DefaultTableModel(dataValues, titleArray);
                dm.removeRow(0);
                table.setModel(dm);
            }




        table.setBackground(CColor.colorBG2);
        table.setForeground(CColor.colorFG);
        table.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.setDefaultRenderer(String.class,new WrapTableCellRenderer());

        /* PANEL */
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBorder(new LineBorder(CColor.colorFG, 1));
        tablePanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
        tablePanel.addMouseListener(new WindowDragListener(this));
        tablePanel.addMouseMotionListener(new DialogDragListener2(this));


        JLabel closePanelButton = new JLabel(" X ");
        JLabel titlepanelLabel = new JLabel(fileTitle);


        closePanelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        closePanelButton.setForeground(CColor.colorFG);

        titlepanelLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        titlepanelLabel.setForeground(CColor.colorFG);



        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(closePanelButton, BorderLayout.EAST);
        topPanel.add(titlepanelLabel, BorderLayout.WEST);

        topPanel.setBackground(CColor.colorBG2);


        // The " X " label acts as a close button through a mouse listener; it gets the owner
        // dialog just as the OK button does.
        closePanelButton.addMouseListener(new DialogCloseMouseListener(this,aowner));




        // With no native title bar, topPanel supplies the title and the close label.
        thisDialog.setUndecorated(true);
        this.getContentPane().add(tablePanel, BorderLayout.NORTH);
        tablePanel.add(topPanel, BorderLayout.NORTH);
        tablePanel.add(tabPanelPane, BorderLayout.CENTER);
        tablePanel.add(buttonPanel, BorderLayout.SOUTH);


        okButton.setForeground(CColor.colorFG);

        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

        okButton.addActionListener(new DialogCloseActionListener(this,aowner));

        buttonPanel.add(okButton);


        thisDialog.setTitle(fileTitle);

        /* panel */
        tabPanelPane.setLayout(new BorderLayout());
        tabPanelPane.add(spPanel, BorderLayout.CENTER);
        // Null layout: jspTable keeps the explicit size and location set below, and pack uses
        // spPanel's preferred size. For x=400, y=300 and scale 1, the panel is 400x300 and the
        // scroll pane is 370x280 at (10,10).
        spPanel.setLayout(null);

        JScrollPane jspTable = new JScrollPane(table);
        spPanel.add(jspTable);

        spPanel.setPreferredSize(new Dimension((int)(x*scale), (int)(y*scale)));
        jspTable.setSize(new Dimension((int)((x-30)*scale), (int)((y-20)*scale)));


        ScrollValueListener l = new ScrollValueListener(this);
        jspTable.getVerticalScrollBar().addAdjustmentListener(l);

        table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

        table.setSize(new Dimension((int)((x-30)*scale), (int)((y-20)*scale)));


        // Column 0 holds dates; every other column gets a decimal renderer. These lookups expect
        // the model set above to have at least one column.
        table.getColumnModel().getColumn(0).setCellRenderer( new DateCellRenderer());
        table.getColumnModel().getColumn(0).setPreferredWidth((int)(150*scale));
        for (int i=1;i<=table.getModel().getColumnCount()-1;i++) {
            table.getColumnModel().getColumn(i).setCellRenderer( new DecimalCellRenderer());
        }

        table.setRowHeight((int)(20*scale));
        table.setFillsViewportHeight(true);


        jspTable.setLocation((int)(10*scale), (int)(10*scale));

        thisDialog.setLocationRelativeTo(aowner);
        // Overrides the position from setLocationRelativeTo, so the caller's point decides where
        // the dialog appears.
        thisDialog.setLocation(location.x, location.y);

        thisDialog.pack();

        thisDialog.setVisible(true);


    }

    /**
     * Sets the date window as strings for CommonMethods.decodeDate. Curve mode only copies
     * fixedDate into endDate. Otherwise each period is a 50-day slice counting back from today:
     * period 0 spans Today()-50 to Today(), and period 2 gives start Today()-150 and end
     * Today()-100.
     */
    final void updateDates(int period) {
        if (isCurve) {
            endDate = fixedDate;
        } else {

            if (period == 0) {
                endDate = CommonMethods.decodeDate("Today()");
                startDate = CommonMethods.decodeDate("Today()-" + 50);
            } else {
                endDate = CommonMethods.decodeDate("Today()-" + (period * 50));
                startDate = CommonMethods.decodeDate("Today()-" + ((period + 1) * 50));
            }
        }

    }
}
