/*
 * Shows a modal, undecorated Swing dialog where the user picks a chart type, one or two products
 * with their periods, and a unit, then turns those picks into an equation string for a single
 * series or a two-leg spread. The constructor fills the fixed choices and runs two worker threads
 * to completion. It then attaches listener objects that are handed this instance and blocks inside
 * setVisible until the dialog is hidden. buildEquation reads every selector, asks WebServiceOps
 * for each product's parameter templates, rewrites their bracketed terms into roll_contract,
 * roll_contract_bal, roll_month or next_* calls, derives a chart name and description, and passes
 * them on according to outputType. The static helpers translate period labels into futures codes
 * and month indices, which feed both the equation text and the seasonal settings.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class FrmSpreadQuery {
	
private JButton okButton, cancelButton;

/**
 * Created in the constructor. Because it is modal, showing it there blocks the constructor until
 * the dialog is hidden or disposed, so anything buildEquation stored can be read through
 * getEquation once construction returns.
 */
JDialog dialog;
/**
 * Folder of the checkbox icon images, built from CommonMethods.getCurr() plus a files subfolder
 * with a trailing slash, so image file names can be appended directly.
 */
private String filesPath = CommonMethods.getCurr() + "/files/";
/**
 * Multiplier applied to every font size and pixel bound in the constructor; at a scale of 1.5 a
 * 30-pixel row becomes 45 pixels and the 450 by 350 selector panel becomes 675 by 525.
 */
float scale = CommonMethods.getScale2(1650);

/**
 * Its item text decides every branch in buildEquation through contains() checks, so renaming an
 * item changes which equation is built; for the Contract and Month families it also fixes the
 * function used for the second leg.
 */
JComboBox chartType = new JComboBox();
/**
 * Read only in spread mode, and only when the first chart type is outside the Contract and Month
 * families; it then picks the next_* function and the description format for the second leg
 * independently of the first.
 */
JComboBox chartType2 = new JComboBox();
/**
 * Starts selected; when cleared, buildEquation ignores product2, period2 and chartType2 and builds
 * a single-leg equation.
 */
JCheckBox spreadCheckBox = new JCheckBox(SQLiteAPI.getTranslate("Spread",Jalbevik.lang));
/**
 * The selected item's text serves twice: as the product name in chart labels and as the prefix of
 * the code passed to WebServiceOps. Both product boxes must hold a selection before buildEquation
 * runs, because getSelectedItem().toString() is called without a null check.
 */
ExtendedComboBox product1 = new ExtendedComboBox();
ExtendedComboBox product2 = new ExtendedComboBox();
/**
 * Hold translated period labels, plus untranslated M0 to M11 entries for contract types, as filled
 * by populatePeriodBox; buildEquation reverse-translates the selection before parsing it.
 */
JComboBox period1 = new JComboBox();
JComboBox period2 = new JComboBox();
/**
 * Holds translated unit labels; buildEquation reverse-translates the selection and swaps slashes
 * for underscores, so USD/BBL becomes USD_BBL in the product code.
 */
JComboBox units = new JComboBox();
/**
 * When true, descriptions and chart names are built as spreadsheet formula text starting with ="
 * and using TEXT, EOMONTH and CEILING, instead of the d(...) placeholders.
 */
private boolean excelMode;
/**
 * Selects what buildEquation does with its result: Equation, Download, SeriesChart or CreateChart;
 * any other value leaves equation unset. It must not be null, because equals is called on it
 * directly.
 */
private String outputType ;
/**
 * Stays null until buildEquation runs with one of the four recognised output types; getEquation
 * maps null to an empty string.
 */
private String equation = null;
int monthIndex;
int counter;
/**
 * 
 * Constructor for cross-spread contracts.
 * Support different contract types in both legs.
 * 
 */
