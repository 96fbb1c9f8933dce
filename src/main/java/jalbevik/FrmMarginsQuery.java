/*
 * Builds a modal Swing dialog where the user picks a chart type, region, period, crude grade,
 * seven product yield percentages and units, and turns those picks into a text margin equation.
 * The constructor places every control at absolute, scale-multiplied bounds and registers listener
 * objects that each receive this instance. It then blocks in setVisible until the modal dialog is
 * hidden. submitEquation reads the selections back and picks product and crude series names and
 * unit factor strings by region and units. It adds the weighted product terms, subtracts the crude
 * term, stores the result in the equation field and, depending on outputTarget, passes it to
 * FrmDownload, FrmSeriesChart or FrmCreateChart. The static month helpers supply the contract code
 * and the start and end months sent with the equation.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;

/**
 * Package-private fields are read directly by submitEquation and populatePeriodBox through the
 * query argument, and the listener classes are built with this instance. Moving a control to
 * private would therefore cut those static helpers off from it.
 */
public class FrmMarginsQuery {

    /**
     * Created in the constructor as a modal, undecorated dialog owned by the parent passed in; the
     * close, drag, OK and Cancel listeners all receive the instance that holds it.
     */
    JDialog dialog;
    int rowCount;
    int columnCount;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Multiplier applied to every coordinate, size and font in the constructor. For example, with
     * scale 1.5 the chart type box at base (120, 20, 300, 30) lands at (180, 30, 450, 45).
     */
    private float scale = CommonMethods.getScale2(1650);
    /**
     * Holds untranslated English names, because submitEquation and populatePeriodBox compare its
     * selected text directly with literals such as "Rolling Contract" and test it with contains.
     */
    JComboBox chartTypeBox = new JComboBox();
    JComboBox regionBox = new JComboBox();
    /**
     * Starts empty; populatePeriodBox is the shown code that fills it, with choices that depend on
     * the chart type string.
     */
    JComboBox periodBox = new JComboBox();
    /**
     * Items are plain English names, and each one is matched by a crude series branch in
     * submitEquation.
     */
    JComboBox crudeOilBox = new JComboBox();
    /**
     * Each yield spinner holds an integer percentage from 0 to 100 in steps of 1. The starting
     * values 3, 12, 20, 20, 30, 15 and 0 add up to 100, which matches the initial text of
     * totalLabel.
     */
    JSpinner propaneSpinner = new JSpinner(new SpinnerNumberModel(3, 0, 100, 1));
    JSpinner naphthaSpinner = new JSpinner(new SpinnerNumberModel(12, 0, 100, 1));
    JSpinner gasolineSpinner = new JSpinner(new SpinnerNumberModel(20, 0, 100, 1));
    JSpinner keroseneSpinner = new JSpinner(new SpinnerNumberModel(20, 0, 100, 1));
    JSpinner gasoilSpinner = new JSpinner(new SpinnerNumberModel(30, 0, 100, 1));
    JSpinner hsfoSpinner = new JSpinner(new SpinnerNumberModel(15, 0, 100, 1));
    JSpinner lsfoSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
    /**
     * Shows the sum written by updateTotal; nothing in this class limits that sum to 100.
     */
    private JLabel totalLabel = new JLabel("100");
    /**
     * Items are translated unit names; submitEquation reverse-translates the selection before
     * matching USD/BBL, USD/TON or USC/GAL.
     */
    JComboBox unitsBox = new JComboBox();
    /**
     * Chooses between spreadsheet formula text and d(...) tokens when submitEquation builds the
     * period part of the series name.
     */
    boolean excelFormat;
    /**
     * Compared exactly with Equation, Download, SeriesChart and CreateChart in submitEquation; any
     * other value leaves the equation field unset.
     */
    String outputTarget;
    /**
     * Stays null until submitEquation reaches one of its four output branches; getEquation turns
     * null into an empty string for callers.
     */
    String equation = null;

