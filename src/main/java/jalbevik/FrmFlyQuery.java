/*
 * Collects a product, unit, chart type and three periods in a modal, borderless dialog and turns
 * them into a fly equation: the first leg, minus twice the second, plus the third. The constructor
 * lays out scaled combo boxes and wires listener objects that receive this instance and reach its
 * package-private fields. buildEquation fills the product's two formula templates from
 * WebServiceOps with roll_contract or roll_month calls. For contract charts it also wraps them in
 * month conditions that roll legs into later years. Static helpers map month names, quarters and M
 * codes to contract letters, later-year codes and month numbers.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is a user interface for adding new equation with inputs from a web service
 *  
 */
public class FrmFlyQuery {

    /**
     * Package-private, like the chart type and period boxes, so classes in this package that are
     * handed this instance can reach them.
     */
    JDialog dialog;
    JComboBox chartTypeBox = new JComboBox();
    /**
     * buildEquation uses the selected text of this box both in the template lookup key and at the
     * start of every display name.
     */
    private ExtendedComboBox productBox = new ExtendedComboBox();
    JComboBox period1Box = new JComboBox();
    JComboBox period2Box = new JComboBox();
    JComboBox period3Box = new JComboBox();
    /**
     * Holds translated unit labels; buildEquation reverse-translates the selection before building
     * the lookup key from it.
     */
    private JComboBox unitsBox = new JComboBox();
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set once in the constructor. When true, contract charts get the plain display name without
     * the appended "<<...>>" part.
     */
    private boolean forDownload;
    /**
     * Computed once per instance; every font, bound and preferred size in the constructor is
     * multiplied by it.
     */
    private float scale = CommonMethods.getScale2(1650);
    /**
     * These default to zero, and nothing in this class assigns them. The drag listeners added to
     * the dialog are handed this instance.
     */
    int dragX, dragY;
    