public FrmSpreadQuery(JDialog frame, Point point, boolean excelMode, String outputType) {
	this.excelMode = excelMode;
	this.outputType = outputType;
	
	// Modality is set before the dialog is shown, so the later setVisible(true) call blocks until
	// the dialog closes.
	dialog = new JDialog(frame);
	dialog.setModal(true);
	
	JPanel selectorPanel = new JPanel();
	JLabel chartTypeLabel = new JLabel(SQLiteAPI.getTranslate("Chart Type",Jalbevik.lang));
	JLabel chartTypeLabel2 = new JLabel(SQLiteAPI.getTranslate("Chart Type 2",Jalbevik.lang));
	JLabel product1Label = new JLabel(SQLiteAPI.getTranslate("Product 1",Jalbevik.lang));
	JLabel product2Label = new JLabel(SQLiteAPI.getTranslate("Product 2",Jalbevik.lang));
	JLabel period1Label = new JLabel(SQLiteAPI.getTranslate("Period 1",Jalbevik.lang));
	JLabel period2Label = new JLabel(SQLiteAPI.getTranslate("Period 2",Jalbevik.lang));
	JLabel unitsLabel = new JLabel(SQLiteAPI.getTranslate("Units",Jalbevik.lang));
	JPanel buttonPanel = new JPanel();
	
	// Every label shares the same 14-point base font, resized by scale through
	// CommonMethods.resizeFont.
	chartTypeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	chartTypeLabel2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	product1Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	product2Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	period1Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	period2Label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	unitsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	spreadCheckBox.setForeground(CColor.colorFG);
	chartTypeLabel.setForeground(CColor.colorFG);
	chartTypeLabel2.setForeground(CColor.colorFG);
	product1Label.setForeground(CColor.colorFG);
	product2Label.setForeground(CColor.colorFG);
	period1Label.setForeground(CColor.colorFG);
	period2Label.setForeground(CColor.colorFG);
	unitsLabel.setForeground(CColor.colorFG);

	selectorPanel.setBackground(CColor.colorBG2);
	buttonPanel.setBackground(CColor.colorBG2);
	buttonPanel.setForeground(CColor.colorFG);

	
	this.chartType.setBackground(Color.WHITE);
	this.chartType2.setBackground(Color.WHITE);
	this.product1.setBackground(Color.WHITE);
	this.product2.setBackground(Color.WHITE);
	this.period1.setBackground(Color.WHITE);
	this.period2.setBackground(Color.WHITE);
	this.units.setBackground(Color.WHITE);
	// Caps the visible dropdown rows at 15; longer product lists scroll.
	product1.setMaximumRowCount(15);
	product2.setMaximumRowCount(15);
	
	// These strings are not translated and are matched by substring in buildEquation. Rolling
	// Contract (w/Balmo) also contains Contract, so the equation branches test Balmo before
	// Contract.
	chartType.addItem("Rolling Contract");
	chartType.addItem("Rolling Contract (w/Balmo)");
	chartType.addItem("Rolling Month");
	chartType.addItem("Next Curve");
	chartType.addItem("Next Quarter");
	chartType.addItem("Next Summer");
	chartType.addItem("Next Winter");
	chartType.addItem("Next Year");
	
	// Offers only the next_* families, since chartType2 is consulted only when leg 1 uses one of
	// them; the leg-2 function name is this text lowercased with spaces turned into underscores.
	chartType2.addItem("Next Curve");
	chartType2.addItem("Next Quarter");
	chartType2.addItem("Next Summer");
	chartType2.addItem("Next Winter");
	chartType2.addItem("Next Year");
	
	// Labels are translated for display; buildEquation reverse-translates them, so each translated
	// label must map back to its English key.
	units.addItem(SQLiteAPI.getTranslate("USD/TON",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("USD/BBL",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("USC/GAL",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("USD/MMBTU",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("RMB/TON",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("RMB/BBL",Jalbevik.lang));
	units.addItem(SQLiteAPI.getTranslate("USD/DAY",Jalbevik.lang));
	
	
	// The two threads receive this instance and run in parallel with each other; the joins below
	// make the constructor wait for both before any listener is attached or any default selection
	// is made.
	Thread t1 = new SpreadQueryProductThread(this); t1.start();
	
	Thread t2 = new SpreadQueryOpThread(this); t2.start();
	
	
	// An interrupt while waiting only prints the stack trace, and construction then continues even
	// though that thread may not have finished.
	try {
		t1.join();

	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	try {
		t2.join();

	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	
	
	// Registered before the default selection below. JComboBox fires an action event from
	// setSelectedItem even when the item is already selected, so this listener runs once for
	// Rolling Contract with the labels passed here.
	chartType.addActionListener(new SpreadQueryChartTypeListener(this,
			chartTypeLabel,product1Label,period1Label,product2Label,period2Label,unitsLabel,chartTypeLabel2));
	
	chartType.setSelectedItem("Rolling Contract");
	// chartType2 has no listener attached here, so this call only sets its initial value.
	chartType2.setSelectedItem("Next Curve");
	spreadCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	chartType.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	chartType2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	product1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	product2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	period1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	period2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	units.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 14),scale));
	
	JPanel borderPanel = new JPanel();
	borderPanel.setLayout(new BorderLayout());
	borderPanel.setBorder(new LineBorder(CColor.colorFG, 1));
	borderPanel.setBorder(BorderFactory.createMatteBorder(3,3,3,3, CColor.colorBG4));
	
	// Once undecorated, the dialog has no native title bar, so a panel of these two labels takes
	// its place, and the close label reacts through SpreadQueryCloseListener.
	JLabel closeLabel = new JLabel(" X ");
	JLabel titleLabel = new JLabel(SQLiteAPI.getTranslate("Swap Spread Query",Jalbevik.lang));
	closeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 16),scale));
	closeLabel.setForeground(CColor.colorFG);
	
	titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN , 16),scale));
	titleLabel.setForeground(CColor.colorFG);
	
	JPanel titlePanel = new JPanel();
	titlePanel.setLayout(new BorderLayout());
	titlePanel.add(closeLabel, BorderLayout.EAST);
	titlePanel.add(titleLabel,BorderLayout.WEST);
	titlePanel.setBackground(CColor.colorBG2);
	
	closeLabel.addMouseListener(new SpreadQueryCloseListener(this));
	
	// Must come before pack and setVisible: java.awt.Dialog throws IllegalComponentStateException
	// if decoration is changed once the dialog is displayable.
	dialog.setUndecorated(true);
	
	// The bordered panel is the only content, placed NORTH in the content pane's BorderLayout;
	// pack later sizes the dialog to it.
	dialog.getContentPane().add(borderPanel,BorderLayout.NORTH);
	
	
	okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
	cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	
	okButton.setForeground(CColor.colorFG);
	cancelButton.setForeground(CColor.colorFG);
	
	okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
	cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
	
	// Both buttons hand this instance to their listeners, giving them access to the selectors and
	// to buildEquation.
	okButton.addActionListener(new SpreadQueryOkListener(this));

	cancelButton.addActionListener(new SpreadQueryCancelListener(this));
	
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	
	
	dialog.setTitle(SQLiteAPI.getTranslate("Swap Spread Query",Jalbevik.lang));
	// With a null layout every child needs explicit bounds, all multiplied by scale below, and the
	// preferred size set here is what pack works from.
	selectorPanel.setLayout(null);
	selectorPanel.setPreferredSize(new Dimension((int) (450 * scale),(int) (350 * scale)));
	
	// Labels sit in a column at x = 20 and controls at x = 120, in rows 40 units apart from y = 20
	// to y = 220; at scale 1 the units row occupies y 220 to 250.
	chartTypeLabel.setBounds((int) (20 * scale), (int) (20 * scale), (int) (100 * scale), (int) (30 * scale));	product1Label.setBounds((int) (20 * scale), (int) (60 * scale), (int) (100 * scale), (int) (30 * scale)); period1Label.setBounds((int) (20 * scale), (int) (100 * scale), (int) (100 * scale), (int) (30 * scale)); product2Label.setBounds((int) (20 * scale), (int) (140 * scale), (int) (100 * scale), (int) (30 * scale)); period2Label.setBounds((int) (20 * scale), (int) (180 * scale), (int) (100 * scale), (int) (30 * scale)); unitsLabel.setBounds((int) (20 * scale), (int) (220 * scale), (int) (100 * scale), (int) (30 * scale)); 
	this.chartType.setBounds((int) (120 * scale), (int) (20 * scale), (int) (300 * scale), (int) (30 * scale)); product1.setBounds((int) (120 * scale), (int) (60 * scale), (int) (300 * scale), (int) (30 * scale)); period1.setBounds((int) (120 * scale), (int) (100 * scale), (int) (300 * scale), (int) (30 * scale)); product2.setBounds((int) (120 * scale), (int) (140 * scale), (int) (300 * scale), (int) (30 * scale)); period2.setBounds((int) (120 * scale), (int) (180 * scale), (int) (300 * scale), (int) (30 * scale)); units.setBounds((int) (120 * scale), (int) (220 * scale), (int) (300 * scale), (int) (30 * scale)); 
	// The checkbox sits below the last row at x = 350, near the right edge of the 450-wide panel.
	spreadCheckBox.setBounds((int) (350 * scale), (int) (260 * scale), (int) (100 * scale), (int) (30 * scale)); 
	spreadCheckBox.setSelected(true);

	// chartTypeLabel2 and chartType2 are added without bounds here, so under the null layout they
	// have zero size until some other code sets bounds for them.
	selectorPanel.add(chartTypeLabel);	selectorPanel.add(this.chartType);
	selectorPanel.add(product1Label); selectorPanel.add(product1);
	selectorPanel.add(period1Label); selectorPanel.add(period1);
	selectorPanel.add(chartTypeLabel2);	selectorPanel.add(chartType2);
	selectorPanel.add(product2Label); selectorPanel.add(product2);
	selectorPanel.add(period2Label); selectorPanel.add(period2);
	selectorPanel.add(unitsLabel); selectorPanel.add(units);
	selectorPanel.add(spreadCheckBox);
	
	// Custom icons for the unselected, hover and selected states, each loaded from filesPath and
	// resized to 15 by 15 scaled pixels.
	spreadCheckBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
	spreadCheckBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
	spreadCheckBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
	// Gets the leg-2 labels and this instance, so checking or clearing the box can act on the
	// second leg's widgets.
	spreadCheckBox.addActionListener(new SpreadQueryCheckBoxListener(this, product2Label, period2Label,chartTypeLabel2));
	borderPanel.add(titlePanel, BorderLayout.NORTH);
	borderPanel.add(selectorPanel, BorderLayout.CENTER);
	borderPanel.add(buttonPanel, BorderLayout.SOUTH);
	

	
	// Both pointer listeners on the dialog receive this instance; the undecorated window has no
	// system title bar of its own.
	dialog.addMouseListener(new SpreadQueryMouseListener(this));
	
	dialog.addMouseMotionListener(new SpreadQueryMouseMotionListener(this));
	// setLocation runs after setLocationRelativeTo, so the explicit point wins and the relative
	// placement is overwritten.
	dialog.setLocationRelativeTo(frame);
	dialog.setLocation(point.x,point.y);
	
	// pack follows the adding of all panels so the window takes the preferred size of
	// borderPanel's contents.
	dialog.pack();
	
	// Because the dialog is modal, this call does not return until the dialog is hidden or
	// disposed, so the constructor finishes only after the user leaves the dialog.
	dialog.setVisible(true);

}