    /**
     * Builds and shows the dialog. Because it is modal, the final setVisible(true) does not return
     * until the dialog is hidden, so a caller can read getEquation right after construction. The
     * location argument decides where the dialog appears, and parent becomes its owner.
     */
    public FrmMarginsQuery(JDialog parent, Point location, boolean excelFormat, String outputTarget) {
        new StringBuilder(String.valueOf(CommonMethods.getCurr())).append("/files/");
        this.excelFormat = excelFormat;
        this.outputTarget = outputTarget;
        // setModal has to be set before setVisible so that showing the dialog blocks this
        // constructor.
        dialog = new JDialog(parent);
        dialog.setModal(true);

        JPanel dialogPane = new JPanel();
        // Every visible caption goes through SQLiteAPI.getTranslate with Jalbevik.lang, so the
        // labels follow the current language setting.
        JLabel chartTypeLabel = new JLabel(SQLiteAPI.getTranslate("Chart Type", Jalbevik.lang));
        JLabel regionLabel = new JLabel(SQLiteAPI.getTranslate("Region", Jalbevik.lang));
        JLabel periodLabel = new JLabel(SQLiteAPI.getTranslate("Period", Jalbevik.lang));
        JLabel crudeLabel = new JLabel(SQLiteAPI.getTranslate("Crude Oil", Jalbevik.lang));
        JLabel propaneLabel = new JLabel(SQLiteAPI.getTranslate("Propane Yield (%)", Jalbevik.lang));
        JLabel naphthaLabel = new JLabel(SQLiteAPI.getTranslate("Naphtha Yield (%)", Jalbevik.lang));
        JLabel gasolineLabel = new JLabel(SQLiteAPI.getTranslate("Gasoline Yield (%)", Jalbevik.lang));
        JLabel keroseneLabel = new JLabel(SQLiteAPI.getTranslate("Kerosene Yield (%)", Jalbevik.lang));
        JLabel gasoilLabel = new JLabel(SQLiteAPI.getTranslate("Gasoil Yield (%)", Jalbevik.lang));
        JLabel hsfoLabel = new JLabel(SQLiteAPI.getTranslate("HSFO Yield (%)", Jalbevik.lang));
        JLabel lsfoLabel = new JLabel(SQLiteAPI.getTranslate("LSFO Yield (%)", Jalbevik.lang));
        JLabel totalMarginLabel = new JLabel(SQLiteAPI.getTranslate("Total (%)", Jalbevik.lang));
        JLabel unitsLabel = new JLabel(SQLiteAPI.getTranslate("Units", Jalbevik.lang));
        JPanel buttonPane = new JPanel();
        // Every font starts at 14 points in Arial Unicode MS and is passed with scale to
        // CommonMethods.resizeFont, with bold used only for the total row. This keeps text in
        // proportion to the scaled bounds set below.
        chartTypeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        regionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        periodLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        crudeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        propaneLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        naphthaLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        gasolineLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        keroseneLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        gasoilLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        hsfoLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        lsfoLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        unitsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        totalMarginLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        // Most captions use the foreground colour, while the total row uses colorBG5 so the sum
        // stands apart from the yield rows.
        chartTypeLabel.setForeground(CColor.colorFG);
        regionLabel.setForeground(CColor.colorFG);
        periodLabel.setForeground(CColor.colorFG);
        crudeLabel.setForeground(CColor.colorFG);
        propaneLabel.setForeground(CColor.colorFG);
        naphthaLabel.setForeground(CColor.colorFG);
        gasolineLabel.setForeground(CColor.colorFG);
        keroseneLabel.setForeground(CColor.colorFG);
        gasoilLabel.setForeground(CColor.colorFG);
        hsfoLabel.setForeground(CColor.colorFG);
        lsfoLabel.setForeground(CColor.colorFG);
        unitsLabel.setForeground(CColor.colorFG);
        totalLabel.setForeground(CColor.colorBG5);
        totalMarginLabel.setForeground(CColor.colorBG5);
        dialogPane.setBackground(CColor.colorBG2);
        buttonPane.setBackground(CColor.colorBG2);
        buttonPane.setForeground(CColor.colorFG);
        // Input controls get a white background so they stand out from the colorBG2 panel behind
        // them.
        chartTypeBox.setBackground(Color.WHITE);
        regionBox.setBackground(Color.WHITE);
        periodBox.setBackground(Color.WHITE);
        crudeOilBox.setBackground(Color.WHITE);
        propaneSpinner.setBackground(Color.WHITE);
        naphthaSpinner.setBackground(Color.WHITE);
        gasolineSpinner.setBackground(Color.WHITE);
        keroseneSpinner.setBackground(Color.WHITE);
        gasoilSpinner.setBackground(Color.WHITE);
        hsfoSpinner.setBackground(Color.WHITE);
        lsfoSpinner.setBackground(Color.WHITE);
        unitsBox.setBackground(Color.WHITE);
        // The first addItem on an empty combo box also selects that item, so Rolling Contract is
        // already selected before the setSelectedItem call further down.
        chartTypeBox.addItem("Rolling Contract");
        chartTypeBox.addItem("Rolling Contract (w/Balmo)");
        chartTypeBox.addItem("Rolling Month");
        // The region preset listener is attached only after these items exist, so the selection
        // change caused by the first addItem does not reach it.
        regionBox.addItem(SQLiteAPI.getTranslate("Asia", Jalbevik.lang));
        regionBox.addItem(SQLiteAPI.getTranslate("Europe", Jalbevik.lang));
        regionBox.addItem(SQLiteAPI.getTranslate("USA", Jalbevik.lang));
        crudeOilBox.addItem("Brent");
        crudeOilBox.addItem("WTI");
        crudeOilBox.addItem("Dubai");
        crudeOilBox.addItem("Oman");
        crudeOilBox.addItem("Dated Brent");
        crudeOilBox.addItem("Urals NWE");
        crudeOilBox.addItem("Urals MED");
        crudeOilBox.addItem("LLS");
        crudeOilBox.addItem("Midland");
        // Makes Dubai the default crude instead of Brent, which addItem selected first.
        crudeOilBox.setSelectedItem("Dubai");
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/BBL", Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/TON", Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USC/GAL", Jalbevik.lang));
        // Rows are 40 base units apart starting at y = 20, and each is 30 high. Labels sit at x =
        // 20 and inputs end at x = 420, so with scale 1.0 the units row covers y 500 to 530 inside
        // the 450 by 550 preferred size set later.
        chartTypeLabel.setBounds((int) (20.0F * scale), (int) (20.0F * scale), (int) (100.0F * scale), (int) (30.0F * scale));
        regionLabel.setBounds((int) (20.0F * scale), (int) (60.0F * scale), (int) (100.0F * scale), (int) (30.0F * scale));
        periodLabel.setBounds((int) (20.0F * scale), (int) (100.0F * scale), (int) (100.0F * scale), (int) (30.0F * scale));
        crudeLabel.setBounds((int) (20.0F * scale), (int) (140.0F * scale), (int) (100.0F * scale), (int) (30.0F * scale));
        propaneLabel.setBounds((int) (20.0F * scale), (int) (180.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        naphthaLabel.setBounds((int) (20.0F * scale), (int) (220.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        gasolineLabel.setBounds((int) (20.0F * scale), (int) (260.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        keroseneLabel.setBounds((int) (20.0F * scale), (int) (300.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        gasoilLabel.setBounds((int) (20.0F * scale), (int) (340.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        hsfoLabel.setBounds((int) (20.0F * scale), (int) (380.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        lsfoLabel.setBounds((int) (20.0F * scale), (int) (420.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        totalMarginLabel.setBounds((int) (20.0F * scale), (int) (460.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        unitsLabel.setBounds((int) (20.0F * scale), (int) (500.0F * scale), (int) (100.0F * scale), (int) (30.0F * scale));
        // Combo boxes start at x = 120 and are 300 wide. The yield labels are 200 wide, which is
        // why their spinners start further right, at x = 220.
        chartTypeBox.setBounds((int) (120.0F * scale), (int) (20.0F * scale), (int) (300.0F * scale), (int) (30.0F * scale));
        regionBox.setBounds((int) (120.0F * scale), (int) (60.0F * scale), (int) (300.0F * scale), (int) (30.0F * scale));
        periodBox.setBounds((int) (120.0F * scale), (int) (100.0F * scale), (int) (300.0F * scale), (int) (30.0F * scale));
        crudeOilBox.setBounds((int) (120.0F * scale), (int) (140.0F * scale), (int) (300.0F * scale), (int) (30.0F * scale));
        propaneSpinner.setBounds((int) (220.0F * scale), (int) (180.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        naphthaSpinner.setBounds((int) (220.0F * scale), (int) (220.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        gasolineSpinner.setBounds((int) (220.0F * scale), (int) (260.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        keroseneSpinner.setBounds((int) (220.0F * scale), (int) (300.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        gasoilSpinner.setBounds((int) (220.0F * scale), (int) (340.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        hsfoSpinner.setBounds((int) (220.0F * scale), (int) (380.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        lsfoSpinner.setBounds((int) (220.0F * scale), (int) (420.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        // The total value sits at x = 370, under the right end of the spinners, beside the bold
        // Total caption.
        totalLabel.setBounds((int) (370.0F * scale), (int) (460.0F * scale), (int) (200.0F * scale), (int) (30.0F * scale));
        unitsBox.setBounds((int) (120.0F * scale), (int) (500.0F * scale), (int) (300.0F * scale), (int) (30.0F * scale));
        // Registered before setSelectedItem so the call reaches it. JComboBox fires an action
        // event from setSelectedItem even when the item is already selected, which gives this
        // listener a first event while periodBox is still empty.
        chartTypeBox.addActionListener(new MarginsQueryComboListener(this));
        chartTypeBox.setSelectedItem("Rolling Contract");
        chartTypeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        regionBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        periodBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        crudeOilBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        propaneSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        naphthaSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        gasolineSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        keroseneSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        gasoilSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        hsfoSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        lsfoSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        totalLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        unitsBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        // Each of the seven spinners gets its own change listener built with this instance;
        // updateTotal is the shown method that recomputes the sum from all of them.
        propaneSpinner.addChangeListener(new MarginsQueryFirstSliderListener(this));
        naphthaSpinner.addChangeListener(new MarginsQuerySecondSliderListener(this));
        gasolineSpinner.addChangeListener(new MarginsQueryThirdSliderListener(this));
        keroseneSpinner.addChangeListener(new MarginsQueryFourthSliderListener(this));
        gasoilSpinner.addChangeListener(new MarginsQueryFifthSliderListener(this));
        hsfoSpinner.addChangeListener(new MarginsQuerySixthSliderListener(this));
        lsfoSpinner.addChangeListener(new MarginsQuerySeventhSliderListener(this));
        // Added last among the control listeners, after regionBox has its items, so building the
        // list raises no event here.
        regionBox.addActionListener(new MarginsQueryRegionPresetListener(this));

        // mainPane stacks the header north, the absolute-layout form in the centre and the buttons
        // south in a BorderLayout, and it is framed by a 3-pixel matte border.
        JPanel mainPane;
        (mainPane = new JPanel()).setLayout(new BorderLayout());
        mainPane.setBorder(new LineBorder(CColor.colorFG, 1));
        mainPane.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
        // The dialog is undecorated and so has no native title bar; this header row holds the
        // translated title on the left and a clickable X label on the right, whose mouse listener
        // receives this instance.
        JLabel close = new JLabel(" X ");
        JLabel title = new JLabel(SQLiteAPI.getTranslate("Refinery Margins Query", Jalbevik.lang));
        close.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        close.setForeground(CColor.colorFG);
        title.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        title.setForeground(CColor.colorFG);
        JPanel header;
        (header = new JPanel()).setLayout(new BorderLayout());
        header.add(close, "East");
        header.add(title, "West");
        header.setBackground(CColor.colorBG2);
        close.addMouseListener(new MarginsQueryCloseMouseListener(this));
        // Must run before pack or setVisible, because Swing refuses to change decoration once the
        // dialog is displayable.
        dialog.setUndecorated(true);
        // Only mainPane goes into the content pane, so the header, form and buttons all live
        // inside the bordered panel.
        dialog.getContentPane().add(mainPane, "North");

        // The buttons use the platform default background and only take the theme foreground and a
        // scaled bold font.
        okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
        cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        okButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        // OK and Cancel each get a listener built with this instance; submitEquation is the shown
        // method that reads the selections and produces the equation.
        okButton.addActionListener(new MarginsQueryOkListener(this));
        cancelButton.addActionListener(new MarginsQueryCancelListener(this));
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);
        dialog.setTitle(SQLiteAPI.getTranslate("Refinery Margins Query", Jalbevik.lang));
        // With a null layout, the bounds set above are the final positions, and the panel works
        // out no preferred size of its own. This explicit scaled size is therefore what pack
        // relies on.
        dialogPane.setLayout(null);
        dialogPane.setPreferredSize(new Dimension((int) (450.0F * scale), (int) (550.0F * scale)));
        dialogPane.add(chartTypeLabel);
        dialogPane.add(chartTypeBox);
        dialogPane.add(regionLabel);
        dialogPane.add(regionBox);
        dialogPane.add(periodLabel);
        dialogPane.add(periodBox);
        dialogPane.add(crudeLabel);
        dialogPane.add(crudeOilBox);
        dialogPane.add(propaneLabel);
        dialogPane.add(propaneSpinner);
        dialogPane.add(naphthaLabel);
        dialogPane.add(naphthaSpinner);
        dialogPane.add(gasolineLabel);
        dialogPane.add(gasolineSpinner);
        dialogPane.add(keroseneLabel);
        dialogPane.add(keroseneSpinner);
        dialogPane.add(gasoilLabel);
        dialogPane.add(gasoilSpinner);
        dialogPane.add(hsfoLabel);
        dialogPane.add(hsfoSpinner);
        dialogPane.add(lsfoLabel);
        dialogPane.add(lsfoSpinner);
        dialogPane.add(totalMarginLabel);
        dialogPane.add(totalLabel);
        dialogPane.add(unitsLabel);
        dialogPane.add(unitsBox);
        mainPane.add(header, "North");
        mainPane.add(dialogPane, "Center");
        mainPane.add(buttonPane, "South");
        // Both mouse listeners are attached to the dialog itself and receive this instance, since
        // no window-manager title bar is present to drag.
        dialog.addMouseListener(new MarginsQueryDragListener(this));
        dialog.addMouseMotionListener(new MarginsQueryMotionDragListener(this));
        // The setLocation right after overrides the relative placement, so the point passed in
        // decides the final position.
        dialog.setLocationRelativeTo(parent);
        dialog.setLocation(location.x, location.y);
        // pack sizes the window from the preferred sizes above before it is shown; setVisible then
        // blocks until the modal dialog is hidden.
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Reads each spinner's value through its text form, adds the seven integers and shows the sum.
     * With the starting values, 3 + 12 + 20 + 20 + 30 + 15 + 0 = 100; the sum can range from 0 to
     * 700 and is only displayed here.
     */
    final void updateTotal() {
        int p = Integer.parseInt(this.propaneSpinner.getValue().toString());
        int n = Integer.parseInt(this.naphthaSpinner.getValue().toString());
        int g = Integer.parseInt(this.gasolineSpinner.getValue().toString());
        int k = Integer.parseInt(this.keroseneSpinner.getValue().toString());
        int go = Integer.parseInt(this.gasoilSpinner.getValue().toString());
        int h = Integer.parseInt(this.hsfoSpinner.getValue().toString());
        int l = Integer.parseInt(this.lsfoSpinner.getValue().toString());
        int t = p + n + g + k + go + h + l;
        this.totalLabel.setText(String.valueOf(t));
    }

    /**
     * Returns an empty string instead of null when no equation has been stored, for example before
     * submitEquation runs or when outputTarget matched none of its four targets.
     */
    public String getEquation() {
        if (this.equation == null) {
            return "";
        }
        return this.equation;
    }

    // Maps a month name to its futures contract letter code
    static String getMonthCode(String month) {
        // Month names map to the standard futures letters, for example Mar gives H and Dec gives
        // Z. Summer and Winter become S1 and W1, and anything else, such as Q1, H2, Y1 or M3, is
        // returned unchanged. The initial empty string is always overwritten, and a null month
        // throws NullPointerException at the first equals.
        String code = new String();
        if (month.equals("Jan")) {
            code = "F";
        } else if (month.equals("Feb")) {
            code = "G";
        } else if (month.equals("Mar")) {
            code = "H";
        } else if (month.equals("Apr")) {
            code = "J";
        } else if (month.equals("May")) {
            code = "K";
        } else if (month.equals("Jun")) {
            code = "M";
        } else if (month.equals("Jul")) {
            code = "N";
        } else if (month.equals("Aug")) {
            code = "Q";
        } else if (month.equals("Sep")) {
            code = "U";
        } else if (month.equals("Oct")) {
            code = "V";
        } else if (month.equals("Nov")) {
            code = "X";
        } else if (month.equals("Dec")) {
            code = "Z";
        } else if (month.equals("Summer")) {
            code = "S1";
        } else if (month.equals("Winter")) {
            code = "W1";
        } else {
            code = month;
        }
        return code;
    }

    /**
     * Maps a period to a starting month number, then shifts it by trailing months with wraparound.
     * Named months, quarters, halves, Y1, Summer and Winter give 1 to 12. Any other text is read
     * as one letter followed by an integer, as in M3, and gives 13 to 24 so callers can tell it
     * apart. A tail that is not an integer throws NumberFormatException.
     */
    static int getContractMonth(String current, int trailing) {
        int res = 0;
        boolean y = false;
        if (current.equals("Jan")) {
            res = 1;
        } else if (current.equals("Feb")) {
            res = 2;
        } else if (current.equals("Mar")) {
            res = 3;
        } else if (current.equals("Apr")) {
            res = 4;
        } else if (current.equals("May")) {
            res = 5;
        } else if (current.equals("Jun")) {
            res = 6;
        } else if (current.equals("Jul")) {
            res = 7;
        } else if (current.equals("Aug")) {
            res = 8;
        } else if (current.equals("Sep")) {
            res = 9;
        } else if (current.equals("Oct")) {
            res = 10;
        } else if (current.equals("Nov")) {
            res = 11;
        } else if (current.equals("Dec")) {
            res = 12;
        } else if (current.equals("Q1")) {
            res = 1;
        } else if (current.equals("Q2")) {
            res = 4;
        } else if (current.equals("Q3")) {
            res = 7;
        } else if (current.equals("Q4")) {
            res = 10;
        } else if (current.equals("H1")) {
            res = 1;
        } else if (current.equals("H2")) {
            res = 7;
        } else if (current.equals("Y1")) {
            res = 1;
        } else if (current.equals("Summer")) {
            res = 4;
        } else if (current.equals("Winter")) {
            res = 10;
        } else {
            // Fallback for the M0 to M11 choices: the digits after the first character plus one,
            // so M0 gives 1 and M11 gives 12. The flag marks the result for the offset applied
            // below.
            res = Integer.parseInt(current.substring(1)) + 1;
            y = true;
        }
        // Adds trailing and wraps into 0 to 11. The extra 12 keeps the dividend non-negative for
        // trailing down to -12, since Java's % keeps the sign of the dividend. Example: Jan with
        // trailing -1 gives (1 - 1 + 12) % 12 = 0, which becomes 12 below.
        res = (res + trailing + 12) % 12;
        // Flagged periods are lifted by 12. M3 with trailing 0 gives 4, then 16. M11 gives 12,
        // wraps to 0 and becomes 24 rather than 12, so the result stays above 12.
        if (y) {
            if (res == 0) {
                res += 24;
            } else {
                res += 12;
            }
        }
        // A wrap to 0 for a named period means month 12. For example, Dec with trailing 0 gives
        // (12 + 12) % 12 = 0, which becomes 12.
        if (res == 0) {
            res = 12;
        }
        return res;
    }

    /**
     * Same shift and wrap as getContractMonth, but each named month starts one step later: Jan
     * gives 2 and Dec gives 13, which wraps to 1. Q4, H2 and Y1 give 1, Summer gives 10 and Winter
     * gives 4, and a letter-plus-number period adds 2 instead of 1. Named periods end in 1 to 12
     * and the others in 13 to 24.
     */
    static int getBalmoMonth(String current, int trailing) {
        int res = 0;
        boolean y = false;
        if (current.equals("Jan")) {
            res = 2;
        } else if (current.equals("Feb")) {
            res = 3;
        } else if (current.equals("Mar")) {
            res = 4;
        } else if (current.equals("Apr")) {
            res = 5;
        } else if (current.equals("May")) {
            res = 6;
        } else if (current.equals("Jun")) {
            res = 7;
        } else if (current.equals("Jul")) {
            res = 8;
        } else if (current.equals("Aug")) {
            res = 9;
        } else if (current.equals("Sep")) {
            res = 10;
        } else if (current.equals("Oct")) {
            res = 11;
        } else if (current.equals("Nov")) {
            res = 12;
        } else if (current.equals("Dec")) {
            res = 13;
        } else if (current.equals("Q1")) {
            res = 4;
        } else if (current.equals("Q2")) {
            res = 7;
        } else if (current.equals("Q3")) {
            res = 10;
        } else if (current.equals("Q4")) {
            res = 1;
        } else if (current.equals("H1")) {
            res = 7;
        } else if (current.equals("H2")) {
            res = 1;
        } else if (current.equals("Y1")) {
            res = 1;
        } else if (current.equals("Summer")) {
            res = 10;
        } else if (current.equals("Winter")) {
            res = 4;
        } else {
            res = Integer.parseInt(current.substring(1)) + 2;
            y = true;
        }
        // Example: Dec with trailing 0 gives (13 + 0 + 12) % 12 = 1. With trailing -1 it gives 24
        // % 12 = 0, which becomes 12 below. M10 gives 12, wraps to 0 and, being flagged, becomes
        // 24.
        res = (res + trailing + 12) % 12;
        if (y) {
            if (res == 0) {
                res += 24;
            } else {
                res += 12;
            }
        }
        if (res == 0) {
            res = 12;
        }
        return res;
    }

    // Fills the period box with the choices that fit the chart type
    static void populatePeriodBox(FrmMarginsQuery query, JComboBox box, String chartType) {
        // Clearing first means repeated calls replace the choices instead of adding to them.
        // Because addItem on the emptied box selects the first item added, each branch starts with
        // that item chosen unless setSelectedIndex changes it.
        box.removeAllItems();
        // The negated test sends the two rolling contract types to the month list at the end of
        // the method; every other chart type is handled by the early-return branches inside.
        if (!chartType.equals("Rolling Contract") && !chartType.equals("Rolling Contract (w/Balmo)")) {
            if (chartType.equals("Rolling Month")) {
                // Month 0 to Month 12, with Month 1 preselected. After reverse translation,
                // submitEquation strips the "Month " prefix to get the roll argument, so Month 1
                // becomes "1".
                box.addItem(SQLiteAPI.getTranslate("Month 0", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 1", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 2", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 3", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 4", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 5", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 6", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 7", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 8", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 9", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 10", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 11", Jalbevik.lang));
                box.addItem(SQLiteAPI.getTranslate("Month 12", Jalbevik.lang));
                box.setSelectedIndex(1);
                return;
            }
            // Thirteen plain offsets, 0 to 12, with index 1 chosen so that "1" is selected rather
            // than "0".
            if (chartType.equals("Next Curve")) {
                box.addItem("0");
                box.addItem("1");
                box.addItem("2");
                box.addItem("3");
                box.addItem("4");
                box.addItem("5");
                box.addItem("6");
                box.addItem("7");
                box.addItem("8");
                box.addItem("9");
                box.addItem("10");
                box.addItem("11");
                box.addItem("12");
                box.setSelectedIndex(1);
                return;
            }
            // Six choices, 1 to 6, with the first one selected. submitEquation multiplies a
            // quarter period by 3 to get a month offset.
            if (chartType.equals("Next Quarter")) {
                box.addItem("1");
                box.addItem("2");
                box.addItem("3");
                box.addItem("4");
                box.addItem("5");
                box.addItem("6");
                box.setSelectedIndex(0);
                return;
            }
            // Any other chart type gets just 1 and 2, with 1 selected.
            box.addItem("1");
            box.addItem("2");
            box.setSelectedIndex(0);
            return;
        }
        // Both rolling contract types get the translated month names, quarters, halves, Y1, Summer
        // and Winter, followed by M0 to M11. No index is set, so Jan, the first item added, stays
        // selected.
        box.addItem(SQLiteAPI.getTranslate("Jan", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Feb", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Mar", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Apr", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("May", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Jun", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Jul", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Aug", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Sep", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Oct", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Nov", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Dec", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Q1", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Q2", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Q3", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Q4", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("H1", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("H2", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Y1", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Summer", Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Winter", Jalbevik.lang));
        // M0 to M11 are added untranslated. Their digits are what getContractMonth and
        // getBalmoMonth parse when no named period matches.
        box.addItem("M0");
        box.addItem("M1");
        box.addItem("M2");
        box.addItem("M3");
        box.addItem("M4");
        box.addItem("M5");
        box.addItem("M6");
        box.addItem("M7");
        box.addItem("M8");
        box.addItem("M9");
        box.addItem("M10");
        box.addItem("M11");
    }

    // Builds the margin equation from the selections and hands it to the target window
    static void submitEquation(FrmMarginsQuery query) {
        // Reads every selection from query, so each combo box must hold a selected item; a null
        // selection throws NullPointerException at toString. Region, units and period are
        // reverse-translated to match the English literals below, while chartType and crude are
        // used as shown because their items are untranslated.
        String equation = "";
        int startMonth = 0;
        int endMonth = 0;
        String chartType = query.chartTypeBox.getSelectedItem().toString();
        String region = SQLiteAPI.reverseTranslate(query.regionBox.getSelectedItem().toString(), Jalbevik.lang);
        String units = SQLiteAPI.reverseTranslate(query.unitsBox.getSelectedItem().toString(), Jalbevik.lang);
        String period = SQLiteAPI.reverseTranslate(query.periodBox.getSelectedItem().toString(), Jalbevik.lang);
        String crude = query.crudeOilBox.getSelectedItem().toString();
        String propaneYield = "";
        String naphthaYield = "";
        String gasolineYield = "";
        String keroseneYield = "";
        String gasoilYield = "";
        String hsfoYield = "";
        String lsfoYield = "";
        // Each yield becomes a multiplier suffix of percent over 100: 20 gives "*0.2", 3 gives
        // "*0.03" and 0 gives "*0.0", which the builders below use to drop that product. At
        // exactly 100 the suffix stays empty, so the term is still added, but with no multiplier.
        if (!query.propaneSpinner.getValue().toString().equals("100")) {
            propaneYield = "*" + Math.round(Integer.parseInt(query.propaneSpinner.getValue().toString())) / 100.0;
        }
        if (!query.naphthaSpinner.getValue().toString().equals("100")) {
            naphthaYield = "*" + Math.round(Integer.parseInt(query.naphthaSpinner.getValue().toString())) / 100.0;
        }
        if (!query.gasolineSpinner.getValue().toString().equals("100")) {
            gasolineYield = "*" + Math.round(Integer.parseInt(query.gasolineSpinner.getValue().toString())) / 100.0;
        }
        if (!query.keroseneSpinner.getValue().toString().equals("100")) {
            keroseneYield = "*" + Math.round(Integer.parseInt(query.keroseneSpinner.getValue().toString())) / 100.0;
        }
        if (!query.gasoilSpinner.getValue().toString().equals("100")) {
            gasoilYield = "*" + Math.round(Integer.parseInt(query.gasoilSpinner.getValue().toString())) / 100.0;
        }
        if (!query.hsfoSpinner.getValue().toString().equals("100")) {
            hsfoYield = "*" + Math.round(Integer.parseInt(query.hsfoSpinner.getValue().toString())) / 100.0;
        }
        if (!query.lsfoSpinner.getValue().toString().equals("100")) {
            lsfoYield = "*" + Math.round(Integer.parseInt(query.lsfoSpinner.getValue().toString())) / 100.0;
        }
        // Series names stay empty until the crude and region branches fill them; they are pasted
        // verbatim into the function calls of the equation text.
        String propaneSeries = "";
        String naphthaSeries = "";
        String gasolineSeries = "";
        String keroseneSeries = "";
        String gasoilSeries = "";
        String hsfoSeries = "";
        String lsfoSeries = "";
        String crudeSeries = "";
        // Unit conversion suffixes per product
        String propaneFactor = "";
        // Each product and the crude get a text suffix of multiply or divide steps, pasted after
        // the term and before the yield. An empty suffix leaves the term unchanged, and a units
        // value that matches none of the three names leaves all suffixes empty.
        String naphthaFactor = "";
        String gasolineFactor = "";
        String keroseneFactor = "";
        String gasoilFactor = "";
        String hsfoFactor = "";
        String lsfoFactor = "";
        String crudeFactor = "";
        // Each of the nine crudeOilBox items has its own branch here, so crudeSeries is set for
        // every choice that box offers.
        if (crude.equals("Dubai")) {
            crudeSeries = "Swap_Dubai_2017F.Close";
        } else if (crude.equals("Brent")) {
            crudeSeries = "Swap_Brent_2017F.Close";
        } else if (crude.equals("WTI")) {
            crudeSeries = "Swap_WTI_2017F.Close";
        } else if (crude.equals("Oman")) {
            crudeSeries = "Swap_Oman_2017F.Close";
        } else if (crude.equals("Urals NWE")) {
            crudeSeries = "Swap_Urals_NWE_FP_2017F.Close";
        } else if (crude.equals("Urals MED")) {
            crudeSeries = "Swap_Urals_MED_FP_2017F.Close";
        } else if (crude.equals("Dated Brent")) {
            crudeSeries = "Swap_Dated_Brent_2017F.Close";
        } else if (crude.equals("LLS")) {
            crudeSeries = "Swap_LLS_FP_2017F.Close";
        } else if (crude.equals("Midland")) {
            crudeSeries = "Swap_Midland_FP_2017F.Close";
        }
        // The region chooses all seven product series at once; a region that matches none of the
        // three literals leaves them empty.
        if (region.equals("Asia")) {
            propaneSeries = "Swap_FEI_C3_FP_2017F.Close";
            naphthaSeries = "Swap_MOPJ_FP_2017F.Close";
            gasolineSeries = "Swap_92_FP_2017F.Close";
            keroseneSeries = "Swap_SKero_FP_2017F.Close";
            gasoilSeries = "Swap_SGO_10_FP_2017F.Close";
            hsfoSeries = "Swap_FO380_FP_2017F.Close";
            lsfoSeries = "Swap_FO_05_FP_2017F.Close";
            // Suffixes are joined as text, not evaluated. In USD/BBL the propane term ends with
            // "/12.41" followed by its yield, for example "/12.41*0.03" with the default 3
            // percent.
            if (units.equals("USD/BBL")) {
                propaneFactor = "/12.41";
                naphthaFactor = "/8.9";
                gasolineFactor = "";
                keroseneFactor = "";
                gasoilFactor = "";
                hsfoFactor = "/6.35";
                lsfoFactor = "/6.35";
                crudeFactor = "";
            } else if (units.equals("USD/TON")) {
                propaneFactor = "";
                naphthaFactor = "";
                gasolineFactor = "*8.33";
                keroseneFactor = "*7.878";
                gasoilFactor = "*7.45";
                hsfoFactor = "";
                lsfoFactor = "";
                // This is the only place where the crude choice changes a factor: Dubai is
                // multiplied by 7.3 and every other crude by 7.5.
                if (crude.equals("Dubai")) {
                    crudeFactor = "*7.3";
                } else {
                    crudeFactor = "*7.5";
                }
            } else if (units.equals("USC/GAL")) {
                // The USC/GAL suffixes chain two divisions where a USD/BBL factor exists, for
                // example naphtha gets "/8.9/0.42", and the crude term also gets "/0.42".
                propaneFactor = "/12.41/0.42";
                naphthaFactor = "/8.9/0.42";
                gasolineFactor = "/0.42";
                keroseneFactor = "/0.42";
                gasoilFactor = "/0.42";
                hsfoFactor = "/6.35/0.42";
                lsfoFactor = "/6.35/0.42";
                crudeFactor = "/0.42";
            }
        } else if (region.equals("Europe")) {
            propaneSeries = "Swap_NWE_C3_FP_2017F.Close";
            naphthaSeries = "Swap_Nap_FP_2017F.Close";
            gasolineSeries = "Swap_EBOB_FP_2017F.Close";
            keroseneSeries = "Swap_Jet_NWE_FP_2017F.Close";
            gasoilSeries = "Swap_IPE_GO_FP_2017F.Close";
            hsfoSeries = "Swap_FO_Rott_3_5_FP_2017F.Close";
            lsfoSeries = "Swap_FO_05_Barge_2017F.Close";
            // In Europe, USD/BBL divides every product while leaving crude bare. USD/TON does the
            // reverse, leaving products bare and multiplying only crude by 7.5.
            if (units.equals("USD/BBL")) {
                propaneFactor = "/12.41";
                naphthaFactor = "/8.9";
                gasolineFactor = "/8.33";
                keroseneFactor = "/7.878";
                gasoilFactor = "/7.45";
                hsfoFactor = "/6.35";
                lsfoFactor = "/6.35";
                crudeFactor = "";
            } else if (units.equals("USD/TON")) {
                propaneFactor = "";
                naphthaFactor = "";
                gasolineFactor = "";
                keroseneFactor = "";
                gasoilFactor = "";
                hsfoFactor = "";
                lsfoFactor = "";
                crudeFactor = "*7.5";
            } else if (units.equals("USC/GAL")) {
                propaneFactor = "/12.41/0.42";
                naphthaFactor = "/8.9/0.42";
                gasolineFactor = "/8.33/0.42";
                keroseneFactor = "/7.878/0.42";
                gasoilFactor = "/7.45/0.42";
                hsfoFactor = "/6.35/0.42";
                lsfoFactor = "/6.35/0.42";
                crudeFactor = "/0.42";
            }
        } else if (region.equals("USA")) {
            // The naphtha series here ends in .Settle rather than .Close, and its factors differ
            // from the other products: "*42" instead of "*0.42" in USD/BBL, and "*100" in USC/GAL.
            propaneSeries = "Swap_MB_C3_FP_2017F.Close";
            naphthaSeries = "NYMEX_CP_MBEL_C5_2010F.Settle";
            gasolineSeries = "Swap_RBOB_FP_2017F.Close";
            keroseneSeries = "Swap_USGC_Jet_54_FP_2017F.Close";
            gasoilSeries = "Swap_USGC_ULSD_61_FP_2017F.Close";
            hsfoSeries = "Swap_FO_USGC_3_FP_2017F.Close";
            lsfoSeries = "Swap_FO_USGC_05_2017F.Close";
            if (units.equals("USD/BBL")) {
                propaneFactor = "*0.42";
                naphthaFactor = "*42";
                gasolineFactor = "*0.42";
                keroseneFactor = "*0.42";
                gasoilFactor = "*0.42";
                hsfoFactor = "";
                lsfoFactor = "";
                crudeFactor = "";
            } else if (units.equals("USD/TON")) {
                // USA products chain two multipliers in USD/TON, for example "*0.42*12.41" for
                // propane, while the fuel oils and crude take one.
                propaneFactor = "*0.42*12.41";
                naphthaFactor = "*42*9.45";
                gasolineFactor = "*0.42*8.33";
                keroseneFactor = "*0.42*7.878";
                gasoilFactor = "*0.42*7.45";
                hsfoFactor = "*6.35";
                lsfoFactor = "*6.35";
                crudeFactor = "*7.5";
            } else if (units.equals("USC/GAL")) {
                propaneFactor = "";
                naphthaFactor = "*100";
                gasolineFactor = "";
                keroseneFactor = "";
                gasoilFactor = "";
                hsfoFactor = "/0.42";
                lsfoFactor = "/0.42";
                crudeFactor = "/0.42";
            }
        }
        // Balmo is tested before Contract because "Rolling Contract (w/Balmo)" contains both
        // words; swapping the order would send Balmo charts to roll_contract. Start and end months
        // come from getBalmoMonth with trailing 0 and -1.
        if (chartType.contains("Balmo")) {
            // The period becomes the quoted contract code through getMonthCode, so Mar is written
            // as "H" and M3 stays "M3".
            String contract = getMonthCode(period);
            startMonth = getBalmoMonth(period, 0);
            endMonth = getBalmoMonth(period, -1);
            // Products are joined in a fixed order from propane to LSFO. A product is dropped only
            // when its suffix is "*0.0", and each later term is appended with a plus sign.
            if (!propaneYield.equals("*0.0")) {
                equation = "roll_contract_bal(" + propaneSeries + ",\"" + contract + "\")" + propaneFactor + propaneYield;
            }
            if (!naphthaYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract_bal(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                }
            }
            if (!gasolineYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract_bal(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                }
            }
            if (!keroseneYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract_bal(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                }
            }
            if (!gasoilYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract_bal(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                }
            }
            if (!hsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "+roll_contract_bal(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                }
            }
            if (!lsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract_bal(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                } else {
                    equation = equation + "+roll_contract_bal(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                }
            }
            // The crude term is always subtracted last, with its factor but no yield multiplier.
            // If every product was dropped, the equation starts with the minus sign.
            equation = equation + "-roll_contract_bal(" + crudeSeries + ",\"" + contract + "\")" + crudeFactor;
        } else if (chartType.contains("Contract")) {
            String contract = getMonthCode(period);
            startMonth = getContractMonth(period, 0);
            endMonth = getContractMonth(period, -1);
            if (!propaneYield.equals("*0.0")) {
                equation = "roll_contract(" + propaneSeries + ",\"" + contract + "\")" + propaneFactor + propaneYield;
            }
            if (!naphthaYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                } else {
                    equation = equation + "+roll_contract(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                }
            }
            if (!gasolineYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                } else {
                    equation = equation + "+roll_contract(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                }
            }
            if (!keroseneYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                } else {
                    equation = equation + "+roll_contract(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                }
            }
            if (!gasoilYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                } else {
                    equation = equation + "+roll_contract(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                }
            }
            if (!hsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "+roll_contract(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                } else {
                    equation = equation + "+roll_contract(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                }
            }
            if (!lsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_contract(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                } else {
                    equation = equation + "+roll_contract(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                }
            }
            equation = equation + "-roll_contract(" + crudeSeries + ",\"" + contract + "\")" + crudeFactor;
        } else if (chartType.contains("Month")) {
            // Rolling Month removes the "Month " prefix, so Month 1 yields "1", and it always
            // reports months 1 to 12 instead of deriving them from the period.
            String contract = period.replaceAll("Month\\ ", "");
            startMonth = 1;
            endMonth = 12;
            if (!propaneYield.equals("*0.0")) {
                equation = "roll_month(" + propaneSeries + ",\"" + contract + "\")" + propaneFactor + propaneYield;
            }
            if (!naphthaYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_month(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                } else {
                    equation = equation + "+roll_month(" + naphthaSeries + ",\"" + contract + "\")" + naphthaFactor + naphthaYield;
                }
            }
            if (!gasolineYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_month(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                } else {
                    equation = equation + "+roll_month(" + gasolineSeries + ",\"" + contract + "\")" + gasolineFactor + gasolineYield;
                }
            }
            if (!keroseneYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_month(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                } else {
                    equation = equation + "+roll_month(" + keroseneSeries + ",\"" + contract + "\")" + keroseneFactor + keroseneYield;
                }
            }
            if (!gasoilYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_month(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                } else {
                    equation = equation + "+roll_month(" + gasoilSeries + ",\"" + contract + "\")" + gasoilFactor + gasoilYield;
                }
            }
            if (!hsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "+roll_month(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                } else {
                    equation = equation + "+roll_month(" + hsfoSeries + ",\"" + contract + "\")" + hsfoFactor + hsfoYield;
                }
            }
            if (!lsfoYield.equals("*0.0")) {
                if (equation.equals("")) {
                    equation = "roll_month(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                } else {
                    equation = equation + "+roll_month(" + lsfoSeries + ",\"" + contract + "\")" + lsfoFactor + lsfoYield;
                }
            }
            equation = equation + "-roll_month(" + crudeSeries + ",\"" + contract + "\")" + crudeFactor;
        }
        // periodText labels the series. Curve, Quarter, Half, Year, Summer and Winter types get
        // spreadsheet formulas when excelFormat is set and d(...) tokens otherwise; contract and
        // month types use the period itself or a d(MMM,...) token.
        String periodText = "";
        if (!chartType.contains("Contract") && !chartType.contains("Month")) {
            if (chartType.contains("Curve")) {
                if (query.excelFormat) {
                    // The period is pasted in as the month offset for EOMONTH, so period 1 gives
                    // TEXT(EOMONTH(TODAY(),1),"MMM-yy").
                    periodText = " \" & TEXT(EOMONTH(TODAY()," + period + "),\"MMM-yy\")";
                } else {
                    periodText = "d(MMM-yy," + period + ")";
                }
            } else if (chartType.contains("Quarter")) {
                if (query.excelFormat) {
                    // The period is multiplied by 3 to get a month offset, so period 2 gives
                    // EOMONTH(TODAY(),6), and the quarter number is the ceiling of that month over
                    // 3. A non-numeric period throws NumberFormatException here.
                    periodText = " Q\" & CEILING((MONTH(EOMONTH(TODAY()," + Integer.parseInt(period) * 3
                            + ")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY()," + Integer.parseInt(period) * 3
                            + "),\"yy\")";
                } else {
                    periodText = "d(q-yy," + period + ")";
                }
            } else if (chartType.contains("Half")) {
                if (query.excelFormat) {
                    // Same pattern with 6 months per step: period 1 gives EOMONTH(TODAY(),6), and
                    // the half number is the ceiling of its month over 6.
                    periodText = " H\" & CEILING((MONTH(EOMONTH(TODAY()," + Integer.parseInt(period) * 6
                            + ")))/6,1) & \"-\" & TEXT(EOMONTH(TODAY()," + Integer.parseInt(period) * 6
                            + "),\"yy\")";
                } else {
                    periodText = "d(h-yy," + period + ")";
                }
            } else if (chartType.contains("Year")) {
                if (query.excelFormat) {
                    // The period times 12 gives whole years ahead, so period 1 formats
                    // EOMONTH(TODAY(),12) as a two-digit year after Cal-.
                    periodText = " Cal-\" & TEXT(EOMONTH(TODAY()," + Integer.parseInt(period) * 12 + "),\"yy\")";
                } else {
                    periodText = "d(yy," + period + ")";
                }
            } else if (chartType.contains("Summer")) {
                if (query.excelFormat) {
                    periodText = " Summer" + period + "\"";
                } else {
                    periodText = "d(sum-yy," + period + ")";
                }
            } else if (chartType.contains("Winter")) {
                if (query.excelFormat) {
                    periodText = " Winter" + period + "\"";
                } else {
                    periodText = "d(win-yy," + period + ")";
                }
            }
        } else if (startMonth > 12) {
            // startMonth above 12 occurs only for the M0 to M11 periods of the contract types, so
            // M3 becomes the token d(MMM,3), built from the digits after the first character.
            periodText = "d(MMM," + period.substring(1) + ")";
        } else {
            // Otherwise the reverse-translated period is used as it is, for example Mar, Q1 or
            // Month 1.
            periodText = period;
        }
        // Reverse-translated again in the same way as region above, so it holds the same English
        // region name.
        String regionName = SQLiteAPI.reverseTranslate(query.regionBox.getSelectedItem().toString(), Jalbevik.lang);
        String seriesName;
        String seriesTitle;
        // Contract types append a <<...>> part after the title with y(1). Balmo charts whose start
        // month is 1, which getBalmoMonth gives for Dec, Q4, H2 and Y1, use y(0) instead. Example:
        // Asia, Mar and a plain contract give "Asia Mar Margins<<Mar-y(1)>>".
        if (chartType.contains("Contract")) {
            if (query.chartTypeBox.getSelectedItem().toString().contains("Bal") && startMonth == 1) {
                seriesName = regionName + " " + periodText + " Margins<<" + periodText + "-y(0)>>";
            } else {
                seriesName = regionName + " " + periodText + " Margins<<" + periodText + "-y(1)>>";
            }
            seriesTitle = regionName + " " + periodText + " Margins";
        } else if (chartType.contains("Month")) {
            seriesName = regionName + " " + periodText + " Margins";
            seriesTitle = regionName + " " + periodText + " Margins";
        } else if (query.excelFormat) {
            seriesName = "=\"" + regionName + periodText + " Margins";
            seriesTitle = "=\"" + regionName + periodText + " Margins";
        } else {
            seriesName = regionName + " " + periodText + " Margins";
            seriesTitle = regionName + " " + periodText + " Margins";
        }
        // Each output branch stores the equation in query before any hand-off, so getEquation
        // returns it afterwards; the Equation target stops there.
        if (query.outputTarget.equals("Equation")) {
            query.equation = equation;
            return;
        }
        // Download receives only the equation and the series title, with -1 as its first argument.
        if (query.outputTarget.equals("Download")) {
            query.equation = equation;
            FrmDownload.addEquation(-1, equation, seriesTitle);
            return;
        }
        // Chart targets also receive the series name, and then the chart type with the start and
        // end months computed above, for example 3 and 2 for a Mar rolling contract.
        if (query.outputTarget.equals("SeriesChart")) {
            query.equation = equation;
            FrmSeriesChart.addEquation(-1, equation, seriesName, seriesTitle, "");
            FrmSeriesChart.changeSeasonal(chartType, startMonth, endMonth);
            return;
        }
        if (query.outputTarget.equals("CreateChart")) {
            query.equation = equation;
            FrmCreateChart.addEquation(-1, equation, seriesName, seriesTitle, "");
            FrmCreateChart.changeSeasonal(chartType, startMonth, endMonth);
        }
    }
}
