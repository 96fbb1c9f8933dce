/*
 * Shows a modal, borderless Swing dialog where the user picks a chart type radio, a period type
 * (Next Curve or Next Quarter), a product loaded through WebServiceOps and one to three period
 * offsets, then turns those choices into a next_curve or next_qtr equation string with a display
 * title. The constructor builds and lays out the controls, fills the product list and the first
 * period list, and then blocks in setVisible until the dialog closes. refreshPeriodVisibility and
 * addSpreadQuery both read periodCount, which sets how many period rows are shown and how many
 * offsets go into the equation. addSpreadQuery is static; it reads the dialog's combos and hands
 * the result to FrmLiveChart or FrmRTD according to target.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

public class FrmSpreadQueryLive 
{    
        JDialog dialog;
        int dragX;
        int dragY;
        private JButton okButton;
        private JButton cancelButton;
       
        /**
         * Every pixel size in this class is multiplied by this factor and truncated to int, so
         * with a scale of 1.5 the 15-pixel radio icons become 22 pixels and the 450-unit panel
         * becomes 675.
         */
        private float scale = CommonMethods.getScale2(1650);  
        
        /**
         * Holds the two period-type strings; its selected text chooses both the period list
         * contents and whether addSpreadQuery emits next_curve or next_qtr.
         */
        JComboBox periodType = new JComboBox();
        
        ExtendedComboBox product = new ExtendedComboBox();

        /**
         * Each combo holds plain digit strings, which addSpreadQuery passes through monthCode
         * unchanged and inserts into the equation as offsets.
         */
        JComboBox period1Combo = new JComboBox();
        JComboBox period2Combo = new JComboBox();
        JComboBox period3Combo = new JComboBox();
       
        private JLabel period1Label = new JLabel(SQLiteAPI.getTranslate("Period 1", Jalbevik.lang));
        private JLabel period2Label = new JLabel(SQLiteAPI.getTranslate("Period 2", Jalbevik.lang));
        private JLabel period3Label = new JLabel(SQLiteAPI.getTranslate("Period 3", Jalbevik.lang));
     
        /**
         * Radio icon images are loaded from a files folder under the directory returned by
         * CommonMethods.getCurr().
         */
        private String filesPath = CommonMethods.getCurr()+"/files/";
        private JRadioButton swapRadio;
        private JRadioButton timespreadRadio;
        private JRadioButton flyRadio;
        
        
        /**
         * Starts at 1, so the dialog opens with only the first period row visible;
         * refreshPeriodVisibility treats any value other than 1 or 2 as three rows.
         */
        int periodCount = 1;
        /**
         * Selects the output in addSpreadQuery: 0 builds a spreadsheet-formula title, 1 builds a
         * plain-text title, and any other value adds separate Bid and Ask equations.
         */
        int target;
        /** Creates a new live spread query dialog at the given location */
        public FrmSpreadQueryLive(JDialog dialog, Point location, int target) 
        {
            this.target = target;
            // The passed dialog becomes the owner of the new one; the field then refers to the new
            // dialog, while the parameter is still used for relative placement further down.
            this.dialog = new JDialog(dialog);
            // Because the dialog is modal, the setVisible(true) call at the end of the constructor
            // does not return until the dialog is closed.
            this.dialog.setModal(true);
            JPanel panel = new JPanel();
            ButtonGroup radioButtonGroup = new ButtonGroup();
            JLabel chartTypeLabel = new JLabel(SQLiteAPI.getTranslate("Chart Type", Jalbevik.lang));
            JLabel product1Label = new JLabel(SQLiteAPI.getTranslate("Product 1", Jalbevik.lang));

            swapRadio = new JRadioButton(SQLiteAPI.getTranslate("Swap", Jalbevik.lang));
            swapRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            swapRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            swapRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));     
            // The panel uses a null layout, so every child needs explicit bounds like these or it
            // will not appear.
            swapRadio.setBounds((int)(scale*(float)20),(int)(scale*(float)20),(int)(scale*(float)150), (int)(scale*(float)30));
            panel.add(swapRadio);
            // setSelected does not fire an ActionEvent, so SwapListener is not run here and
            // periodCount keeps its field value of 1.
            swapRadio.setSelected(true);
            swapRadio.addActionListener(new SwapListener(this));	
            swapRadio.setForeground(CColor.colorFG);
            swapRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
            // The ButtonGroup keeps the three radios mutually exclusive, so only one chart type
            // can be selected at a time.
            radioButtonGroup.add(swapRadio);

            timespreadRadio = new JRadioButton(SQLiteAPI.getTranslate("Timespread/Box", Jalbevik.lang));
            timespreadRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            timespreadRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            timespreadRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));     
            // The radios sit side by side at x 20, 150 and 330 scaled; this one is wider than the
            // other two to fit its longer label.
            timespreadRadio.setBounds((int)(scale*(float)150),(int)(scale*(float)20),(int)(scale*(float)180), (int)(scale*(float)30));
            panel.add(timespreadRadio);
            timespreadRadio.addActionListener(new TimespreadListener(this));	
            timespreadRadio.setForeground(CColor.colorFG);
            timespreadRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

            radioButtonGroup.add(timespreadRadio);

            flyRadio = new JRadioButton(SQLiteAPI.getTranslate("Fly", Jalbevik.lang));
            flyRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            flyRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"), (int)(scale*(float)15), (int)(scale*(float)15)));
            flyRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"), (int)(scale*(float)15), (int)(scale*(float)15)));     
            flyRadio.setBounds((int)(scale*(float)330),(int)(scale*(float)20),(int)(scale*(float)150), (int)(scale*(float)30));
            panel.add(flyRadio);
            flyRadio.addActionListener(new FlyListener(this));	
            flyRadio.setForeground(CColor.colorFG);
            flyRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
            radioButtonGroup.add(flyRadio);

            // end radio

            JPanel buttonPanel = new JPanel();
            chartTypeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            product1Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period1Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period2Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period3Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));

            chartTypeLabel.setForeground(CColor.colorFG);
            product1Label.setForeground(CColor.colorFG);       
            period1Label.setForeground(CColor.colorFG);
            period2Label.setForeground(CColor.colorFG);
            period3Label.setForeground(CColor.colorFG);
            
            panel.setBackground(CColor.colorBG2);
            buttonPanel.setBackground(CColor.colorBG2);
            buttonPanel.setForeground(CColor.colorFG);
            
            periodType.setBackground(Color.WHITE);
            product.setBackground(Color.WHITE);
            period1Combo.setBackground(Color.WHITE);
            period2Combo.setBackground(Color.WHITE);
            period3Combo.setBackground(Color.WHITE);

            // Up to 15 products are shown before the dropdown list scrolls.
            product.setMaximumRowCount(15);
            // Adding the first item to an empty JComboBox also selects it, so periodType already
            // returns "Next Curve" when refreshPeriodVisibility reads it two lines below.
            periodType.addItem("Next Curve");
            periodType.addItem("Next Quarter");

            // The product list is filled before any selection is read; addSpreadQuery later calls
            // toString on the selected product, so it relies on this call having added at least
            // one item.
            WebServiceOps.getOpLiveProducts(product); 
            // Must run after periodType has items, because it reads periodType's selected item and
            // needs at least two entries in period1Combo to select index 1.
            refreshPeriodVisibility();
            periodType.setSelectedItem("Next Curve");

            periodType.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            product.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period1Combo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period2Combo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
            period3Combo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale)); 
            
            JPanel panel2 = new JPanel();
            panel2.setLayout(new BorderLayout());                 
            panel2.setBorder(new LineBorder(CColor.colorFG,1));
            // This matte border replaces the line border set on the previous line; a component
            // holds only one border.
            panel2.setBorder(BorderFactory.createMatteBorder(3,3,3,3,CColor.colorBG4));
            
            JLabel closeLabel = new JLabel(" X ");
            JLabel titleLabel = new JLabel(SQLiteAPI.getTranslate("Spread Query", Jalbevik.lang));          
            closeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
            closeLabel.setForeground(CColor.colorFG);           
            titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
            titleLabel.setForeground(CColor.colorFG);
            JPanel panel3 = new JPanel();
            panel3.setLayout(new BorderLayout()); 
            panel3.add(closeLabel,BorderLayout.EAST);  
            panel3.add(titleLabel,BorderLayout.WEST);
            panel3.setBackground(CColor.colorBG2);    
            
            // Undecorated dialogs have no native title bar or close box, so closing depends on the
            // listener on this label and moving on the mouse listeners added to the dialog near
            // the end.
            closeLabel.addMouseListener(new CloseLabelListener3(this));
            
            this.dialog.setUndecorated(true);
            
            this.dialog.getContentPane().add(panel2,BorderLayout.NORTH);
            
            
            okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
            cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
            okButton.setForeground(CColor.colorFG);
            cancelButton.setForeground(CColor.colorFG);
            okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
            cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
            

            // Both buttons receive this instance so their listeners can reach the dialog and its
            // combos.
            okButton.addActionListener(new OkListener(this));
            cancelButton.addActionListener(new CancelListener2(this));
            
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
          

            // With the dialog undecorated this title is not drawn by a window frame; the visible
            // heading is titleLabel.
            this.dialog.setTitle(SQLiteAPI.getTranslate("Live Spread Query", Jalbevik.lang));

           
            panel.setLayout(null);
            // pack sizes the dialog from this preferred size, since a null layout cannot compute
            // one from the children.
            panel.setPreferredSize(new Dimension((int)(scale*(float)450),(int)(scale*(float)300)));
           

            // Rows are spaced 40 scaled units apart starting at y 60, with labels in a 100-wide
            // column at x 20 and combos 300 wide at x 120, ending at 420 inside the 450-wide
            // panel.
            chartTypeLabel.setBounds((int)(scale*(float)20),(int)(scale*(float)60),(int)(scale*(float)100),(int)(scale*(float)30));
            product1Label.setBounds((int)(scale*(float)20),(int)(scale*(float)100),(int)(scale*(float)100),(int)(scale*(float)30));

            period1Label.setBounds((int)(scale*(float)20),(int)(scale*(float)140),(int)(scale*(float)100),(int)(scale*(float)30));
            period2Label.setBounds((int)(scale*(float)20),(int)(scale*(float)180),(int)(scale*(float)100),(int)(scale*(float)30));
            period3Label.setBounds((int)(scale*(float)20),(int)(scale*(float)220),(int)(scale*(float)100),(int)(scale*(float)30));
            
            periodType.setBounds((int)(scale*(float)120),(int)(scale*(float)60),(int)(scale*(float)300),(int)(scale*(float)30));
            product.setBounds((int)(scale*(float)120),(int)(scale*(float)100),(int)(scale*(float)300),(int)(scale*(float)30));

            period1Combo.setBounds((int)(scale*(float)120),(int)(scale*(float)140),(int)(scale*(float)300),(int)(scale*(float)30));
            period2Combo.setBounds((int)(scale*(float)120),(int)(scale*(float)180),(int)(scale*(float)300),(int)(scale*(float)30));
            period3Combo.setBounds((int)(scale*(float)120),(int)(scale*(float)220),(int)(scale*(float)300),(int)(scale*(float)30));     

            panel.add(chartTypeLabel);
            panel.add(periodType);
            panel.add(product1Label);
            panel.add(product);

            panel.add(period1Label);
            panel.add(period1Combo);
            panel.add(period2Label);
            panel.add(period2Combo);
            panel.add(period3Label);
            panel.add(period3Combo);
            // The title strip, the form and the buttons are stacked top, middle and bottom in
            // panel2, which fills the dialog's north region.
            panel2.add(panel3,BorderLayout.NORTH);
            panel2.add(panel,BorderLayout.CENTER);
            panel2.add(buttonPanel,BorderLayout.SOUTH);
            
            this.dialog.addMouseListener(new DragStartListener(this));
            this.dialog.addMouseMotionListener(new DragListener(this));
        
            this.dialog.setLocationRelativeTo(dialog);
            // This explicit location overrides the placement from setLocationRelativeTo, so the
            // caller's point decides where the dialog appears.
            this.dialog.setLocation(location.x, location.y);            
            // pack must come before setVisible so the window opens at the preferred size instead
            // of zero size.
            this.dialog.pack();
            this.dialog.setVisible(true);

        }
         /**
          * Shows one, two or three period rows according to periodCount and refills every shown
          * combo from the current period type, so any offsets the user had picked are reset to
          * defaults. Hidden combos are not refilled and keep their old items. Default indices 1, 2
          * and 3 give "1", "2", "3" for Next Curve (items start at "0") but "2", "3", "4" for Next
          * Quarter (items start at "1").
          */
         final void refreshPeriodVisibility(){	

            if(periodCount == 1){

                   period2Combo.setVisible(false);
                   period3Combo.setVisible(false);
                   period2Label.setVisible(false);
                   period3Label.setVisible(false);
                   fillPeriodItems(period1Combo,periodType.getSelectedItem().toString());
                   // Index 1 is safe for both period types, since the shorter quarter list still
                   // has four items.
                   period1Combo.setSelectedIndex(1);
            }else if(periodCount == 2){

                  period2Combo.setVisible(true);
                  period3Combo.setVisible(false);
                  period2Label.setVisible(true);
                  period3Label.setVisible(false);

                  fillPeriodItems(period1Combo,periodType.getSelectedItem().toString());
                  period1Combo.setSelectedIndex(1);
                  fillPeriodItems(period2Combo,periodType.getSelectedItem().toString());
                  period2Combo.setSelectedIndex(2);
            }else{

                   period2Combo.setVisible(true);
                   period3Combo.setVisible(true);
                   period2Label.setVisible(true);
                   period3Label.setVisible(true);

                   fillPeriodItems(period1Combo,periodType.getSelectedItem().toString());
                   period1Combo.setSelectedIndex(1);

                   fillPeriodItems(period2Combo,periodType.getSelectedItem().toString());
                   period2Combo.setSelectedIndex(2);

                   fillPeriodItems(period3Combo,periodType.getSelectedItem().toString());
                   period3Combo.setSelectedIndex(3);
            }
        }
         
        /**
         * Clears the combo first so repeated calls do not append duplicates, then adds 13 offsets
         * 0 to 12 for "Next Curve" or 4 offsets 1 to 4 for any other type string. The comparison
         * is exact and case-sensitive.
         */
        private static void fillPeriodItems(JComboBox combo, String periodType){	    

            combo.removeAllItems();	    	

            if(periodType.equals("Next Curve")){

                    combo.addItem("0");
                    combo.addItem("1");
                    combo.addItem("2");
                    combo.addItem("3");
                    combo.addItem("4");
                    combo.addItem("5");
                    combo.addItem("6");
                    combo.addItem("7");
                    combo.addItem("8");
                    combo.addItem("9");
                    combo.addItem("10");
                    combo.addItem("11");
                    combo.addItem("12");

            }else{

                    combo.addItem("1");
                    combo.addItem("2");
                    combo.addItem("3");
                    combo.addItem("4");
            }
        }