/**
 * Assemble the corresponding equation to plot time-series charts/tables.
 */

final void buildEquation(){
	// Works in stages: the leg text, then an optional month condition, then a chart name and
	// description, then routing by outputType. Requires every combo box to hold a selection and
	// each WebServiceOps parameter array to have at least two entries.
	String equationString = new String(""),
			productCode1, productCode2, productName1, productName2;
	String [] parameters1, parameters2;
	
	// Joined by plain string concatenation, not used as a regex; with product P and units USD/BBL
	// the code becomes P@|+USD_BBL.
	String spreadSeparator = "@|+";

	
	productCode1 = product1.getSelectedItem().toString() + spreadSeparator + SQLiteAPI.reverseTranslate(units.getSelectedItem().toString(),Jalbevik.lang).replaceAll("\\/", "_");
	
	// Both legs share one unit, so the two codes differ only in the product part.
	productCode2 = product2.getSelectedItem().toString() + spreadSeparator + SQLiteAPI.reverseTranslate(units.getSelectedItem().toString(),Jalbevik.lang).replaceAll("\\/", "_");
	
	int monthIndex2 = 0;
	// Only the first two strings of each array are used, and they are concatenated as returned. In
	// each one, ] becomes the argument suffix and [ the function name, so a template [A] with code
	// F becomes roll_contract(A,"F").
	parameters1 = WebServiceOps.getOpChartProdParameters(productCode1);
	parameters2 = WebServiceOps.getOpChartProdParameters(productCode2);
	
	// These locals hold the selected labels and shadow the combo box fields of the same name;
	// every later use reverse-translates them to English keys such as Jan, Q1, M3 or a plain
	// number.
	String period1 = this.period1.getSelectedItem().toString();
	String period2 = this.period2.getSelectedItem().toString();
	String chartName, descriptionString;
	// monthIndex and shiftedMonthIndex are passed to changeSeasonal at the end; this local
	// monthIndex shadows the field of the same name.
	int monthIndex, shiftedMonthIndex;
	
	// Single-leg mode: only product1, period1 and chartType are read.
	if (spreadCheckBox.isSelected() == false){
		// Leg 1 takes its months from toShiftedMonthIndex here, so Dec gives monthIndex 1 and
		// shiftedMonthIndex 12.
		if (this.chartType.getSelectedItem().toString().contains("Balmo")){
			String futuresCode = toFuturesCode(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang));
			monthIndex = toShiftedMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),0);
			shiftedMonthIndex = toShiftedMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),-1);
			if (monthIndex>12){
				equationString = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1))-1) + ",12)+1";
			};
			// The order of the two replaceAll calls does not matter, since neither replacement
			// contains a bracket; period Mar turns [A] into roll_contract_bal(A,"H").
			equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_contract_bal(");
		}
		else if (this.chartType.getSelectedItem().toString().contains("Contract")){
			String futuresCode = toFuturesCode(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang));
			// For contract periods monthIndex is the period's first month and shiftedMonthIndex
			// one month earlier: Mar gives 3 and 2, Jan gives 1 and 12, and M3 gives 16 and 15.
			monthIndex = toMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),0);
			shiftedMonthIndex = toMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),-1);
			if (monthIndex>12){
				equationString = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1))-1) + ",12)+1";
			};
			equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_contract(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_contract(");
		}
		else if (this.chartType.getSelectedItem().toString().contains("Month")){
			// Rolling Month labels reverse-translate to Month n, and stripping the prefix leaves
			// n, so Month 3 yields roll_month(A,"3"); the month indices are fixed at 1 and 12.
			String futuresCode = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).replaceAll("Month\\ ", "");
			monthIndex = 1;
			shiftedMonthIndex = 12;
			equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_month(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode + "\")").replaceAll("\\[", "roll_month(");
		}
		else {
			// The remaining types map straight to a function name, Next Quarter becoming
			// next_quarter, and the period number is passed unquoted, so period 2 gives
			// next_quarter(A,2).
			String functionName = this.chartType.getSelectedItem().toString().toLowerCase().replace(" ", "_");
			String functionArgument = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
			monthIndex = 1;
			shiftedMonthIndex = 12;
			equationString = parameters1[0].replaceAll("\\]", "," + functionArgument + ")").replaceAll("\\[", functionName + "(") + parameters1[1].replaceAll("\\]", "," + functionArgument + ")").replaceAll("\\[", functionName + "(");
		}
		
		descriptionString = "";
		// For Contract and Month types the label is the period key itself, except relative months
		// above 12: M3 (index 16) becomes d(MMM,3). Rolling Month always has index 1, so its label
		// is the key, e.g. Month 3.
		if (this.chartType.getSelectedItem().toString().contains("Contract")||this.chartType.getSelectedItem().toString().contains("Month")) {
			if (monthIndex>12){
				descriptionString = "d(MMM,"+ SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1) + ")";
			} else
			descriptionString = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
		} else {
			if (this.chartType.getSelectedItem().toString().contains("Curve")){
				// In spreadsheet mode the fragment starts with a space, a closing quote and &,
				// ending the literal that the chart name later opens with ="; period 1 gives " &
				// TEXT(EOMONTH(TODAY(),1),"MMM-yy").
				if (excelMode){
					descriptionString = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+"),\"MMM-yy\")";
				} else {
					descriptionString = "d(MMM-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			} else if (this.chartType.getSelectedItem().toString().contains("Quarter")){
				if (excelMode){
					// The period counts quarters, so it is multiplied by 3 to get months for
					// EOMONTH; period 2 uses EOMONTH(TODAY(),6) for both the quarter number and
					// the year.
					descriptionString = " Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*3+")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*3+"),\"yy\")";
				} else {
					descriptionString = "d(q-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			} else if (this.chartType.getSelectedItem().toString().contains("Half")){
				if (excelMode){
					descriptionString = " H\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*6+")))/6,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*6+"),\"yy\")";
				} else {
					descriptionString = "d(h-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			} else if (this.chartType.getSelectedItem().toString().contains("Year")){
				if (excelMode){
					// Years are turned into months the same way, so period 1 becomes
					// EOMONTH(TODAY(),12).
					descriptionString = " Cal-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*12+"),\"yy\")";
				} else {
					descriptionString = "d(yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			} else if (this.chartType.getSelectedItem().toString().contains("Summer")){
				if (excelMode){
					// Seasons have no date formula: the period number is appended and a closing
					// quote ends the literal, giving Summer1 followed by a quote for period 1.
					descriptionString = " Summer"+ SQLiteAPI.reverseTranslate(period1,Jalbevik.lang) +"\"";
				} else {
					descriptionString = "d(sum-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			} else if (this.chartType.getSelectedItem().toString().contains("Winter")){
				if (excelMode){
					descriptionString = " Winter"+ SQLiteAPI.reverseTranslate(period1,Jalbevik.lang) +"\"";
				} else {
					descriptionString = "d(win-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
				}
			}
			
			
		}
		productName1 = product1.getSelectedItem().toString();
		
		
		// Contract names carry a double-angle suffix built from the description and a y(...) term.
		// It is y(0) only for Balmo with monthIndex 1 and y(1) otherwise, so Balmo Dec on product
		// P gives P Dec<<Dec-y(0)>>.
		if (this.chartType.getSelectedItem().toString().contains("Contract")){
			if (this.chartType.getSelectedItem().toString().contains("Bal")&&monthIndex==1) {
				chartName = productName1 + " " +descriptionString + "<<"+descriptionString + "-y(0)>>";
			} else {
				chartName = productName1 + " " +descriptionString + "<<"+descriptionString + "-y(1)>>";
			}
			
			
			// The description reuses the label without the suffix.
			descriptionString = productName1 + " " +descriptionString;
			
		} else {
			if (this.chartType.getSelectedItem().toString().contains("Month")) {
				chartName = productName1+" "+descriptionString;
				descriptionString = productName1 + " " +descriptionString;
			} else if (excelMode){
				// Spreadsheet names open with =" and the description fragment closes the quote
				// itself: product P with Next Curve period 1 gives ="P " &
				// TEXT(EOMONTH(TODAY(),1),"MMM-yy").
				chartName = "=\""+productName1+descriptionString;
				descriptionString = "=\""+productName1+descriptionString;
			}  else {
				chartName = productName1+" "+descriptionString;
				descriptionString = productName1 + " " +descriptionString;
			}
			
					

		}
		
	
	} else {
		// Spread mode: leg 2 is subtracted from leg 1. For Balmo, leg 1 uses toShiftedMonthIndex
		// while leg 2 uses the unshifted toMonthIndex.
		if (this.chartType.getSelectedItem().toString().contains("Balmo")){
			String futuresCode1 = toFuturesCode(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang));
			String futuresCode2 = toFuturesCode(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang));
			// The offset code names the same period one year further out, e.g. Jun gives 2M; it
			// replaces leg 2's code inside the month condition below.
			String offsetFuturesCode2 = toOffsetFuturesCode(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang));
			monthIndex = toShiftedMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),0);
			shiftedMonthIndex = toShiftedMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),-1);
			monthIndex2 = toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),0);
			int shiftedMonthIndex2 = toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),-1);

			String monthIndexString, monthIndexString2;
			// Relative months become a runtime expression: M3 (index 17 from the shifted mapping)
			// gives mod(currentmonth+2,12)+1, while fixed months stay as their number.
			if (monthIndex>12){
				monthIndexString = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1))-1) + ",12)+1";
			} else {monthIndexString = String.valueOf(monthIndex);};
			if (monthIndex2>12){
				// Leg 2's bound is one month before its period: M3 gives mod(currentmonth+1,12)+1
				// and Jun gives 5, so the windows below stop at month 5 for a June leg 2.
				monthIndexString2 = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1))-2) + ",12)+1";
			} else {monthIndexString2 = String.valueOf(toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),0)-1);};
			
			
			// Starting text: with equal codes both legs use roll_contract_bal; otherwise leg 2
			// uses roll_contract.
			if (futuresCode1.equals(futuresCode2)){
				equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + "-" 
						+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(");	
			} else {
				equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + "-" 
						+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(");
			}
			
			
			// (index-1)%12+1 folds relative indices 13 to 24 back onto 1 to 12, e.g. 16 becomes 4,
			// so the two legs can be compared in calendar order.
			if (!futuresCode2.equals(futuresCode1)){
				System.out.println(monthIndex+","+monthIndex2+","+((monthIndex-1)%12+1)+","+((monthIndex2-1)%12+1));
				// When the folded months match, only a console line is printed and the equation
				// stays unconditional.
				if ((monthIndex-1)%12+1==(monthIndex2-1)%12+1){
					System.out.println("hoho");
				} else if ((monthIndex-1)%12+1<(monthIndex2-1)%12+1){
					// (monthIndex2-2)%12+1 is the month before leg 2's. When it equals leg 1's
					// month the window is a single month: Balmo Feb (3) against Apr gives if
					// (month=3) then ... else ... end, with the then part using leg 2's offset
					// code.
					if ((monthIndex2-2)%12+1==(monthIndex-1)%12+1){
						equationString = "if (month="+monthIndexString+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ equationString +" end";
					}else{

						// Otherwise the window runs from leg 1's month to the month before leg
						// 2's, e.g. Balmo Feb (3) against Jun gives month>=3 AND month<=5.
						equationString = "if (month>="+monthIndexString+" AND month<="+monthIndexString2+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ equationString +" end";
					}
				} else {
					// In Java, (monthIndex2-2)%12 is -1 when monthIndex2 is 1, so this holds only
					// when leg 2 starts in January (Jan, Q1, H1 or Y1), and the window then needs
					// no upper bound.
					if ((monthIndex2-2)%12+1==0){

						equationString = "if (month>="+monthIndexString+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ equationString +" end";
					}else{
						// Otherwise the window wraps past December: Balmo Sep (10) against Mar
						// gives month>=10 OR month<=2.
						equationString = "if (month>="+monthIndexString+" OR month<="+monthIndexString2+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ equationString +" end";
					}
				}
			} else if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
				// Same code on one product: leg 2 moves to its offset code with roll_contract, so
				// Balmo Jan against Jan subtracts a roll_contract term quoted with "2F".
				equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + "-" 
						+ parameters2[0].replaceAll("\\]", ",\"" + offsetFuturesCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + offsetFuturesCode2 + "\")").replaceAll("\\[", "roll_contract(");	
			} else if (futuresCode1.equals(futuresCode2)){
				// Same code on two products: both legs stay roll_contract_bal on that code.
				equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + "-" 
						+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract_bal(");	
			} else {
				equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract_bal(") + "-" 
						+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(");	
			}
			
		}	
		else if (this.chartType.getSelectedItem().toString().contains("Contract")){
			// Plain contract spread: both legs use toMonthIndex, so Mar is 3 for leg 1 as well.
			String futuresCode1 = toFuturesCode(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang));
			String futuresCode2 = toFuturesCode(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang));
			String offsetFuturesCode2 = toOffsetFuturesCode(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang));
			monthIndex = toMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),0);
			shiftedMonthIndex = toMonthIndex(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang),-1);
			monthIndex2 = toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),0);
			int shiftedMonthIndex2 = toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),-1);
			String monthIndexString, monthIndexString2;
			if (monthIndex>12){
				monthIndexString = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1))-1) + ",12)+1";
			} else {monthIndexString = String.valueOf(monthIndex);};
			if (monthIndex2>12){
				monthIndexString2 = "mod(currentmonth+" + (Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1))-2) + ",12)+1";
			} else {monthIndexString2 = String.valueOf(toMonthIndex(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang),0)-1);};
			// An untouched copy of the spread text; the conditional branches below put it in the
			// else part, while their then part uses leg 2's offset code.
			String originalEquationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + "-" 
					+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(");
			equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + "-" 
					+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(");
				
			
			// Equal codes skip the month condition; the block after this one rebuilds the text for
			// that case.
			if (futuresCode2.equals(futuresCode1)){

			} else {
				// Unlike the Balmo chain there is no separate equal-month case here, so equal
				// folded months fall to the else part. Mar against Jun gives if (month>=3 AND
				// month<=5) then ... "2M" ... else ... end.
				if ((monthIndex-1)%12+1<(monthIndex2-1)%12+1){
					if ((monthIndex2-2)%12+1==(monthIndex-1)%12+1){
						equationString = "if (month="+monthIndexString+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ originalEquationString +" end";
					}else{

						equationString = "if (month>="+monthIndexString+" AND month<="+monthIndexString2+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ originalEquationString +" end";
					}
				} else {
					if ((monthIndex2-2)%12+1==0){

						equationString = "if (month>="+monthIndexString+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ originalEquationString +" end";
					}else{
						equationString = "if (month>="+monthIndexString+" OR month<="+monthIndexString2+") then "+ equationString.replaceAll("\\\"" +futuresCode2+ "\\\"", "\\\"" +offsetFuturesCode2+ "\\\"") +" else "+ originalEquationString +" end";
					}
				}
			}
			
			// Equal codes rebuild the text outright. On one product leg 2 takes the offset code,
			// so Jan against Jan subtracts a "2F" term from an "F" term; on two products both legs
			// keep the same code.
			if (futuresCode2.equals(futuresCode1)){
				if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
					equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + "-" 
							+ parameters2[0].replaceAll("\\]", ",\"" + offsetFuturesCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + offsetFuturesCode2 + "\")").replaceAll("\\[", "roll_contract(");	
				} else {
					equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_contract(") + "-" 
							+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_contract(");	
				}

			}
			
		}
		else if (this.chartType.getSelectedItem().toString().contains("Month")){
			// Each leg strips its own Month prefix; no month condition is added and the indices
			// stay at 1 and 12.
			String futuresCode1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).replaceAll("Month\\ ", "");
			String futuresCode2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).replaceAll("Month\\ ", "");
			monthIndex = 1;
			shiftedMonthIndex = 12;
			equationString = parameters1[0].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_month(") + parameters1[1].replaceAll("\\]", ",\"" + futuresCode1 + "\")").replaceAll("\\[", "roll_month(") + "-" 
					+ parameters2[0].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_month(") + parameters2[1].replaceAll("\\]", ",\"" + futuresCode2 + "\")").replaceAll("\\[", "roll_month(");
		}
		else {
			// Each leg takes its function from its own chart type box and its own period, so Next
			// Quarter 1 against Next Year 1 gives next_quarter(A,1) minus next_year(B,1).
			String functionName1 = this.chartType.getSelectedItem().toString().toLowerCase().replace(" ", "_");
			String functionName2 = this.chartType2.getSelectedItem().toString().toLowerCase().replace(" ", "_");
			String functionArgument1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
			String functionArgument2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
			monthIndex = 1;
			shiftedMonthIndex = 12;
			equationString = parameters1[0].replaceAll("\\]", "," + functionArgument1 + ")").replaceAll("\\[", functionName1 + "(") + parameters1[1].replaceAll("\\]", ","+ functionArgument1 +")").replaceAll("\\[", functionName1 + "(") + "-" 
					+ parameters2[0].replaceAll("\\]", "," + functionArgument2 +")").replaceAll("\\[", functionName2 + "(") + parameters2[1].replaceAll("\\]", "," +functionArgument2+  ")").replaceAll("\\[", functionName2 + "(");
		}
		
		// Both labels start empty, so a leg whose chart family matches no branch below adds
		// nothing to the name.
		String descriptionString1, descriptionString2;
		descriptionString1 = "";
		descriptionString2 = "";
		// For Rolling Month monthIndex is fixed at 1 and monthIndex2 stays 0, so the final branch
		// applies and both labels are the keys, e.g. Month 1 and Month 3.
		if (this.chartType.getSelectedItem().toString().contains("Month")){
			
			if (monthIndex>12 && monthIndex2 >12){
				descriptionString1 = "d(MMM,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+")";
				descriptionString2 = "d(MMM,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+")";
			} else if (monthIndex>12 && monthIndex2 <=12){
				descriptionString1 = "d(MMM,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+")";
				descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
			} else if (monthIndex<=12 && monthIndex2 >12){
				descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
				descriptionString2 = "d(MMM,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+")";
			} else {
				descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
				descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
			}
		}
			else
			if (this.chartType.getSelectedItem().toString().contains("Contract")){
			// Relative months (index above 12) get a date fragment and fixed periods keep their
			// key; in spreadsheet mode M3 becomes " & TEXT(EOMONTH(TODAY(),3),"MMM"), otherwise
			// d(MMM,3).
			if (excelMode){
				if (monthIndex>12 && monthIndex2 >12){
					descriptionString1 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+"),\"MMM\")";
					descriptionString2 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+"),\"MMM\")";
				} else if (monthIndex>12 && monthIndex2 <=12){
					descriptionString1 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+"),\"MMM\")";
					descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
				} else if (monthIndex<=12 && monthIndex2 >12){
					descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
					descriptionString2 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+"),\"MMM\")";
				} else {
					descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
					descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
				}
			} else {
				if (monthIndex>12 && monthIndex2 >12){
					descriptionString1 = "d(MMM,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+")";
					descriptionString2 = "d(MMM,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+")";
				} else if (monthIndex>12 && monthIndex2 <=12){
					descriptionString1 = "d(MMM,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).substring(1)+")";
					descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
				} else if (monthIndex<=12 && monthIndex2 >12){
					descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
					descriptionString2 = "d(MMM,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang).substring(1)+")";
				} else {
					descriptionString1 = SQLiteAPI.reverseTranslate(period1,Jalbevik.lang);
					descriptionString2 = SQLiteAPI.reverseTranslate(period2,Jalbevik.lang);
				}
			}

			
		}
		else if (this.chartType.getSelectedItem().toString().contains("Curve")){
			// Leg 1 labels for the next_* families use the same formats as single-leg mode.
			if (excelMode){
				descriptionString1 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+"),\"MMM-yy\")";
			} else {
				descriptionString1 = "d(MMM-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		} else if (this.chartType.getSelectedItem().toString().contains("Quarter")){
			if (excelMode){
				descriptionString1 = " Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*3+")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*3+"),\"yy\")";
			} else {
				descriptionString1 = "d(q-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		} else if (this.chartType.getSelectedItem().toString().contains("Half")){
			if (excelMode){
				descriptionString1 = " H\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*6+")))/6,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*6+"),\"yy\")";
			} else {
				descriptionString1 = "d(h-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		} else if (this.chartType.getSelectedItem().toString().contains("Year")){
			if (excelMode){
				descriptionString1 = " Cal-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period1,Jalbevik.lang))*12+"),\"yy\")";
			} else {
				descriptionString1 = "d(yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		} else if (this.chartType.getSelectedItem().toString().contains("Summer")){
			if (excelMode){
				descriptionString1 = " Summer"+ SQLiteAPI.reverseTranslate(period1,Jalbevik.lang) +"\"";
			} else {
				descriptionString1 = "d(sum-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		} else if (this.chartType.getSelectedItem().toString().contains("Winter")){
			if (excelMode){
				descriptionString1 = " Winter"+ SQLiteAPI.reverseTranslate(period1,Jalbevik.lang) +"\"";
			} else {
				descriptionString1 = "d(win-yy,"+SQLiteAPI.reverseTranslate(period1,Jalbevik.lang)+")";
			}
		}
		// Leg 2 labels are built only outside the Contract and Month families and follow
		// chartType2, so a spread can pair a quarter label with a year label.
		if (!this.chartType.getSelectedItem().toString().contains("Contract")&&!this.chartType.getSelectedItem().toString().contains("Month")){
			if (this.chartType2.getSelectedItem().toString().contains("Curve")){
				if (excelMode){
					descriptionString2 = " \" & TEXT(EOMONTH(TODAY(),"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+"),\"MMM-yy\")";
				} else {
					descriptionString2 = "d(MMM-yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			} else if (this.chartType2.getSelectedItem().toString().contains("Quarter")){
				if (excelMode){
					descriptionString2 = " Q\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))*3+")))/3,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))*3+"),\"yy\")";
				} else {
					descriptionString2 = "d(q-yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			} else if (this.chartType2.getSelectedItem().toString().contains("Half")){
				if (excelMode){
					descriptionString2 = " H\" & CEILING((MONTH(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))*6+")))/6,1) & \"-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))*6+"),\"yy\")";
				} else {
					descriptionString2 = "d(h-yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			} else if (this.chartType2.getSelectedItem().toString().contains("Year")){
				if (excelMode){
					descriptionString2 = " Cal-\" & TEXT(EOMONTH(TODAY(),"+Integer.parseInt(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))*12+"),\"yy\")";
				} else {
					descriptionString2 = "d(yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			} else if (this.chartType2.getSelectedItem().toString().contains("Summer")){
				if (excelMode){
					descriptionString2 = " Summer"+ SQLiteAPI.reverseTranslate(period2,Jalbevik.lang) +"\"";
				} else {
					descriptionString2 = "d(sum-yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			} else if (this.chartType2.getSelectedItem().toString().contains("Winter")){
				if (excelMode){
					descriptionString2 = " Winter"+ SQLiteAPI.reverseTranslate(period2,Jalbevik.lang) +"\"";
				} else {
					descriptionString2 = "d(win-yy,"+SQLiteAPI.reverseTranslate(period2,Jalbevik.lang)+")";
				}
			}
		}
		
		
		productName1 = product1.getSelectedItem().toString();
		productName2 = product2.getSelectedItem().toString();
		System.out.println("MONTH=="+monthIndex);
		// Spreadsheet formulas are used for contract names only when excelMode is on and at least
		// one leg is a relative month; otherwise the plain forms with the <<...>> suffix apply,
		// even in spreadsheet mode.
		if (this.chartType.getSelectedItem().toString().contains("Contract")){
			if (excelMode&&(monthIndex>12||monthIndex2>12)){
				if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
					if (excelMode){
						chartName = "=\"" + productName1 + " " + descriptionString1 + " & \"/" + descriptionString2;
						descriptionString = "=\"" + productName1 + " " + descriptionString1 + " & \"/" + descriptionString2;
					} else {
						chartName = "=\"" + productName1 + " " + descriptionString1  + "/" + descriptionString2;
						descriptionString = "=\"" + productName1 + " " + descriptionString1  + "/" + descriptionString2;
					}
						
				} else {
					if (SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).equals(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))){
						chartName = "=\""+productName1 + "/" + productName2 + " " + descriptionString1;
						descriptionString = "=\""+productName1 + "/" + productName2 + " " + descriptionString1;
					} else {
						// Quoting depends on which label is a formula: after a formula, & "
						// reopens a literal before Vs, and a fixed leg 2 needs a closing quote. P
						// at M3 against Q at Jun gives ="P  " & TEXT(EOMONTH(TODAY(),3),"MMM") & "
						// Vs Q Jun".
						chartName = "=\""+productName1 + " " + descriptionString1 + (monthIndex>12 ? " & \" Vs " : " Vs ") +productName2 + " " + descriptionString2 + (monthIndex2>12 ? "" : "\"");
						descriptionString = "=\""+productName1 + " " + descriptionString1 + (monthIndex>12 ? " & \" Vs " : " Vs ") +productName2 + " " + descriptionString2 + (monthIndex2>12 ? "" : "\"");
					}
				}
			} else {
				if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
					// The same-product name shows both periods. y(0) appears only for Balmo with
					// monthIndex 1, which the shifted mapping gives for Dec, Q4, H2 and Y1, e.g. P
					// Dec/Mar<<Dec-y(0)/Mar>>.
					if (this.chartType.getSelectedItem().toString().contains("Bal")&&monthIndex==1) {
						chartName = productName1 + " " +descriptionString1 + "/" + descriptionString2 + "<<" +descriptionString1 + "-y(0)/"+ descriptionString2 + ">>";
					} else {
						chartName = productName1 + " " +descriptionString1 + "/" + descriptionString2 + "<<" +descriptionString1 + "-y(1)/"+ descriptionString2 + ">>";
					}
					
						
					descriptionString = productName1 + " " +descriptionString1 + "/" + descriptionString2;
				} else {
					// Different products on one period key share a single period label, e.g. P/Q
					// Mar; otherwise both legs are spelled out and joined by Vs.
					if (SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).equals(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))){
						if (this.chartType.getSelectedItem().toString().contains("Bal")&&monthIndex==1) {
							chartName = productName1 + "/" + productName2 +" " + descriptionString1 + "<<" +descriptionString1 + "-y(0)>>";
						} else {
							chartName = productName1+"/"+productName2+ " " + descriptionString1 + "<<" +descriptionString1 + "-y(1)>>";
						}
						
						descriptionString = productName1+"/"+productName2+ " " + descriptionString1;
					} else {
						if (this.chartType.getSelectedItem().toString().contains("Bal")&&monthIndex==1) {
							chartName = productName1 + " " +descriptionString1 + " Vs " +productName2 + " " + descriptionString2 + "<<" +descriptionString1 + "-y(0)/"+ descriptionString2 + ">>";
						} else {
							chartName = productName1 + " " +descriptionString1 + " Vs " +productName2 + " " + descriptionString2 + "<<" +descriptionString1 + "-y(1)/"+ descriptionString2 + ">>";
						}
						
						descriptionString = productName1 + " " +descriptionString1 + " Vs " +productName2 + " " + descriptionString2;
					}
					
				}
			}
	} else 	if (this.chartType.getSelectedItem().toString().contains("Month")){
		// Rolling Month names have no suffix and no spreadsheet form.
		if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
			chartName = productName1 + " " +descriptionString1 + "/" + descriptionString2;								
			descriptionString = productName1 + " " +descriptionString1 + "/" + descriptionString2;
		} else {
			if (SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).equals(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))){
				chartName = productName1+"/"+productName2+ " " + descriptionString1;
				descriptionString = productName1+"/"+productName2+ " " + descriptionString1;
			} else {
				chartName = productName1 + " " +descriptionString1 + " Vs " +productName2 + " " + descriptionString2;						
				descriptionString = productName1 + " " +descriptionString1 + " Vs " +productName2 + " " + descriptionString2;
			}
			
		}
	} else {
			// Spreadsheet names for the remaining families start with =" and rely on the label
			// fragments to close their own quote, so the separators are written as & "/ or & " Vs.
			if (product1.getSelectedItem().toString().equals(product2.getSelectedItem().toString())){
				if (excelMode){
					chartName = "=\""+productName1 + descriptionString1 + " & \"/" + descriptionString2;
					descriptionString = "=\""+productName1 + descriptionString1 + " & \"/" + descriptionString2;
				} else {
					chartName = productName1 + " " + descriptionString1 + "/" + descriptionString2;
					descriptionString = productName1 + " " + descriptionString1 + "/" + descriptionString2;
				}
					
			} else {
				if (SQLiteAPI.reverseTranslate(period1,Jalbevik.lang).equals(SQLiteAPI.reverseTranslate(period2,Jalbevik.lang))){
					if (excelMode){
						chartName = "=\""+productName1+"/"+productName2 + descriptionString1;
						descriptionString = "=\""+productName1+"/"+productName2+ descriptionString1;
					} else {
						chartName = productName1+"/"+productName2+ " " + descriptionString1;
						descriptionString = productName1+"/"+productName2+ " " + descriptionString1;
					}
					
					
				} else {
					if (excelMode){
						chartName = "=\""+productName1 + descriptionString1 + " & \" Vs " +productName2 + descriptionString2;
						descriptionString = "=\""+productName1 + descriptionString1 + " & \" Vs " +productName2 + descriptionString2;
					} else {
						chartName = productName1 + " " + descriptionString1 + " Vs " +productName2 + " " + descriptionString2;
						descriptionString = productName1 + " " + descriptionString1 + " Vs " +productName2 + " " + descriptionString2;
					}
					
				}
				
			}
		}
			

	
	
	}	
	
	
	
	// Every recognised type stores the equation. Download also sends the equation and description
	// to FrmDownload; the two chart types send the chart name too and update the seasonal
	// settings.
	if (outputType.equals("Equation")){
		equation = equationString;

	} else 
	if (outputType.equals("Download")){
		equation = equationString;
		FrmDownload.addEquation(-1, equationString, descriptionString);

	} else
	if (outputType.equals("SeriesChart")){
		equation = equationString;
		FrmSeriesChart.addEquation(-1, equationString,chartName,descriptionString,"");
		// For Month and next_* types the indices passed are 1 and 12; contract types pass the
		// period's month and the month before it, and Balmo passes the shifted pair.
		FrmSeriesChart.changeSeasonal(this.chartType.getSelectedItem().toString(),monthIndex,shiftedMonthIndex);
		
	} else if (outputType.equals("CreateChart")){
		equation = equationString;
		FrmCreateChart.addEquation(-1, equationString,chartName,descriptionString,"");
		FrmCreateChart.changeSeasonal(this.chartType.getSelectedItem().toString(),monthIndex,shiftedMonthIndex);
		
	}
}

