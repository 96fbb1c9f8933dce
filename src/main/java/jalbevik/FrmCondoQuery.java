/*
 * Shows a modal, undecorated dialog of seven label/combo rows and turns the chosen chart type,
 * product, units and four periods into a condor equation. buildEquation fetches two templates for
 * the product and units and expands them once per leg through condorLegs. For rolling contracts it
 * works out, for each current month, how many years each leg must move out (legShifts) and folds
 * equal months into a nested if/else expression; rolling months get one plain expression.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swap condor query: builds the equation leg1 - leg2 - leg3 + leg4 of one product
 * from four periods, with inputs from the web service.
 */
public class FrmCondoQuery {

	JDialog dialog;
	JComboBox chartTypeCombo = new JComboBox();
	private ExtendedComboBox productCombo = new ExtendedComboBox();
	JComboBox firstMonthCombo = new JComboBox();
	JComboBox period2Combo = new JComboBox();
	JComboBox period3Combo = new JComboBox();
	JComboBox fourthMonthCombo = new JComboBox();
	private JComboBox unitsCombo = new JComboBox();
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * When true, the contract display name leaves off its <<...>> part.
	 */
	private boolean forDownload;
	private float scale = CommonMethods.getScale2(1650);
	int dragX, dragY;

	// contract month codes, January first
	private static final String[] MONTH_CODES = {"F","G","H","J","K","M","N","Q","U","V","X","Z"};
	/**
	 * English names that reverse-translated choices are compared with; index i pairs with
	 * MONTH_CODES[i], so Jan is F and Dec is Z.
	 */
	private static final String[] MONTH_NAMES = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