    /**
     * Builds and shows the whole dialog. Because the dialog is modal, the final setVisible(true)
     * blocks, so the constructor returns only after the dialog is hidden. Dialog becomes the
     * owner, and pos gives the screen position of the top-left corner.
     */
    public FrmFlyQuery(JDialog Dialog, Point pos, boolean forDownload) {
        
        this.forDownload = forDownload;
        dialog = new JDialog(Dialog);
        // Modality has to be set before the dialog is shown, or the setVisible(true) call at the
        // end would not block.
        dialog.setModal(true);
        
        JPanel panel1 = new JPanel();
        // Label texts go through SQLiteAPI.getTranslate with the current Jalbevik.lang, so the
        // displayed words follow the selected language.
        JLabel node1 = new JLabel(SQLiteAPI.getTranslate("Chart Type",Jalbevik.lang));
        JLabel node2 = new JLabel(SQLiteAPI.getTranslate("Product",Jalbevik.lang));
        JLabel node3 = new JLabel(SQLiteAPI.getTranslate("Period 1",Jalbevik.lang));
        JLabel node4 = new JLabel(SQLiteAPI.getTranslate("Period 2",Jalbevik.lang));
        JLabel node5 = new JLabel(SQLiteAPI.getTranslate("Period 3",Jalbevik.lang));
        JLabel node6 = new JLabel(SQLiteAPI.getTranslate("Units",Jalbevik.lang));

        JPanel buttonPane = new JPanel();

        // Each label gets its own 14-point Arial Unicode MS font, passed through
        // CommonMethods.resizeFont with the instance scale.
        node1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        node2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        node3.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        node4.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        node5.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        node6.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        
        // All text uses CColor.colorFG on colorBG2 panels, so the form, title bar and button row
        // share one colour scheme.
        node1.setForeground(CColor.colorFG);
        node2.setForeground(CColor.colorFG);
        node3.setForeground(CColor.colorFG);
        node4.setForeground(CColor.colorFG);
        node5.setForeground(CColor.colorFG);
        node6.setForeground(CColor.colorFG);

        panel1.setBackground(CColor.colorBG2);
        buttonPane.setBackground(CColor.colorBG2);
        buttonPane.setForeground(CColor.colorFG);
        
        chartTypeBox.setBackground(Color.WHITE);
        productBox.setBackground(Color.WHITE);
        period1Box.setBackground(Color.WHITE);
        period2Box.setBackground(Color.WHITE);
        period3Box.setBackground(Color.WHITE);
        unitsBox.setBackground(Color.WHITE);
        // The product list shows up to 15 rows before it scrolls.
        productBox.setMaximumRowCount(15);

        // The chart type items stay untranslated because buildEquation and fillPeriodBox compare
        // against these literal English texts.
        chartTypeBox.addItem("Rolling Contract");
        chartTypeBox.addItem("Rolling Month");      
        // Unit labels are shown translated, and buildEquation reverses the translation. Each label
        // must therefore map back to its English form, for example "USD/TON", which becomes
        // "USD_TON" in the product key.
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/TON",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/BBL",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USC/GAL",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/MMBTU",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("RMB/TON",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("RMB/BBL",Jalbevik.lang));
        unitsBox.addItem(SQLiteAPI.getTranslate("USD/DAY",Jalbevik.lang));
        // The product box is filled here, before any selection is read from it.
        WebServiceOps.getOpChartProducts(productBox);
        
        // The sync listener is attached before the selection call below. JComboBox.setSelectedItem
        // fires an action event even when the item is already selected, so the listener also runs
        // for the initial "Rolling Contract" choice.
        chartTypeBox.addActionListener(new FlyQuerySyncListener(this));
        chartTypeBox.setSelectedItem("Rolling Contract");
        chartTypeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        productBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        period1Box.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        period2Box.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        period3Box.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        unitsBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
        
        // panelWhole stacks the title bar, form and buttons in a BorderLayout. It draws a 3-pixel
        // colorBG4 matte border around them, and this border is not scaled.
        JPanel panelWhole = new JPanel();
        panelWhole.setLayout(new BorderLayout());
        panelWhole.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));

        // A plain label serves as the close control because the undecorated dialog has no system
        // title bar; FlyQueryCloseAdapter receives its mouse events.
        JLabel buttonClose = new JLabel(" X ");
        JLabel modalLabel = new JLabel(SQLiteAPI.getTranslate("Swap Fly Query",Jalbevik.lang));
        
        buttonClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,16), scale));
        buttonClose.setForeground(CColor.colorFG);
        modalLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,16), scale));
        modalLabel.setForeground(CColor.colorFG);
            
        JPanel panelTitle = new JPanel();
        panelTitle.setLayout(new BorderLayout());
        panelTitle.add(buttonClose,BorderLayout.EAST);
        panelTitle.add(modalLabel,BorderLayout.WEST);
        panelTitle.setBackground(CColor.colorBG2);
        
        buttonClose.addMouseListener(new FlyQueryCloseAdapter(this));
        
        // This must happen before the dialog first becomes displayable through pack or setVisible;
        // afterwards Swing throws IllegalComponentStateException.
        dialog.setUndecorated(true);
        dialog.getContentPane().add(panelWhole,BorderLayout.NORTH);
        
        okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
        cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));

        okButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), scale));
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), scale));

        // OK and Cancel pass their clicks to listener objects that hold this instance.
        okButton.addActionListener(new FlyQueryApplyListener(this));
        cancelButton.addActionListener(new FlyQueryCancelListener(this));
        
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);

        // The dialog is undecorated, so this title is not drawn; modalLabel shows the same text
        // inside the title bar.
        dialog.setTitle(SQLiteAPI.getTranslate("Swap Fly Query",Jalbevik.lang));

        // set layout for panel
        panel1.setLayout(null);
        // With a null layout, every child needs explicit bounds. This preferred size of 450 by 300
        // units times scale is what pack uses to size the form.
        panel1.setPreferredSize(new Dimension((int)(450*scale), (int)(300*scale)));
        
        // Rows start at y=20 and are 40 units apart, each 30 units high. At scale 1.0 the sixth
        // row spans y=220 to 250, inside the 300-unit panel height.
        node1.setBounds((int)(20*scale), (int)(20*scale), (int)(100*scale), (int)(30*scale));
        node2.setBounds((int)(20*scale), (int)(60*scale), (int)(100*scale), (int)(30*scale));
        node3.setBounds((int)(20*scale), (int)(100*scale), (int)(100*scale), (int)(30*scale));
        node4.setBounds((int)(20*scale), (int)(140*scale), (int)(100*scale), (int)(30*scale));
        node5.setBounds((int)(20*scale), (int)(180*scale), (int)(100*scale), (int)(30*scale));
        node6.setBounds((int)(20*scale), (int)(220*scale), (int)(100*scale), (int)(30*scale));
        
        // Boxes start at x=120, just after the 100-unit-wide labels at x=20. They are 300 units
        // wide and end at 420 of the 450-unit width.
        chartTypeBox.setBounds((int)(120*scale), (int)(20*scale), (int)(300*scale), (int)(30*scale));
        productBox.setBounds((int)(120*scale), (int)(60*scale),(int)(300*scale), (int)(30*scale));
        period1Box.setBounds((int)(120*scale), (int)(100*scale), (int)(300*scale), (int)(30*scale));
        period2Box.setBounds((int)(120*scale), (int)(140*scale), (int)(300*scale), (int)(30*scale));
        period3Box.setBounds((int)(120*scale), (int)(180*scale), (int)(300*scale), (int)(30*scale));
        unitsBox.setBounds((int)(120*scale), (int)(220*scale), (int)(300*scale), (int)(30*scale));
        
        panel1.add(node1);
        panel1.add(chartTypeBox);
        panel1.add(node2);
        panel1.add(productBox);
        panel1.add(node3);
        panel1.add(period1Box);
        panel1.add(node4);
        panel1.add(period2Box);
        panel1.add(node5);
        panel1.add(period3Box);   
        panel1.add(node6);
        panel1.add(unitsBox);
        
        // The title bar goes NORTH, the form CENTER and the buttons SOUTH, so pack stacks them top
        // to bottom.
        panelWhole.add(panelTitle, BorderLayout.NORTH);
        panelWhole.add(panel1, BorderLayout.CENTER);
        panelWhole.add(buttonPane, BorderLayout.SOUTH);

        // Drag listeners go on the dialog itself, since being undecorated it has no native bar to
        // drag.
        dialog.addMouseListener(new FlyQueryDragStartAdapter(this));
        dialog.addMouseMotionListener(new FlyQueryDragMotionAdapter(this));

        // The setLocation call right after overrides the position chosen here, so pos alone
        // decides where the dialog appears.
        dialog.setLocationRelativeTo(Dialog);
        dialog.setLocation(pos.x,pos.y);
        // pack sizes the dialog from its preferred sizes before it is shown, and it keeps the
        // location set above.
        dialog.pack();
        // Execution blocks here until the modal dialog is hidden.
        dialog.setVisible(true);
    }
    
    /**
     * format swap equations
     */
    final void buildEquation(){

        // Reads all six boxes and fills the two templates once per leg. Every "[" becomes the
        // function name plus "(", and every "]" becomes a comma, the period code and ")". Legs are
        // joined as leg1, "-2*", leg2, "+", leg3, where each leg is the filled config[0] followed
        // directly by the filled config[1]. Key example: product "P" with unit "USD/BBL" gives
        // "P@|+USD_BBL". getSelectedItem() returns null for an empty box, so every box needs a
        // selection or the toString calls throw.
        String product = productBox.getSelectedItem().toString()+"@|+"
                +SQLiteAPI.reverseTranslate(unitsBox.getSelectedItem().toString(),Jalbevik.lang).replaceAll("\\/", "_");
        // These stay 0 on the month-chart path, which keeps the period labels below in their plain
        // form.
        int period2Index = 0;
        int period3Index = 0;
        // Only config[0] and config[1] are read, so the returned array needs at least two entries.
        String[] config = WebServiceOps.getOpChartProdParameters(product);
        
        String function = "roll_contract";
        String alias = "";
        
        // Periods are reverse-translated so the helpers can compare them with English names such
        // as "Jan" or "Q2". M codes are added to the boxes untranslated.
        String period1 = SQLiteAPI.reverseTranslate(period1Box.getSelectedItem().toString(),Jalbevik.lang);
        String period2 = SQLiteAPI.reverseTranslate(period2Box.getSelectedItem().toString(),Jalbevik.lang);
        String period3 = SQLiteAPI.reverseTranslate(period3Box.getSelectedItem().toString(),Jalbevik.lang);
        
        String equation = "";
        // Both default to January and December. The month-chart path keeps these values, and both
        // are passed to changeSeasonal at the end.
        int startMonth = 1;
        int previousMonth = 12;
        // The chart type text decides the path. Any item containing "Contract" uses roll_contract
        // with quoted contract codes; all others use roll_month with bare numbers.
        if (chartTypeBox.getSelectedItem().toString().contains("Contract")){
            
            function = "roll_contract";
            // alias wraps the codes of legs 2 and 3 in double quotes, and leg 1 always gets
            // literal quotes. The quotes let later replaceAll calls target one whole code: the
            // pattern for "G" in quotes cannot match inside "2G" in quotes.
            alias = "\"";
            
            // A month name becomes its contract letter (Mar gives H), while quarters and M codes
            // stay as given. The Next and DoubleNext codes are the same period one and two years
            // later: Mar gives 2H and 3H, Q2 gives Q6 and Q10, and M3 gives M15 and M27.
            String period1Month = toMonthCode(period1);
            String period2Month = toMonthCode(period2);
            String period3Month = toMonthCode(period3);
            String period2MonthNext = toSecondYearCode(period2);
            String period3MonthNext = toSecondYearCode(period3);
            String period3MonthDoubleNext = toThirdYearCode(period3);
            // startMonth is the month number of period 1, and previousMonth is the month before
            // it, with January wrapping to 12. M codes give values above 12: M3 yields 16 and 15.
            startMonth = getMonthIndex(period1, 0);
            previousMonth = getMonthIndex(period1, -1);
            period2Index = getMonthIndex(period2, 0);
            period3Index = getMonthIndex(period3, 0);
            
            // calendar month (1-12) of each period
            int period1Mon = (startMonth - 1) % 12 + 1;
            // These reduce each index to 1-12 so the periods can be ordered: Q2 gives 4, and M2
            // (index 15) gives 3. For an M code this value is its number plus one rather than a
            // fixed calendar month.
            int period2Mon = (period2Index - 1) % 12 + 1;
            int period3Mon = (period3Index - 1) % 12 + 1;
            
            // A named month or quarter gives its number as text. An M code gives an expression on
            // currentmonth instead, e.g. period 1 "M3" gives "mod(currentmonth+2,12)+1".
            String startMonLabel;
            if (startMonth>12)
                startMonLabel = "mod(currentmonth+"+(Integer.parseInt(period1.substring(1))-1)+",12)+1";
            else
                startMonLabel = String.valueOf(startMonth);
            
            // The bound for period 2 is built the same way: Jun gives "6", and M2 gives
            // "mod(currentmonth+1,12)+1".
            String midMonLabel;
            if (period2Index>12)
                midMonLabel = "mod(currentmonth+"+(Integer.parseInt(period2.substring(1))-1)+",12)+1";
            else
                midMonLabel = String.valueOf(getMonthIndex(period2, 0));
            
            // This is the month before period 2. A plain number gives the number minus one (Jun
            // gives "5", Jan gives "0"). An M code uses n-2, so M3 gives
            // "mod(currentmonth+1,12)+1".
            String midMonPrevLabel;
            if (period2Index>12)
                midMonPrevLabel = "mod(currentmonth+"+(Integer.parseInt(period2.substring(1))-2)+",12)+1";
            else
                midMonPrevLabel = String.valueOf(getMonthIndex(period2, 0) - 1);
            
            // This is the last month before period 3: Mar gives "2", and January gives "0". The
            // case tests below handle January by dropping that bound.
            String stopMonPrevLabel;
            if (period3Index>12)
                stopMonPrevLabel = "mod(currentmonth+"+(Integer.parseInt(period3.substring(1))-2)+",12)+1";
            else
                stopMonPrevLabel = String.valueOf(getMonthIndex(period3, 0) - 1);
            
            // In each case, equation2 keeps the unmodified expression for the else part of the
            // generated condition while equation is rewritten.
            String equation2;
            // This is the default fly, with each leg in its own period; the cases below replace it
            // or wrap copies of it in month conditions. Strictly falling months, such as
            // Dec/Jun/Jan, match no case. For them a message box reports the wrong order, and this
            // default stays in equation.
            equation = config[0].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")
                        + config[1].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")    
                        + "-2*" + config[0].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                        + config[1].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                        + "+" + config[0].replaceAll("\\]", ","+alias+period3Month+alias+")").replaceAll("\\[", function+"(")
                        + config[1].replaceAll("\\]", ","+alias+period3Month+alias+")").replaceAll("\\[", function+"(");
            // When all three periods share one month, e.g. Jan/Jan/Jan, the legs become F, 2F and
            // 3F, one year apart, with no condition.
            if (period1Mon==period2Mon && period3Mon==period2Mon){
                  
                equation = config[0].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")    
                       + "-2*" + config[0].replaceAll("\\]", ","+alias+period2MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period2MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + "+" + config[0].replaceAll("\\]", ","+alias+period3MonthDoubleNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period3MonthDoubleNext+alias+")").replaceAll("\\[", function+"(");
                
            } else if (period1Mon==period2Mon){
        
                // When periods 1 and 2 share a month, legs 2 and 3 start one year out. From period
                // 2's month up to the month before period 3, leg 3 moves one more year.
                equation = config[0].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")    
                       + "-2*" + config[0].replaceAll("\\]", ","+alias+period2MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period2MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + "+" + config[0].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(");
                
                equation2 = equation;
                // The window uses OR when period 2's month is after period 3's, since it then
                // crosses the year end. Example Jan/Jan/Mar: "if (month>=1 AND month<=2) then" F,
                // 2F, 3H "else" F, 2F, 2H.
                if (period2Mon > period3Mon)
                    equation = "if (month>="+midMonLabel+" OR month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3MonthNext+"\\\"", "\\\""+period3MonthDoubleNext+"\\\"") + " else " + equation2 + " end";
                else
                    equation = "if (month>="+midMonLabel+" AND month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3MonthNext+"\\\"", "\\\""+period3MonthDoubleNext+"\\\"") + " else " + equation2 + " end";
                
            } else if (period2Mon==period3Mon){
            
                // When periods 2 and 3 share a month, leg 3 starts a year after leg 2. From period
                // 1's month to the month before period 2, both legs move a further year.
                equation = config[0].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")    
                       + "-2*" + config[0].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                       + "+" + config[0].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(");

                equation2 = equation;

                // Leg 3 is advanced before leg 2, and the order matters. With Jan/Jun/Jun, moving
                // leg 2 first would turn it into "2M", which the leg-3 replacement would then push
                // to "3M" as well. OR is used when period 1's month is after period 2's.
                if (period1Mon > period2Mon)
                    equation = "if (month>="+startMonLabel+" OR month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period3MonthNext+"\\\"", "\\\""+period3MonthDoubleNext+"\\\"").replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"") + " else " + equation2 + " end";
                else
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period3MonthNext+"\\\"", "\\\""+period3MonthDoubleNext+"\\\"").replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"") + " else " + equation2 + " end";
            
            } else if (period1Mon==period3Mon){
            
                // When periods 1 and 3 share a month, leg 3 starts one year later. Between period
                // 1's month and the month before period 2, leg 2 also moves a year forward.
                equation = config[0].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ",\""+period1Month+"\")").replaceAll("\\[", function+"(")    
                       + "-2*" + config[0].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                       + "+" + config[0].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(")
                       + config[1].replaceAll("\\]", ","+alias+period3MonthNext+alias+")").replaceAll("\\[", function+"(");

                equation2 = equation;

                if (period1Mon > period2Mon)
                    equation = "if (month>="+startMonLabel+" OR month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"") + " else " + equation2 + " end";
                else
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"") + " else " + equation2 + " end";
                
            } else if (period1Mon < period2Mon && period2Mon < period3Mon){
                
                // With ascending months, the default is the else part, and there are two windows.
                // From period 1's month to before period 2, legs 2 and 3 move a year; from period
                // 2's month to before period 3, only leg 3 moves. A one-month window becomes an
                // equality test. Example Jan/Feb/Mar: "if (month=1) then" F, 2G, 2H "else if
                // (month=2) then" F, G, 2H "else" F, G, H.
                if ((period2Index - 2) % 12 + 1 == period1Mon && period2Mon == (period3Index - 2) % 12 + 1)
                    equation = "if (month="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if ((period2Index - 2) % 12 + 1 == period1Mon)
                    equation = "if (month="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" AND month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if (period2Mon == (period3Index - 2) % 12 + 1)
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" AND month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                
            } else if (period1Mon > period2Mon && period2Mon < period3Mon){
                
                // Here period 1's month is after period 2's, so the first window crosses the year
                // end and uses OR. When period 2 is January, (1-2)%12+1 is 0 in Java, and the
                // first window reduces to "month>=start". An equality test is used where period 3
                // directly follows period 2.
                if ((period2Index - 2) % 12 + 1 == 0 && period2Mon == (period3Index - 2) % 12 + 1)
                    equation = "if (month>="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if ((period2Index - 2) % 12 + 1 == 0)
                    equation = "if (month>="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" AND month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if (period2Mon == (period3Index - 2) % 12 + 1)
                    equation = "if (month>="+startMonLabel+" OR month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if (period1Mon == (period3Index - 2) % 12 + 1)
                    equation = "if (month>="+startMonLabel+" OR month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else
                    equation = "if (month>="+startMonLabel+" OR month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" AND month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                
            } else if (period1Mon < period2Mon && period2Mon > period3Mon){
                
                // Here period 2 is the latest month, so the second window runs past the year end
                // and uses OR. An equality test marks period 2 directly after period 1. When
                // period 3 is January, (1-2)%12+1 is 0, and the second window becomes just
                // "month>=mid".
                if ((period2Index - 2) % 12 + 1 == startMonth && period3Mon == 0)
                    equation = "if (month="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if ((period2Index - 2) % 12 + 1 == period1Mon)
                    equation = "if (month="+startMonLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" OR month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else if ((period3Index - 2) % 12 + 1 == 0)
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                else
                    equation = "if (month>="+startMonLabel+" AND month<="+midMonPrevLabel+") then " + equation.replaceAll("\\\""+period2Month+"\\\"", "\\\""+period2MonthNext+"\\\"").replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else if (month>="+midMonLabel+" OR month<="+stopMonPrevLabel+") then " + equation.replaceAll("\\\""+period3Month+"\\\"", "\\\""+period3MonthNext+"\\\"")
                            + " else " + equation + " end end";
                
            } else
                new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(),
                    "Incorrect Period", "The periods choosen is not in correct order.", true, 250, 250);
                                                    
        } else {
            
            // Month charts use roll_month with unquoted numbers and keep the January/December
            // season bounds.
            function = "roll_month";
            alias = "";
            startMonth = 1;
            previousMonth = 12;
            
            // "Month 3" becomes "3", so each "]" in the templates turns into ",3)".
            String period1Month = period1.replaceAll("Month\\ ", "");
            String period2Month = period2.replaceAll("Month\\ ", "");
            String period3Month = period3.replaceAll("Month\\ ", "");
            
            equation = config[0].replaceAll("\\]", ","+alias+period1Month+alias+")").replaceAll("\\[", function+"(")
                    + config[1].replaceAll("\\]", ","+alias+period1Month+alias+")").replaceAll("\\[", function+"(")                            
                    + "-2*" + config[0].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(")
                    + config[1].replaceAll("\\]", ","+alias+period2Month+alias+")").replaceAll("\\[", function+"(") 
                    + "+" + config[0].replaceAll("\\]", ","+alias+period3Month+alias+")").replaceAll("\\[", function+"(")
                    + config[1].replaceAll("\\]", ","+alias+period3Month+alias+")").replaceAll("\\[", function+"(");
                    
        }

        // Both names start empty and are assigned in every branch below.
        String displayName = "";
        String displayName2 = "";
        
        String period1Label;
        // An M code becomes a date expression, e.g. M3 gives "d(MMM,3)". Names, quarters and
        // month-chart entries are used as is, since their indexes stay at 12 or below, or at 0 on
        // the month path.
        if (startMonth>12)
            period1Label = "d(MMM,"+period1.substring(1)+")";
        else
            period1Label = period1;

        String period2Label;
        if (period2Index>12)
            period2Label = "d(MMM,"+period2.substring(1)+")";
        else
            period2Label = period2;
        
        String period3Label;
        if (period3Index>12)
            period3Label = "d(MMM,"+period3.substring(1)+")";
        else
            period3Label = period3;
        
        // Contract charts not opened for download get an appended "<<...>>" part in which period 1
        // carries a year offset.
        if (chartTypeBox.getSelectedItem().toString().contains("Contract") && !forDownload){
            
            // The y(0) variant is chosen only when the chart type text contains "Bal" and period 1
            // is January.
            if (chartTypeBox.getSelectedItem().toString().contains("Bal") && startMonth==1){
                displayName = productBox.getSelectedItem().toString()+" "
                        +  period1Label + "/"
                        + period2Label + "/"
                        + period3Label + "<<"
                        + period1Label + "-y(0)/"
                        + period2Label + "/"
                        + period3Label + ">>";
            } else {
                // Example with product P and periods Mar, Jun, Sep: "P
                // Mar/Jun/Sep<<Mar-y(1)/Jun/Sep>>".
                displayName = productBox.getSelectedItem().toString()+" "
                        +  period1Label + "/"
                        + period2Label + "/"
                        + period3Label + "<<"
                        + period1Label + "-y(1)/"
                        + period2Label + "/"
                        + period3Label + ">>";
            }
            
            // displayName2 drops the "<<...>>" part. The chart targets receive it alongside
            // displayName, while FrmDownload gets only displayName.
            displayName2 = productBox.getSelectedItem().toString()+" "
                        +  period1Label + "/"
                        + period2Label + "/"
                        + period3Label;
            
        } else {
            // Download and month charts use one plain name for both, e.g. "P Month 0/Month 1/Month
            // 2".
            displayName = productBox.getSelectedItem().toString()+" "
                    +  period1Label + "/"
                    + period2Label + "/"
                    + period3Label;
            displayName2 = productBox.getSelectedItem().toString()+" "
                    +  period1Label + "/"
                    + period2Label + "/"
                    + period3Label;
        }
        
        // Targets are tried in order. FrmDownload goes first; if it throws, FrmSeriesChart gets
        // the equation and seasonal bounds; if either of those calls throws, FrmCreateChart does.
        // An exception from the last pair reaches the caller.
        try{
            FrmDownload.addEquation(-1, equation, displayName);
        } catch(Exception e){
            try{
                FrmSeriesChart.addEquation(-1, equation, displayName, displayName2,"");
                // changeSeasonal receives the chart type text with startMonth and previousMonth,
                // e.g. 3 and 2 for period 1 Mar. It shares the try with addEquation, so a failure
                // here also sends the equation to FrmCreateChart.
                FrmSeriesChart.changeSeasonal(chartTypeBox.getSelectedItem().toString(),startMonth,previousMonth);
            }catch (Exception e2){
                FrmCreateChart.addEquation(-1, equation, displayName, displayName2,"");
                FrmCreateChart.changeSeasonal(chartTypeBox.getSelectedItem().toString(),startMonth,previousMonth);
            }
        }

    }

    /**
     * transform month name to contract month code
     * @param month month name or period code
     * @return contract month code, or the input if it is not a month name
     */
    private static String toMonthCode(String month){

      // Matches exact English names only, Jan to F through Dec to Z. Any other text, such as "Q3",
      // "M5" or a translated name, comes back unchanged. The argument must not be null, because
      // equals is called on it.
      String result = new String();
      if (month.equals("Jan"))
          result = "F";
      else if (month.equals("Feb"))
      	result = "G";      
      else if (month.equals("Mar"))
      	result = "H";      
      else if (month.equals("Apr"))
      	result = "J";      
      else if (month.equals("May"))
      	result = "K";      
      else if (month.equals("Jun"))
      	result = "M";      
      else if (month.equals("Jul"))
      	result = "N";      
      else if (month.equals("Aug"))
      	result = "Q";      
      else if (month.equals("Sep"))
      	result = "U";
      else if (month.equals("Oct"))
      	result = "V";      
      else if (month.equals("Nov"))
      	result = "X";      
      else if (month.equals("Dec"))
      	result = "Z";
      
      else
         result = month;

      return result;
    }

    /**
     * transform to month code of following year
     * @param month month name, quarter or M period code
     * @return period code one year later
     */
    private static String toSecondYearCode(String month){

      // Month names get the prefix "2", and quarters shift by four (Q1 gives Q5). Anything else is
      // read as one character followed by a number that grows by 12, e.g. M4 gives M16. Text
      // without a number after its first character throws NumberFormatException.
      String result = new String();
      if (month.equals("Jan"))
         result = "2F";
      else if (month.equals("Feb"))
      	 result = "2G";      
      else if (month.equals("Mar"))
      	 result = "2H";      
      else if (month.equals("Apr"))
      	 result = "2J";      
      else if (month.equals("May"))
      	 result = "2K";      
      else if (month.equals("Jun"))
      	 result = "2M";      
      else if (month.equals("Jul"))
      	 result = "2N";      
      else if (month.equals("Aug"))
      	 result = "2Q";      
      else if (month.equals("Sep"))
       	 result = "2U";      
      else if (month.equals("Oct"))
      	 result = "2V";      
      else if (month.equals("Nov"))
      	 result = "2X"; 
      else if (month.equals("Dec"))
      	 result = "2Z";
      else if (month.equals("Q1"))
      	 result = "Q5";
      else if (month.equals("Q2"))
       	 result = "Q6";
      else if (month.equals("Q3"))
       	 result = "Q7";
      else if (month.equals("Q4"))
       	 result = "Q8";
      else           	   
      	 result = "M"+String.valueOf(Integer.parseInt(month.substring(1))+12);      
      
      return result;
    }

    /**
     * transform to month code of second following year
     * @param month month name, quarter or M period code
     * @return period code two years later
     */
    private static String toThirdYearCode(String month){

      // This is the same mapping two years out: prefix "3", quarters plus eight (Q2 gives Q10),
      // and M codes plus 24 (M4 gives M28).
      String result = new String();
      if (month.equals("Jan"))
          result = "3F";
      else if (month.equals("Feb"))
         result = "3G";
      else if (month.equals("Mar"))
         result = "3H";      
      else if (month.equals("Apr"))
         result = "3J";      
      else if (month.equals("May"))
         result = "3K";      
      else if (month.equals("Jun"))
         result = "3M";      
      else if (month.equals("Jul"))
         result = "3N";      
      else if (month.equals("Aug"))
         result = "3Q";      
      else if (month.equals("Sep"))
         result = "3U";      
      else if (month.equals("Oct"))
         result = "3V";
      else if (month.equals("Nov"))
         result = "3X";      
      else if (month.equals("Dec"))
         result = "3Z";
      else if (month.equals("Q1"))
       	 result = "Q9";
      else if (month.equals("Q2"))
       	 result = "Q10";
      else if (month.equals("Q3"))
       	 result = "Q11";
      else if (month.equals("Q4"))
       	 result = "Q12";
      else           	   
      	 result = "M"+String.valueOf(Integer.parseInt(month.substring(1))+24);      
      
      return result;
    }

    /**
     * transform to integer for month
     * @param month month name, quarter or M period code
     * @param offset months to add
     * @return month number; M period codes give values above 12
     */
    private static int getMonthIndex(String month, int offset){

      // Names give 1-12, and quarters give their first month (Q3 gives 7). Other text is one
      // character then n, which maps to n+1 and is flagged as later. The offset is applied modulo
      // 12 with 0 read as 12, and flagged values then get 12 added, so results fall in 1-24 for
      // the offsets 0 and -1 used here.
      int result = 0;
      boolean isLater = false;
      if (month.equals("Jan"))
           result = 1;
      else if (month.equals("Feb"))
           result = 2;
      else if (month.equals("Mar"))
           result = 3;
      else if (month.equals("Apr"))
           result = 4;
      else if (month.equals("May"))
           result = 5;
      else if (month.equals("Jun"))
           result = 6;
      else if (month.equals("Jul"))
           result = 7;
      else if (month.equals("Aug"))
           result = 8;
      else if (month.equals("Sep"))
           result = 9;
      else if (month.equals("Oct"))
           result = 10;
      else if (month.equals("Nov"))
           result = 11;
      else if (month.equals("Dec"))
           result = 12;
      
      else if (month.equals("Q1"))
           result = 1;
      else if (month.equals("Q2"))
           result = 4;
      else if (month.equals("Q3"))
           result = 7;
      else if (month.equals("Q4"))
           result = 10;
      
      else{           	   
      	   result = Integer.parseInt(month.substring(1))+1;
      	   isLater = true;
      }
      
      // Adding 12 before % keeps offset -1 non-negative: Jan with -1 gives (1-1+12)%12 = 0, which
      // is read as 12 below. M11 with offset 0 also gives 0, then 12, then 24.
      int result2 = (result+offset+12)%12;
      
      if (result2==0)
    	  result2 = 12;
      
      // Flagged values move into 13-24 so callers can recognise M codes with a test for values
      // above 12, e.g. M0 gives 13.
      if (isLater)
    	  result2 = result2 + 12;
      
      if (result2==0)
    	  result2 = 12;
      
      return result2;
    }

    /**
     * fill a period box with the choices for the given chart type
     * @param box period box to fill
     * @param chartType selected chart type
     */
    void fillPeriodBox(JComboBox box, String chartType){

        // Clearing first means each call replaces the list rather than appending to it. The
        // contract list holds 28 entries: 12 translated month names, 4 translated quarters and
        // untranslated M0 to M11. A combo box selects the first item added to an empty list, so
        // Jan ends up selected.
        box.removeAllItems();
        // This is an exact comparison with "Rolling Contract"; any other chart type text gets the
        // month list.
        if (chartType.equals("Rolling Contract")){
            box.addItem(SQLiteAPI.getTranslate("Jan",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Feb",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Mar",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Apr",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("May",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Jun",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Jul",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Aug",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Sep",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Oct",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Nov",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Dec",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Q1",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Q2",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Q3",Jalbevik.lang));
            box.addItem(SQLiteAPI.getTranslate("Q4",Jalbevik.lang));
            // M codes are added untranslated because the helper methods parse the number after
            // their first character.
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
            // Returning here keeps the month entries below out of the contract list.
            return;
        }
        // Month charts offer Month 0 to Month 12, thirteen entries, and preselect index 1, "Month
        // 1".
        box.addItem(SQLiteAPI.getTranslate("Month 0",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 1",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 2",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 3",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 4",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 5",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 6",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 7",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 8",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 9",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 10",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 11",Jalbevik.lang));
        box.addItem(SQLiteAPI.getTranslate("Month 12",Jalbevik.lang));
        box.setSelectedIndex(1);
    }

}