/**
 * Returns the last stored equation, or an empty string if buildEquation has not stored one, so
 * callers never get null.
 */
public String getEquation() {
	if (equation==null)
		return "";
	else 
		return equation;
}

/**
 * Maps month names to the standard futures month letters, Jan F through Dec Z, and the two seasons
 * to S1 and W1; every other key, such as Q2, H1, Y1 or M3, is returned unchanged and ends up
 * quoted in the equation as is.
 */
private static String toFuturesCode(String month){
	String code = new String();
	if (month.equals("Jan")){
		code = "F";
	} else if (month.equals("Feb")){
		code = "G";
	} else if (month.equals("Mar")){
		code = "H";
	} else if (month.equals("Apr")){
		code = "J";
	} else if (month.equals("May")){
		code = "K";
	} else if (month.equals("Jun")){
		code = "M";
	} else if (month.equals("Jul")){
		code = "N";
	} else if (month.equals("Aug")){
		code = "Q";
	} else if (month.equals("Sep")){
		code = "U";
	} else if (month.equals("Oct")){
		code = "V";
	} else if (month.equals("Nov")){
		code = "X";
	} else if (month.equals("Dec")){
		code = "Z";
	}else if (month.equals("Summer")){
		code = "S1";
	}else if (month.equals("Winter")){
		code = "W1";
	} else {
		code = month;
	}
	return code;
}