//----------------------------------------------------------------------------
        static String monthCode(String value){

            // Maps a three-letter English month abbreviation to the standard single-letter futures
            // month code, for example "Mar" to "H" and "Oct" to "V"; any other string, such as the
            // digit offsets from the period combos, is returned unchanged, so "5" stays "5". The
            // empty starting value is always overwritten.
            String newMonth ="";

            if(value.equals("Jan"))
                newMonth = "F";
            else if(value.equals("Feb"))
                    newMonth = "G";
            else if(value.equals("Mar"))
                    newMonth = "H";
            else if(value.equals("Apr"))
                    newMonth = "J";
            else if(value.equals("May"))
                    newMonth = "K";
            else if(value.equals("Jun"))
                    newMonth = "M";
            else if(value.equals("Jul"))
                    newMonth = "N";
            else if(value.equals("Aug"))
                    newMonth = "Q";
            else if(value.equals("Sep"))
                    newMonth = "U";
            else if(value.equals("Oct"))
                    newMonth = "V";
            else if(value.equals("Nov"))
                    newMonth = "X";
            else if(value.equals("Dec"))
                    newMonth = "Z";
            else
                    newMonth = value;

            return newMonth;
        }

//----------------------------------------------------------------------------

        // Builds the spread equation and its title from the selections and adds it
        // to the live chart (or the RTD view); other targets add a Bid and an Ask equation.
        static void addSpreadQuery(FrmSpreadQueryLive live){

            // Each part below calls toString on a combo's selected item, so it expects a product
            // and the needed period rows to be selected.
            String productName = live.product.getSelectedItem().toString();
            String equation = "";
            String period1 = monthCode(live.period1Combo.getSelectedItem().toString());
            String period2 = "";
            String period3 = "";
            String period2Text = "";
            String period3Text = "";
            String title = "";
            // The returned product parameters are placed directly before the "_2018Z" suffix; with
            // parameters X and two periods 1 and 2 the Curve equation reads
            // next_curve(X_2018Z,1,2).
            String productParameters = WebServiceOps.getOpLiveProdParameters(productName);

            if(live.target == 0){
                // contains("Curve") matches "Next Curve"; any other period type, including "Next
                // Quarter", takes the quarter branch.
                if(live.periodType.getSelectedItem().toString().contains("Curve")){
                    // The title is a spreadsheet formula: EOMONTH(TODAY(),n) gives the end of the
                    // month n months from today, and TEXT formats it as a short month and
                    // two-digit year.
                    String period1Text = "TEXT(EOMONTH(TODAY(),"+period1+"),\"MMM-yy\")";
                    // period2 is read only when a second row is in use and period3 only when all
                    // three are, so unused period variables stay empty and are never placed in the
                    // equation.
                    if(live.periodCount != 1){
                        period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                        period2Text = "TEXT(EOMONTH(TODAY(),"+period2+"),\"MMM-yy\")";
                    }
                    if(live.periodCount == 3){
                        period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                        period3Text = "TEXT(EOMONTH(TODAY(),"+period3+"),\"MMM-yy\")";
                    }
                    if(live.periodCount == 1){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+")";
                        // The leading equals sign, the quoted product name and the & joins make
                        // the title a spreadsheet formula; for product P and period 1 it becomes
                        // ="P " & TEXT(EOMONTH(TODAY(),1),"MMM-yy").
                        title = "=\""+productName+" \" & "+period1Text;
                    }else if(live.periodCount == 2){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+","+period2+")";
                        title = "=\""+productName+" \" & "+period1Text+" & \"/\" & "+period2Text;
                    }else if(live.periodCount == 3){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+","+period2+","+period3+")";
                        title = "=\""+productName+" \" & "+period1Text+" & \"/\" & "+period2Text+" & \"/\" & "+period3Text;
                    }
                }else{
                    // Quarter offsets are multiplied by 3 to get months, and CEILING(MONTH/3,1)
                    // turns the month into its quarter number; an offset of 2 looks 6 months
                    // ahead, and if that month is August, 8/3 rounds up to 3 and the label reads
                    // Q3 followed by the two-digit year. parseInt relies on the combo holding only
                    // digit strings.
                    String period1Text = "\"Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+(Integer.parseInt(period1)*3)
                            +")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+(Integer.parseInt(period1)*3)+"),\"yy\")";
                    if(live.periodCount != 1){
                        period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                        period2Text = "\"Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+(Integer.parseInt(period2)*3)
                                +")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+(Integer.parseInt(period2)*3)+"),\"yy\")";
                    }
                    if(live.periodCount == 3){
                        period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                        period3Text = "\"Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+(Integer.parseInt(period3)*3)
                                +")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+(Integer.parseInt(period3)*3)+"),\"yy\")";
                    }
                    if(live.periodCount == 1){
                        // The equation keeps the raw quarter offsets; only the title text uses the
                        // month offset times 3.
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+")";
                        title = "=\""+productName+" \" & "+period1Text;
                    }else if(live.periodCount == 2){
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+","+period2+")";
                        title = "=\""+productName+" \" & "+period1Text+" & \"/\" & "+period2Text;
                    }else if(live.periodCount == 3){
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+","+period2+","+period3+")";
                        title = "=\""+productName+" \" & "+period1Text+" & \"/\" & "+period2Text+" & \"/\" & "+period3Text;
                    }
                }
                // falls back to the RTD view when the live chart is not available
                try{
                    FrmLiveChart.addEquation(-1, equation, title);
                }catch(Exception e){
                    try{
                        FrmRTD.addEquation(-1, equation, title);
                    }catch(Exception e1){
                    }
                }
                // Returning here keeps a target 0 query from also running the Bid and Ask code
                // below.
                return;
            }

            if(live.target == 1){
                if(live.periodType.getSelectedItem().toString().contains("Curve")){
                    // For target 1 the title is plain text with d(format,offset) tokens instead of
                    // a spreadsheet formula, and the offset goes into the token unchanged.
                    String period1Text = "d(MMM-yy,"+period1+")";
                    if(live.periodCount != 1){
                        period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                        period2Text = "d(MMM-yy,"+period2+")";
                    }
                    if(live.periodCount == 3){
                        period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                        period3Text = "d(MMM-yy,"+period3+")";
                    }
                    if(live.periodCount == 1){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+")";
                        title = productName+" "+period1Text;
                    }else if(live.periodCount == 2){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+","+period2+")";
                        title = productName+" "+period1Text+"/"+period2Text;
                    }else if(live.periodCount == 3){
                        equation = "next_curve("+productParameters+"_2018Z,"+period1+","+period2+","+period3+")";
                        title = productName+" "+period1Text+"/"+period2Text+"/"+period3Text;
                    }
                }else{
                    // The quarter token carries the raw quarter offset with a q-yy format, unlike
                    // target 0, which computes the month offset itself.
                    String period1Text = "d(q-yy,"+period1+")";
                    if(live.periodCount != 1){
                        period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                        period2Text = "d(q-yy,"+period2+")";
                    }
                    if(live.periodCount == 3){
                        period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                        period3Text = "d(q-yy,"+period3+")";
                    }
                    if(live.periodCount == 1){
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+")";
                        title = productName+" "+period1Text;
                    }else if(live.periodCount == 2){
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+","+period2+")";
                        title = productName+" "+period1Text+"/"+period2Text;
                    }else if(live.periodCount == 3){
                        equation = "next_qtr("+productParameters+"_2018Z,"+period1+","+period2+","+period3+")";
                        title = productName+" "+period1Text+"/"+period2Text+"/"+period3Text;
                    }
                }
                // falls back to the RTD view when the live chart is not available
                try{
                    FrmLiveChart.addEquation(-1, equation, title);
                }catch(Exception e){
                    try{
                        FrmRTD.addEquation(-1, equation, title);
                    }catch(Exception e1){
                    }
                }
                // Returning here keeps a target 1 query from also adding the Bid and Ask
                // equations.
                return;
            }

            // Bid
            if(live.periodType.getSelectedItem().toString().contains("Curve")){
                String period1Text = "d(MMM-yy,"+period1+")";
                if(live.periodCount != 1){
                    period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                    period2Text = "d(MMM-yy,"+period2+")";
                }
                if(live.periodCount == 3){
                    period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                    period3Text = "d(MMM-yy,"+period3+")";
                }
                if(live.periodCount == 1){
                    equation = "next_curve("+productParameters+"_2018Z.Bid,"+period1+")";
                    title = productName+" Bid "+period1Text;
                }else if(live.periodCount == 2){
                    equation = "next_curve("+productParameters+"_2018Z.Bid,"+period1+","+period2+")";
                    title = productName+" Bid "+period1Text+"/"+period2Text;
                }else if(live.periodCount == 3){
                    equation = "next_curve("+productParameters+"_2018Z.Bid,"+period1+","+period2+","+period3+")";
                    title = productName+" Bid "+period1Text+"/"+period2Text+"/"+period3Text;
                }
            }else{
                String period1Text = "d(q-yy,"+period1+")";
                if(live.periodCount != 1){
                    period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                    period2Text = "d(q-yy,"+period2+")";
                }
                if(live.periodCount == 3){
                    period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                    period3Text = "d(q-yy,"+period3+")";
                }
                if(live.periodCount == 1){
                    equation = "next_qtr("+productParameters+"_2018Z.Bid,"+period1+")";
                    title = productName+" Bid "+period1Text;
                }else if(live.periodCount == 2){
                    equation = "next_qtr("+productParameters+"_2018Z.Bid,"+period1+","+period2+")";
                    title = productName+" Bid "+period1Text+"/"+period2Text;
                }else if(live.periodCount == 3){
                    equation = "next_qtr("+productParameters+"_2018Z.Bid,"+period1+","+period2+","+period3+")";
                    title = productName+" Bid "+period1Text+"/"+period2Text+"/"+period3Text;
                }
            }
            // Only the live chart is tried here, with no RTD fallback; a failure is swallowed and
            // the Ask equation is still attempted.
            try{
                FrmLiveChart.addEquation(-1, equation, title);
            }catch(Exception e){
            }

            // Ask
            if(live.periodType.getSelectedItem().toString().contains("Curve")){
                String period1Text = "d(MMM-yy,"+period1+")";
                if(live.periodCount != 1){
                    period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                    period2Text = "d(MMM-yy,"+period2+")";
                }
                if(live.periodCount == 3){
                    period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                    period3Text = "d(MMM-yy,"+period3+")";
                }
                if(live.periodCount == 1){
                    equation = "next_curve("+productParameters+"_2018Z.Ask,"+period1+")";
                    title = productName+" Ask "+period1Text;
                }else if(live.periodCount == 2){
                    equation = "next_curve("+productParameters+"_2018Z.Ask,"+period1+","+period2+")";
                    title = productName+" Ask "+period1Text+"/"+period2Text;
                }else if(live.periodCount == 3){
                    equation = "next_curve("+productParameters+"_2018Z.Ask,"+period1+","+period2+","+period3+")";
                    title = productName+" Ask "+period1Text+"/"+period2Text+"/"+period3Text;
                }
            }else{
                String period1Text = "d(q-yy,"+period1+")";
                if(live.periodCount != 1){
                    period2 = monthCode(live.period2Combo.getSelectedItem().toString());
                    period2Text = "d(q-yy,"+period2+")";
                }
                if(live.periodCount == 3){
                    period3 = monthCode(live.period3Combo.getSelectedItem().toString());
                    period3Text = "d(q-yy,"+period3+")";
                }
                if(live.periodCount == 1){
                    equation = "next_qtr("+productParameters+"_2018Z.Ask,"+period1+")";
                    title = productName+" Ask "+period1Text;
                }else if(live.periodCount == 2){
                    equation = "next_qtr("+productParameters+"_2018Z.Ask,"+period1+","+period2+")";
                    title = productName+" Ask "+period1Text+"/"+period2Text;
                }else if(live.periodCount == 3){
                    equation = "next_qtr("+productParameters+"_2018Z.Ask,"+period1+","+period2+","+period3+")";
                    title = productName+" Ask "+period1Text+"/"+period2Text+"/"+period3Text;
                }
            }
            // As with Bid, an exception here is dropped and the method ends without reporting
            // whether either equation was added.
            try{
                FrmLiveChart.addEquation(-1, equation, title);
            }catch(Exception e){
            }
        }
   
}