	public FrmCondoQuery(JDialog owner, Point pos, boolean forDownload) {

		this.forDownload = forDownload;
		dialog = new JDialog(owner);
		dialog.setModal(true);

		JPanel selectorPanel = new JPanel();
		JLabel chartTypeLabel = new JLabel(SQLiteAPI.getTranslate("Chart Type",Jalbevik.lang));
		JLabel productLabel = new JLabel(SQLiteAPI.getTranslate("Product",Jalbevik.lang));
		JLabel period1Label = new JLabel(SQLiteAPI.getTranslate("Period 1",Jalbevik.lang));
		JLabel period2Label = new JLabel(SQLiteAPI.getTranslate("Period 2",Jalbevik.lang));
		JLabel period3Label = new JLabel(SQLiteAPI.getTranslate("Period 3",Jalbevik.lang));
		JLabel period4Label = new JLabel(SQLiteAPI.getTranslate("Period 4",Jalbevik.lang));
		JLabel unitsLabel = new JLabel(SQLiteAPI.getTranslate("Units",Jalbevik.lang));
		JLabel[] labels = {chartTypeLabel, productLabel, period1Label, period2Label, period3Label, period4Label, unitsLabel};
		JComboBox[] combos = {chartTypeCombo, productCombo, firstMonthCombo, period2Combo, period3Combo, fourthMonthCombo, unitsCombo};

		JPanel buttonPanel = new JPanel();

		for (JLabel label : labels) {
			label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
			label.setForeground(CColor.colorFG);
		}

		selectorPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setForeground(CColor.colorFG);

		for (JComboBox combo : combos) {
			combo.setBackground(Color.WHITE);
		}
		productCombo.setMaximumRowCount(15);

		chartTypeCombo.addItem("Rolling Contract");
		chartTypeCombo.addItem("Rolling Month");
		unitsCombo.addItem(SQLiteAPI.getTranslate("USD/TON",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("USD/BBL",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("USC/GAL",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("USD/MMBTU",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("RMB/TON",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("RMB/BBL",Jalbevik.lang));
		unitsCombo.addItem(SQLiteAPI.getTranslate("USD/DAY",Jalbevik.lang));
		WebServiceOps.getOpChartProducts(productCombo);

		// Registered before the selection below, so selecting Rolling Contract fires this
		// listener.
		chartTypeCombo.addActionListener(new CondoQueryRefreshAction(this));
		chartTypeCombo.setSelectedItem("Rolling Contract");
		for (JComboBox combo : combos) {
			combo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14), scale));
		}

		JPanel borderPanel = new JPanel();
		borderPanel.setLayout(new BorderLayout());
		borderPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));

		JLabel closeLabel = new JLabel(" X ");
		JLabel titleLabel = new JLabel(SQLiteAPI.getTranslate("Swap Condor Query",Jalbevik.lang));
		closeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,16), scale));
		closeLabel.setForeground(CColor.colorFG);
		titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,16), scale));
		titleLabel.setForeground(CColor.colorFG);

		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BorderLayout());
		titlePanel.add(closeLabel,BorderLayout.EAST);
		titlePanel.add(titleLabel,BorderLayout.WEST);
		titlePanel.setBackground(CColor.colorBG2);

		closeLabel.addMouseListener(new CondoQueryCloseMouseHandler(this));

		dialog.setUndecorated(true);
		dialog.getContentPane().add(borderPanel,BorderLayout.NORTH);

		okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), scale));

		okButton.addActionListener(new CondoQueryOkAction(this));
		cancelButton.addActionListener(new CondoQueryCancelAction(this));

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		dialog.setTitle(SQLiteAPI.getTranslate("Swap Condor Query",Jalbevik.lang));

		// one row per label/combo pair
		selectorPanel.setLayout(null);
		selectorPanel.setPreferredSize(new Dimension((int)(450*scale), (int)(340*scale)));
		// With the null layout row r sits at y = 20+40r (scaled), so the seven rows end at 260+30
		// = 290, inside the 340-high panel.
		for (int row = 0; row <= labels.length-1; row++) {
			labels[row].setBounds((int)(20*scale), (int)((20+40*row)*scale), (int)(100*scale), (int)(30*scale));
			combos[row].setBounds((int)(120*scale), (int)((20+40*row)*scale), (int)(300*scale), (int)(30*scale));
			selectorPanel.add(labels[row]);
			selectorPanel.add(combos[row]);
		}

		borderPanel.add(titlePanel, BorderLayout.NORTH);
		borderPanel.add(selectorPanel, BorderLayout.CENTER);
		borderPanel.add(buttonPanel, BorderLayout.SOUTH);

		dialog.addMouseListener(new CondoQueryDragAdapter(this));
		dialog.addMouseMotionListener(new CondoQueryDragMotionAdapter(this));

		dialog.setLocationRelativeTo(owner);
		// Overrides the relative placement, so the dialog opens at pos.
		dialog.setLocation(pos.x,pos.y);
		dialog.pack();
		// The dialog is modal, so this call blocks until it closes.
		dialog.setVisible(true);
	}

	/**
	 * format the condor equation and hand it to the open chart or download form
	 */
	final void buildEquation() {

		// Key is the product name, @|+, then the English units with slashes as underscores, e.g.
		// USD/TON becomes USD_TON.
		String product = productCombo.getSelectedItem().toString()+"@|+"
				+SQLiteAPI.reverseTranslate(unitsCombo.getSelectedItem().toString(),Jalbevik.lang).replaceAll("\\/", "_");
		String[] config = WebServiceOps.getOpChartProdParameters(product);

		// Reverse-translated so periodCode and calendarMonth can match the English names.
		String[] periods = {
				SQLiteAPI.reverseTranslate(firstMonthCombo.getSelectedItem().toString(),Jalbevik.lang),
				SQLiteAPI.reverseTranslate(period2Combo.getSelectedItem().toString(),Jalbevik.lang),
				SQLiteAPI.reverseTranslate(period3Combo.getSelectedItem().toString(),Jalbevik.lang),
				SQLiteAPI.reverseTranslate(fourthMonthCombo.getSelectedItem().toString(),Jalbevik.lang)};

		String equation;
		int startMonth = 1;
		int previousMonth = 12;
		boolean contract = chartTypeCombo.getSelectedItem().toString().contains("Contract");

		if (contract) {
			startMonth = calendarMonth(periods[0]);
			if (startMonth == 0) {
				startMonth = 1;
			}
			// An M first leg gives 0, so the start falls back to January; previousMonth is the
			// month before the start: 3 gives (3+10)%12+1 = 2, 1 gives 12.
			previousMonth = (startMonth+10)%12+1;

			// roll_contract(code) gives the first contract of that month after the current month;
			// a leg has to be the first contract after the leg before it, so in some months a leg
			// needs the contract one or more years further out
			int[][] shiftsByMonth = new int[13][];
			for (int month = 1; month <= 12; month++) {
				shiftsByMonth[month] = legShifts(periods, month);
			}
			// the most common leg set is the plain else branch
			int[] defaultShifts = shiftsByMonth[12];
			int defaultCount = 0;
			// The strict > keeps the earliest month among ties, and month 1 always replaces the
			// starting value since its count is at least 1.
			for (int month = 1; month <= 12; month++) {
				int count = 0;
				for (int other = 1; other <= 12; other++) {
					if (Arrays.equals(shiftsByMonth[month], shiftsByMonth[other])) {
						count++;
					}
				}
				if (count > defaultCount) {
					defaultShifts = shiftsByMonth[month];
					defaultCount = count;
				}
			}

			StringBuilder conditional = new StringBuilder();
			int branches = 0;
			int month = 1;
			// Runs of consecutive months with equal shifts are grouped; each run unlike the
			// default becomes a branch, e.g. if (month>=3 AND month<=5) then LEGS else DEFAULT
			// end, with one end per branch.
			while (month <= 12) {
				int last = month;
				while (last < 12 && Arrays.equals(shiftsByMonth[last+1], shiftsByMonth[month])) {
					last++;
				}
				if (!Arrays.equals(shiftsByMonth[month], defaultShifts)) {
					if (month == last) {
						conditional.append("if (month="+month+") then ");
					} else {
						conditional.append("if (month>="+month+" AND month<="+last+") then ");
					}
					conditional.append(condorLegs(config, "roll_contract", "\"", periods, shiftsByMonth[month]));
					conditional.append(" else ");
					branches++;
				}
				month = last+1;
			}
			conditional.append(condorLegs(config, "roll_contract", "\"", periods, defaultShifts));
			for (int i = 1; i <= branches; i++) {
				conditional.append(" end");
			}
			equation = conditional.toString();
		} else {
			String[] monthPeriods = new String[periods.length];
			for (int i = 0; i <= periods.length-1; i++) {
				// Month 3 becomes the unquoted 3 with zero shifts, which periodCode returns
				// unchanged, giving roll_month(...,3).
				monthPeriods[i] = periods[i].replaceAll("Month\\ ", "");
			}
			equation = condorLegs(config, "roll_month", "", monthPeriods, new int[periods.length]);
		}

		String[] periodLabels = new String[periods.length];
		for (int i = 0; i <= periods.length-1; i++) {
			// In contract mode M3 is labelled d(MMM,3); month and quarter names stay as chosen.
			if (contract && isRelativePeriod(periods[i])) {
				periodLabels[i] = "d(MMM,"+periods[i].substring(1)+")";
			} else {
				periodLabels[i] = periods[i];
			}
		}
		String productName = productCombo.getSelectedItem().toString();
		String displayName2 = productName+" "+periodLabels[0]+"/"+periodLabels[1]+"/"+periodLabels[2]+"/"+periodLabels[3];
		String displayName = displayName2;
		// displayName2 stays plain; the chart forms also get a <<...>> variant with -y(1) on the
		// first leg.
		if (contract && !forDownload) {
			displayName = displayName2+"<<"+periodLabels[0]+"-y(1)/"+periodLabels[1]+"/"+periodLabels[2]+"/"+periodLabels[3]+">>";
		}

		// Any exception passes the equation on: download form, then series chart, then create
		// chart; chart forms also get the seasonal start and previous month (1 and 12 for rolling
		// month).
		try{
			FrmDownload.addEquation(-1, equation, displayName);
		} catch(Exception e){
			try{
				FrmSeriesChart.addEquation(-1, equation, displayName, displayName2,"");
				FrmSeriesChart.changeSeasonal(chartTypeCombo.getSelectedItem().toString(),startMonth,previousMonth);
			}catch (Exception e2){
				FrmCreateChart.addEquation(-1, equation, displayName, displayName2,"");
				FrmCreateChart.changeSeasonal(chartTypeCombo.getSelectedItem().toString(),startMonth,previousMonth);
			}
		}
	}

	/**
	 * leg1 - leg2 - leg3 + leg4
	 */
	private static String condorLegs(String[] config, String function, String quote, String[] periods, int[] shifts) {
		// The signs allow at most four periods, and shifts must match periods in length.
		String[] signs = {"", "-", "-", "+"};
		StringBuilder legs = new StringBuilder();
		for (int i = 0; i <= periods.length-1; i++) {
			String code = quote+periodCode(periods[i], shifts[i])+quote;
			legs.append(signs[i]);
			// Each leg appends config[0] then config[1] with [ turned into the function name and (
			// and ] into the code and ), e.g. [A] becomes roll_contract(A,"H").
			legs.append(config[0].replaceAll("\\]", ","+code+")").replaceAll("\\[", function+"("));
			legs.append(config[1].replaceAll("\\]", ","+code+")").replaceAll("\\[", function+"("));
		}
		return legs.toString();
	}

	/**
	 * years each leg must be moved past the contract that roll_contract gives in the given month
	 */
	private static int[] legShifts(String[] periods, int currentMonth) {
		int[] shifts = new int[periods.length];
		int previousYear = -1;
		int previousMonth = 0;
		for (int i = 0; i <= periods.length-1; i++) {
			int month = calendarMonth(periods[i]);
			// Such legs keep shift 0 and leave the previous leg's year and month as they were for
			// the next dated leg.
			if (month == 0) {
				// M0..M11 already count from the current month
				continue;
			}
			// A month after currentMonth rolls in year 0, any other month in year 1.
			int rollYear = (month > currentMonth) ? 0 : 1;
			int year;
			// A later leg stays in the previous leg's year only if its month is later, so a
			// repeated month moves one year on.
			if (previousYear == -1) {
				year = rollYear;
			} else if (month > previousMonth) {
				year = previousYear;
			} else {
				year = previousYear+1;
			}
			// Nov, Dec, Jan, Feb in December: all roll in year 1 but Jan and Feb need year 2,
			// giving {0,0,1,1}; in June the same legs give {0,0,0,0}.
			shifts[i] = year-rollYear;
			previousYear = year;
			previousMonth = month;
		}
		return shifts;
	}

	/**
	 * contract code of a period moved the given number of years out
	 */
	private static String periodCode(String period, int years) {
		for (int i = 0; i <= MONTH_NAMES.length-1; i++) {
			if (period.equals(MONTH_NAMES[i])) {
				if (years == 0) {
					return MONTH_CODES[i];
				}
				// A moved month gets the year count in front: Jan moved one year is 2F.
				return (years+1)+MONTH_CODES[i];
			}
		}
		if (period.matches("Q[1-4]")) {
			// Quarters move by 4 per year and M offsets by 12: Q2 moved one year is Q6, M3 is M15;
			// other text comes back unchanged.
			return "Q"+(Integer.parseInt(period.substring(1))+4*years);
		}
		if (isRelativePeriod(period)) {
			return "M"+(Integer.parseInt(period.substring(1))+12*years);
		}
		return period;
	}

	/**
	 * first calendar month of a month or quarter period; 0 for M periods and month offsets
	 */
	private static int calendarMonth(String period) {
		for (int i = 0; i <= MONTH_NAMES.length-1; i++) {
			if (period.equals(MONTH_NAMES[i])) {
				return i+1;
			}
		}
		// Quarter n starts in month (n-1)*3+1, so Q3 gives 7.
		if (period.matches("Q[1-4]")) {
			return (Integer.parseInt(period.substring(1))-1)*3+1;
		}
		return 0;
	}

	private static boolean isRelativePeriod(String period) {
		// Matches M0 to M11 but not Month 3, whose space fails the pattern.
		return period.matches("M\\d+");
	}

	/**
	 * fill a period box with the choices for the given chart type
	 */
	static void access$000(FrmCondoQuery query, JComboBox box, String chartType) {
		box.removeAllItems();
		// Rolling Contract gives 28 choices: 12 months, Q1 to Q4 and untranslated M0 to M11, with
		// Jan, added first, selected; other types give Month 0 to Month 12 with Month 1 selected.
		if (chartType.equals("Rolling Contract")) {
			for (String month : MONTH_NAMES) {
				box.addItem(SQLiteAPI.getTranslate(month,Jalbevik.lang));
			}
			for (int quarter = 1; quarter <= 4; quarter++) {
				box.addItem(SQLiteAPI.getTranslate("Q"+quarter,Jalbevik.lang));
			}
			for (int offset = 0; offset <= 11; offset++) {
				box.addItem("M"+offset);
			}
			return;
		}
		for (int offset = 0; offset <= 12; offset++) {
			box.addItem(SQLiteAPI.getTranslate("Month "+offset,Jalbevik.lang));
		}
		box.setSelectedIndex(1);
	}
}