/**
 * Gives the code for the same period one year further out: months gain a 2 prefix, quarters move
 * up by 4, halves by 2, and the year and seasons go from 1 to 2. Other keys are read as a letter
 * plus a number and moved 12 months on, so M3 gives M15; a key with no number there throws
 * NumberFormatException.
 */
private static String toOffsetFuturesCode(String month){
	String code = new String();
	if (month.equals("Jan")){
		code = "2F";
	} else if (month.equals("Feb")){
		code = "2G";
	} else if (month.equals("Mar")){
		code = "2H";
	} else if (month.equals("Apr")){
		code = "2J";
	} else if (month.equals("May")){
		code = "2K";
	} else if (month.equals("Jun")){
		code = "2M";
	} else if (month.equals("Jul")){
		code = "2N";
	} else if (month.equals("Aug")){
		code = "2Q";
	} else if (month.equals("Sep")){
		code = "2U";
	} else if (month.equals("Oct")){
		code = "2V";
	} else if (month.equals("Nov")){
		code = "2X";
	} else if (month.equals("Dec")){
		code = "2Z";
	} else if (month.equals("Q1")){
		code = "Q5";
	} else if (month.equals("Q2")){
		code = "Q6";
	} else if (month.equals("Q3")){
		code = "Q7";
	} else if (month.equals("Q4")){
		code = "Q8";
	} else if (month.equals("H1")){
		code = "H3";
	} else if (month.equals("H2")){
		code = "H4";
	} else if (month.equals("Y1")){
		code = "Y2";
	} else if (month.equals("Summer")){
		code = "S2";
	} else if (month.equals("Winter")){
		code = "W2";
	} else{
		code = "M"+(Integer.parseInt(month.substring(1))+12);
	}
	return code;
}


