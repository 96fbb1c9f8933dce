/*
 * Shows a modal, undecorated month grid for picking a day and turns the click into a dd-MMM-yyyy
 * string. The constructor sets month and year from today or from a parsed initial value. It builds
 * a 7×7 grid of weekday labels and 42 day buttons plus a year/month navigation bar, then blocks in
 * setVisible until the dialog is disposed. The listener classes share the package-visible month,
 * year, result, dialog and combo-box fields, and they call updateCalendar after each change. A day
 * click stores the button text in result and closes the dialog, after which getSelectedDate
 * rebuilds the date.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

final class DatePickerDialog
{
	/**
	 * Zero-based month (Calendar.MONTH, where 0 is January) on display; navigation listeners write
	 * it directly, and NextMonthListener may push it past 11.
	 */
	int month = Calendar.getInstance().get(Calendar.MONTH);
	/**
	 * Today's month, year and day are captured once at construction and used only to paint today's
	 * cell red.
	 */
	private int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
	int year = Calendar.getInstance().get(Calendar.YEAR);
	private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	private float zoomFactor = CommonMethods.getScale();
	private int currentDay = Calendar.getInstance().get(Calendar.DATE);
	/**
	 * Month, year and day of the parsed initial value, used to paint the selected cell blue; they
	 * stay 0 when no date is given, and since no cell shows day 0, nothing is blue then.
	 */
	private int selectedMonth;
	private int selectedYear;
	int selectedDay;
	private String initialValue = "";
	private JLabel dateLabel = new JLabel("", 0);
	/**
	 * Text of the clicked day button, such as "12", or empty while nothing has been picked;
	 * getSelectedDate interprets it.
	 */
	String result = "";
	JDialog dialog;
	private JLabel[] weekdayLabels = new JLabel[7];
	/**
	 * Six weeks of seven cells: enough for a 31-day month starting on Saturday, whose last day
	 * lands at index 36.
	 */
	JButton[] dayButtons = new JButton[42];
	JComboBox yearBox = new JComboBox();
	JComboBox monthBox = new JComboBox();
	  
	public DatePickerDialog(JDialog paramJDialog, Point paramPoint, String paramString)
	{
	    CommonMethods.setLookFeel("Nimbus");
	    UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
	    UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
	    this.initialValue = paramString;
	    // Only a concrete date is parsed; an empty value, or one containing Today() or Latest(),
	    // leaves the dialog on the current month with no selection.
	    if ((!paramString.equals("")) && (paramString.indexOf("Today()") == -1) && (paramString.indexOf("Latest()") == -1))
	    {
	      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	      Calendar localCalendar = Calendar.getInstance();
	      try
	      {
	        // Expects text such as 05-Mar-2021, with month names in the default locale.
	        localCalendar.setTime(localSimpleDateFormat.parse(paramString));
	      }
	      catch (ParseException localParseException)
	      {
	    	// On a parse failure the calendar keeps the current time, so the fields below fall
	    	// back to today.
	    	localParseException.printStackTrace();
	      }
	      // Calendar field constants: 2 is MONTH, 1 is YEAR and 5 is DAY_OF_MONTH.
	      this.selectedMonth = localCalendar.get(2);
	      this.month = localCalendar.get(2);
	      this.selectedYear = localCalendar.get(1);
	      this.year = localCalendar.get(1);
	      this.selectedDay = localCalendar.get(5);
	    }
	    this.dialog = new JDialog(paramJDialog);
	    this.dialog.addWindowListener(new DatePickerWindowListener(this, paramString));
	    // Sunday comes first, matching Calendar.DAY_OF_WEEK where 1 is Sunday, which
	    // updateCalendar uses to place day 1.
	    String[] arrayOfString1 = { SQLiteAPI.getTranslate("Sun", Jalbevik.lang), SQLiteAPI.getTranslate("Mon", Jalbevik.lang), SQLiteAPI.getTranslate("Tue", Jalbevik.lang), SQLiteAPI.getTranslate("Wed", Jalbevik.lang), SQLiteAPI.getTranslate("Thu", Jalbevik.lang), SQLiteAPI.getTranslate("Fri", Jalbevik.lang), SQLiteAPI.getTranslate("Sat", Jalbevik.lang) };
	    String[] arrayOfString2 = { SQLiteAPI.getTranslate("JAN", Jalbevik.lang), SQLiteAPI.getTranslate("FEB", Jalbevik.lang), SQLiteAPI.getTranslate("MAR", Jalbevik.lang), SQLiteAPI.getTranslate("APR", Jalbevik.lang), SQLiteAPI.getTranslate("MAY", Jalbevik.lang), SQLiteAPI.getTranslate("JUN", Jalbevik.lang), SQLiteAPI.getTranslate("JUL", Jalbevik.lang), SQLiteAPI.getTranslate("AUG", Jalbevik.lang), SQLiteAPI.getTranslate("SEP", Jalbevik.lang), SQLiteAPI.getTranslate("OCT", Jalbevik.lang), SQLiteAPI.getTranslate("NOV", Jalbevik.lang), SQLiteAPI.getTranslate("DEC", Jalbevik.lang) };
	    // The first row takes the seven weekday labels and the remaining six rows take the day
	    // buttons, because they are added in that order.
	    JPanel localJPanel1;
	    (localJPanel1 = new JPanel(new GridLayout(7, 7))).setPreferredSize(new Dimension((int)(160.0F * this.zoomFactor), (int)(160.0F * this.zoomFactor)));
	    for (int i = 0; i < this.weekdayLabels.length; i++)
	    {
	      this.weekdayLabels[i] = new JLabel();
	      this.weekdayLabels[i].setText(arrayOfString1[i]);
	      this.weekdayLabels[i].setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.DARK_GRAY));
	      this.weekdayLabels[i].setHorizontalAlignment(0);
	      this.weekdayLabels[i].setBackground(Color.DARK_GRAY);
	      this.weekdayLabels[i].setForeground(CColor.colorBG5.darker().darker());
	      this.weekdayLabels[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	      localJPanel1.add(this.weekdayLabels[i]);
	    }
	    for (int j = 0; j < this.dayButtons.length; j++)
	    {
	      final int k = j;
	      this.dayButtons[j] = new JButton();
	      this.dayButtons[j].setFocusPainted(false);
	      this.dayButtons[j].setForeground(CColor.colorFG);
	      // Removes the Nimbus content margins for this button only.
	      final UIDefaults localUIDefaults = new UIDefaults();
	      localUIDefaults.put("Button.contentMargins",new Insets(0, 0, 0, 0));
	      this.dayButtons[j].putClientProperty("Nimbus.Overrides", localUIDefaults);
	      this.dayButtons[j].setBackground(Color.DARK_GRAY);
	      this.dayButtons[j].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	      // The listener keeps the button's fixed grid index; the day number it reads changes with
	      // every updateCalendar.
	      this.dayButtons[j].addActionListener(new DayClickListener(this, k));
	      localJPanel1.add(this.dayButtons[j]);
	    }
	    for (int j = 0; j < 12; j++) {
	      this.monthBox.addItem(arrayOfString2[j]);
	    }
	    // The listener is attached before the index is set, so setSelectedIndex already fires
	    // MonthChangeListener and a first updateCalendar.
	    this.monthBox.addActionListener(new MonthChangeListener(this));
	    this.monthBox.setSelectedIndex(this.month);
	    this.yearBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	    this.monthBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	    // Years run from 100 before the displayed year through 2099; for 2021 the list is 1921 to
	    // 2099, and index 100, selected just below, is 2021.
	    for (int j = this.year - 100; j <= 2099; j++) {
	      this.yearBox.addItem(Integer.valueOf(j));
	    }
	    this.yearBox.addActionListener(new YearChangeListener(this));
	    this.yearBox.setSelectedIndex(100);
	    JPanel localJPanel2 = new JPanel(new GridLayout(1, 4));
	    JButton localJButton1;
	    (localJButton1 = new JButton("<<")).setForeground(CColor.colorFG);
	    localJButton1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	    localJButton1.addActionListener(new PrevMonthListener(this));
	    localJPanel2.add(localJButton1);
	    localJPanel2.add(this.yearBox);
	    localJPanel2.add(this.monthBox);
	    JButton localJButton2;
	    (localJButton2 = new JButton(">>")).setForeground(CColor.colorFG);
	    localJButton2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.zoomFactor));
	    localJButton2.addActionListener(new NextMonthListener(this));
	    localJPanel2.add(localJButton2);
	    JPanel localJPanel3;
	    (localJPanel3 = new JPanel()).setLayout(new BorderLayout());
	    localJPanel3.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
	    localJPanel3.setBackground(CColor.colorBG2);
	    localJPanel1.setBackground(CColor.colorBG2);
	    localJPanel2.setBackground(CColor.colorBG2);
	    JLabel localJLabel1;
	    (localJLabel1 = new JLabel(" X ")).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 16), this.zoomFactor));
	    localJLabel1.setForeground(CColor.colorFG);
	    localJPanel3.add(localJLabel1, "East");
	    localJLabel1.addMouseListener(new CloseLabelListener2(this, paramString));
	    this.dialog.setUndecorated(true);
	    this.dialog.getContentPane().add(localJPanel3, "North");
	    localJPanel3.add(localJPanel1, "South");
	    localJPanel3.add(localJPanel2, "Center");
	    this.dialog.pack();
	    this.dialog.setLocationRelativeTo(paramJDialog);
	    // The explicit point overrides the centring done by setLocationRelativeTo.
	    this.dialog.setLocation(paramPoint.x, paramPoint.y);
	    updateCalendar();
	    this.dialog.toFront();
	    // A modal dialog blocks the constructor in setVisible until it is disposed, for example by
	    // a day click; callers read getSelectedDate after construction returns.
	    this.dialog.setModal(true);
	    this.dialog.setVisible(true);
	}
	
	
	/**
	 * Redraws the grid for month and year, then syncs the combo boxes to them; called after every
	 * navigation change.
	 */
	public final void updateCalendar()
	{
		int i = 0;
	    // Clears every cell first so numbers from the previous month do not stay in cells that are
	    // now disabled.
	    for (i = 0; i < this.dayButtons.length; i++) {
	      this.dayButtons[i].setText("");
	    }
	    // Calendar.set is lenient by default, so a month of 12 from NextMonthListener becomes
	    // January of the next year; the year and month read back below are the normalized ones.
	    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    Calendar localCalendar;
	    (localCalendar = Calendar.getInstance()).set(this.year, this.month, 1);
	    // Day of week of the 1st, from 1 for Sunday to 7 for Saturday, which is also the 1-based
	    // column of day 1; k is the month length.
	    int j = localCalendar.get(7);
	    int k = localCalendar.getActualMaximum(5);
	    // Disable the cells before the first and after the last day of the month
	    int m = 0;
	    // For a 31-day month starting on Wednesday (j = 4), cells 0 to 2 are disabled, day 1 lands
	    // in cell 3, day 31 in cell 33, and cells 34 to 41 are disabled.
	    for (i = 1; i <= j - 1; i++) {
	      this.dayButtons[(m++)].setEnabled(false);
	    }
	    i = k + j - 1;
	    for (int n = i; n <= 41; n++) {
	      this.dayButtons[n].setEnabled(false);
	    }
	    int n = j - 1;
	    for (int i1 = 1; i1 <= k; i1++)
	    {
	      this.dayButtons[n].setText(String.valueOf(i1));
	      this.dayButtons[n].setEnabled(true);
	      // Today's red takes precedence over the selected blue when both fall on the same day.
	      if ((i1 == this.currentDay) && (localCalendar.get(1) == this.currentYear) && (localCalendar.get(2) == this.currentMonth)) {
	        this.dayButtons[n].setForeground(Color.red);
	      } else if ((i1 == this.selectedDay) && (localCalendar.get(1) == this.selectedYear) && (localCalendar.get(2) == this.selectedMonth)) {
	        this.dayButtons[n].setForeground(Color.blue);
	      } else {
	        this.dayButtons[n].setForeground(CColor.colorFG);
	      }
	      n++;
	    }
	    this.dateLabel.setText(localSimpleDateFormat.format(localCalendar.getTime()));
	    // The % 12 keeps the index in range when month has run past 11; the year box takes the
	    // year from the normalized calendar.
	    this.monthBox.setSelectedIndex(this.month % 12);
	    this.yearBox.setSelectedItem(Integer.valueOf(localCalendar.get(1)));
	    this.dialog.setTitle(SQLiteAPI.getTranslate("Choose Date", Jalbevik.lang));
	}
	  
	/**
	 * Returns empty when nothing was picked, and the initial value unchanged for Today or Latest.
	 * Otherwise it returns the picked day in the displayed month and year; year 2021, month 2 and
	 * result "5" give 05-Mar-2021 in an English locale.
	 */
	public final String getSelectedDate()
	{
	    if (this.result.equals("")) {
	      return this.result;
	    }
	    if ((this.result.equals("Today")) || (this.result.equals("Latest"))) {
	      return this.initialValue;
	    }
	    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	    Calendar localCalendar;
	    (localCalendar = Calendar.getInstance()).set(this.year, this.month, Integer.parseInt(this.result));
	    return localSimpleDateFormat.format(localCalendar.getTime());
	}
}