/**
 * Gives the first calendar month of a period as 1 to 12, moved by offset (0 or -1 in this class).
 * Relative keys Mn are flagged and returned in 13 to 24, so callers can tell them apart with a
 * greater-than-12 test.
 */
private static int toMonthIndex(String month, int offset){
	int result = new Integer(0);
	int temp;
	boolean oneLetterSymbol = false;
	if (month.equals("Jan")){
		temp = 1;
	} else if (month.equals("Feb")){
		temp = 2;
	} else if (month.equals("Mar")){
		temp = 3;
	} else if (month.equals("Apr")){
		temp = 4;
	} else if (month.equals("May")){
		temp = 5;
	} else if (month.equals("Jun")){
		temp = 6;
	} else if (month.equals("Jul")){
		temp = 7;
	} else if (month.equals("Aug")){
		temp = 8;
	} else if (month.equals("Sep")){
		temp = 9;
	} else if (month.equals("Oct")){
		temp = 10;
	} else if (month.equals("Nov")){
		temp = 11;
	} else if (month.equals("Dec")){
		temp = 12;
	} else if (month.equals("Q1")){
		temp = 1;
	} else if (month.equals("Q2")){
		temp = 4;
	} else if (month.equals("Q3")){
		temp = 7;
	} else if (month.equals("Q4")){
		temp = 10;
	} else if (month.equals("H1")){
		temp = 1;
	} else if (month.equals("H2")){
		temp = 7;
	} else if (month.equals("Y1")){
		temp = 1;
	} else if (month.equals("Summer")){
		temp = 4;
	} else if (month.equals("Winter")){
		temp = 10;
	} else{
		// Mn counts months ahead starting from 1, so M0 starts at 1 and M11 at 12 before the
		// offset; the substring skips the leading letter.
		temp = Integer.parseInt(month.substring(1))+1;
		oneLetterSymbol = true;
	}
	// Adding 12 keeps the value non-negative for offset -1: Jan with offset -1 gives 0, and the %
	// 12 also maps 12 to 0.
	result = (temp+offset+12)%12;
	// Relative keys are lifted by 12, with 0 mapped to 24 instead of 12, so M0 gives 13 and M11
	// gives 24.
	if (oneLetterSymbol){
		if (result==0){
			result = result + 24;
		} else {
			result = result + 12;
		}
	}
	
	// For fixed keys 0 means December: Dec with offset 0 and Jan with offset -1 both return 12.
	if (result==0)
		result = 12;
		return result;
}

/**
 * 
 * a special case for compensating balmo effect
 */

private static int toShiftedMonthIndex(String month, int offset){
	// Like toMonthIndex, but single months map one month later, and multi-month keys map to the
	// start month toMonthIndex gives the following period: Q1 to Q2's 4, H1 to H2's 7, Summer to
	// Winter's 10, Winter to 4, and Q4, H2 and Y1 to 1.
	int result = new Integer(0);
	int temp;
	boolean oneLetterSymbol = false;
	if (month.equals("Jan")){
		temp = 2;
	} else if (month.equals("Feb")){
		temp = 3;
	} else if (month.equals("Mar")){
		temp = 4;
	} else if (month.equals("Apr")){
		temp = 5;
	} else if (month.equals("May")){
		temp = 6;
	} else if (month.equals("Jun")){
		temp = 7;
	} else if (month.equals("Jul")){
		temp = 8;
	} else if (month.equals("Aug")){
		temp = 9;
	} else if (month.equals("Sep")){
		temp = 10;
	} else if (month.equals("Oct")){
		temp = 11;
	} else if (month.equals("Nov")){
		temp = 12;
	} else if (month.equals("Dec")){
		temp = 13;
	} else if (month.equals("Q1")){
		temp = 4;
	} else if (month.equals("Q2")){
		temp = 7;
	} else if (month.equals("Q3")){
		temp = 10;
	} else if (month.equals("Q4")){
		temp = 1;
	} else if (month.equals("H1")){
		temp = 7;
	} else if (month.equals("H2")){
		temp = 1;
	} else if (month.equals("Y1")){
		temp = 1;
	} else if (month.equals("Summer")){
		temp = 10;
	} else if (month.equals("Winter")){
		temp = 4;
	} else{
		// Relative keys start one month later than in toMonthIndex: M3 gives 5 here, which becomes
		// 17 for offset 0 and 16 for offset -1.
		temp = Integer.parseInt(month.substring(1))+2;
		oneLetterSymbol = true;
	}

	// Same wrapping and lifting as toMonthIndex, so Dec (13) with offset 0 gives 1 and with offset
	// -1 gives 12.
	result = (temp+offset+12)%12;
	if (oneLetterSymbol){
		if (result==0){
			result = result + 24;
		} else {
			result = result + 12;
		}
	}
	
	if (result==0)
		result = 12;

	return result;
}

/**
 * Fill a period selector with the choices that belong to the given chart type.
 */
void populatePeriodBox(JComboBox box, String type){
	// Clearing drops the old choices and the old selection. The first item added back becomes
	// selected, as JComboBox's default model does, unless a branch below picks another.
	box.removeAllItems();
	if (type.equals("Rolling Contract") || type.equals("Rolling Contract (w/Balmo)")){
		// Contract periods are translated keys followed by untranslated M0 to M11, 33 entries in
		// all; the keys must reverse-translate to exactly the names the static helpers test for.
		String[] contractPeriods = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec",
				"Q1","Q2","Q3","Q4","H1","H2","Y1","Summer","Winter"};
		for (String contractPeriod : contractPeriods){
			box.addItem(SQLiteAPI.getTranslate(contractPeriod,Jalbevik.lang));
		}
		for (int month = 0; month <= 11; month++){
			box.addItem("M" + month);
		}
	} else if (type.equals("Rolling Month")){
		// Thirteen entries, Month 0 to Month 12; index 1 preselects Month 1.
		for (int month = 0; month <= 12; month++){
			box.addItem(SQLiteAPI.getTranslate("Month " + month,Jalbevik.lang));
		}
		box.setSelectedIndex(1);
	} else if (type.equals("Next Curve")){
		// Offsets 0 to 12, used as a month offset by the spreadsheet label; index 1 preselects 1.
		for (int offset = 0; offset <= 12; offset++){
			box.addItem(String.valueOf(offset));
		}
		box.setSelectedIndex(1);
	} else if (type.equals("Next Quarter")){
		// Quarter offsets 1 to 6, with 1 preselected.
		for (int offset = 1; offset <= 6; offset++){
			box.addItem(String.valueOf(offset));
		}
		box.setSelectedIndex(0);
	} else {
		// Every other type, which among the listed chart types means Next Summer, Next Winter and
		// Next Year, gets only 1 and 2.
		box.addItem("1");
		box.addItem("2");
		box.setSelectedIndex(0);
	}
}

}
