package jalbevik;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.annotations.CategoryTitleAnnotation;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYAnnotationEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ui.Layer;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.RectangleInsets;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * One chart of a dashboard: the CENTER of an OutsidePanel in an undecorated chart window.
 * It builds the chart for chartParams[0] ("Series", "Live", "List", "ShareExcel", "Histogram",
 * "Scattered"), holds its persisted state and its interaction state, and wires the listeners,
 * threads, renderers and popup-menu actions that act on it.
 *
 * The data Vector handed in (by Desktop.setChart/setLiveChart/setLiveTable/setDataTable, the
 * refresh threads and the restore of a saved dashboard) is, by position: [0] seriesData,
 * [1] annotationPositions, [2] seriesColors, [3] seriesWidths, [4] seriesLabels, [5] axisIndexes,
 * [6] analysisSpecs, [7] annotationLists, [8] renderGroups, [9] [excludedRows, alertItems],
 * [10] the rows of a ShareExcel table. Missing or null entries start empty.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class DashBoard extends JPanel {

	// ---- persisted state (Desktop.getDashboardString / saveDashboard) ----
	public List chartParams;
	// One list per series: [0] the code, [1] the name shown (empty: the code), [3] the date option
	// (empty: none).
	public ArrayList<ArrayList<String>> seriesData = new ArrayList();
	// Series and Live: [0], [1] the domain window, [2], [3] the legend place. Table views keep the
	// column widths here, by column.
	public ArrayList annotationPositions;
	// By group, then by series of the group (index 0 the series itself); a null entry takes a
	// palette colour.
	public ArrayList<ArrayList<Color>> seriesColors = new ArrayList();
	public ArrayList<ArrayList<Float>> seriesWidths = new ArrayList();
	// Line styles ("line", "dash", "dot") in the charts; a ShareExcel table keeps the number
	// format of each cell here instead.
	public ArrayList<ArrayList<String>> seriesLabels = new ArrayList();
	public ArrayList<ArrayList<String>> axisIndexes = new ArrayList();
	// By group, one "CODE,arg,..." spec per indicator; its position is the groupIndex of its
	// series.
	public ArrayList<ArrayList<String>> analysisSpecs = new ArrayList();
	// By subplot, 0 the main one. A deleted record becomes "Deleted", so the others keep their
	// index.
	public ArrayList<ArrayList<String>> annotationLists = new ArrayList();
	// Of a ShareExcel chart: the columns drawn as lines first, then those of the stacked bar,
	// clustered bar and stacked area groups.
	public List renderGroups;
	public List columnKeys;
	// ShareExcel only, from data[9]; empty for the other types.
	public ArrayList<Integer> excludedRows = new ArrayList();
	public ArrayList<Integer> alertItems = new ArrayList();

	// ---- identity ----
	public int dashBoardId;
	/** The chart's index inside its dashboard (the chartNo). */
	public int chartHeight;
	public String dashboardName;
	public String label;
	/** Start date (Series) or category title. */
	public String xLabel;
	/** End date (Series) or series title. */
	public String yLabel;
	public boolean shortDates;
	/** The end-of-month flag. */
	public boolean autoRange;
	/** lowerYear, higherYear, rangeYear of the seasonal view. */
	public int decimals;
	public int endDate2;
	public int averageMode;
	public int changeCount;
	public String chartMode = "chart";
	public String groupKey = "line";
	public boolean reloaded;
	public boolean needsUpdate;
	public String needsUpdateMinDate = "";
	public boolean autoScale = true;
	/** Earliest date loaded so far (RangeRefreshThread loads before it). */
	public Date endDate;
	/** Saved frame x, y, width, height before maximising. */
	public int index;
	public int dataStart;
	public int count;
	public int axisIndex3;

	// ---- chart objects ----
	public ChartPanel chartPanel;
	public JFreeChart chart;
	public CombinedDomainXYPlot combinedPlot;
	public XYPlot xyPlot;
	public XYPlot xyPlot2;
	public List plots = new ArrayList();
	public CategoryPlot categoryPlot;
	public ArrayList datasets = new ArrayList();
	public ArrayList renderers = new ArrayList();
	public ArrayList rangeAxes = new ArrayList();
	public List seriesList = new ArrayList();
	public List legendLabels = new ArrayList();
	public List palette = CColor.clrs;
	public ValueMarker highMarker;
	public ValueMarker lowMarker;
	public CategoryMarker categoryMarker;
	public ValueMarker[] domainMarkers = new ValueMarker[0];
	public ArrayList<ArrayList<ValueMarker>> rangeMarkers = new ArrayList();
	public XYTitleAnnotation legendAnnotation;
	public List annotations = new ArrayList();
	public XYTextAnnotation textAnnotation;
	public XYLineAnnotation lineAnnotation;
	public CategoryTitleAnnotation categoryAnnotation;
	public CategoryTitleAnnotation categoryLegendAnnotation;
	public Paint backgroundColor = Color.ORANGE;
	public HashMap<Integer, String> indicatorMap = new HashMap();

	// ---- table / list mode ----
	public TableSpreadSheet spreadSheet;
	public JList rowHeader;
	public JScrollPane listScroller;
	public ArrayList<ArrayList<String>> cellValues = new ArrayList();
	/** Latest values per series, value.get(0): the axis tags of RangeValueAxis. */
	public ArrayList value = new ArrayList();
	public ArrayList bgc = new ArrayList();
	public ArrayList fgc = new ArrayList();
	public ArrayList<ArrayList<String>> curveRows = new ArrayList();

	// ---- popup menu ----
	public JPopupMenu popupMenu = new JPopupMenu();
	public JMenu analysisMenu, statisticsMenu, trendLinesMenu, axisMenu, thicknessMenu, lineStyleMenu, fontSizeMenu,
			fontSizeMenu2, numberFormatMenu, chartTypeMenu, moveChartMenu, duplicateChartMenu;
	public JMenuItem viewDataItem, editDataItem, deleteItem, deleteItem2, colorItem, legendItem, averageLineItem, dailyItem,
			editItem, groupItem, ungroupItem, closeItem, clearColorsItem, copyChartItem, copyDataItem, moveUpItem,
			moveDownItem;
	public HashMap<JMenu, Integer> chartProperties = new HashMap();
	// Put back when the popup closes.
	public Object arrowIconDefault = UIManager.getLookAndFeelDefaults().get("Menu.arrowIcon");
	public String iconPath = CommonMethods.getCurr() + "/files/";
	public float scale = CommonMethods.getScale2(1650);
	public float fontScale = scale;
	public float baseScale = scale;
	public Timer refreshTimer;

	// ---- interaction state ----
	public boolean busy, pressed, autoScroll, changed, drawing, zooming, dirty, subplotLocked, hoveringItem, hoveringLegend,
			annotationSelected, draggingEnabled, draggingEnd, autoRange3, showAverage, showEma, showaverage;
	public int subplotIndex = -1, subplotIndex2 = 0, datasetIndex = -1, seriesIndex = -1, axisIndex, axisIndex2, axisIndex4 = -1,
			dotSize, bucketCount, annotationId, lastX, columnCount, lastWidth = -1, fontSizeIndex, pointCount, barIndex,
			lineIndex, crosshairMode, hoverRow = -1, selectedIndex, popupX, popupY, pageIndex, decimals2;
	public String areaType, activeTool = "", axisLabel = "", label2 = "";
	public double marginTop, marginBottom, marginLeft, marginRight, minValue, offsetX, offsetY, lineStartX, lineStartY,
			lineEndX, endY2;
	/** The y of the annotation pressed on (the x is minValue). */
	public double valueY;
	public Date date;
	public ArrayList<Boolean> bucketValues = new ArrayList();
	public ArrayList<Integer> legendIndexes = new ArrayList();
	public ArrayList<ArrayList<Integer>> bufferList = new ArrayList();
	// The wheel steps translateDomain has already applied; lineIndex minus this is the shift still
	// due.
	private int appliedLineIndex;
	private String tooltipColumn = "";
	private static final String[] STYLES = {"Line", "Dash", "Dot"};
	private static final String[] FORMATS = {"#", "#.0", "#.00", "#.000", "#,###", "#,###.00", "0.00%"};

	public DashBoard(List legend, List chartParams, Vector data, String dashboardName, int dashBoardId, int chartNo, boolean reloaded) {
		this.legendLabels = legend;
		this.chartParams = chartParams;
		this.dashboardName = dashboardName;
		this.dashBoardId = dashBoardId;
		this.chartHeight = chartNo;
		this.reloaded = reloaded;
		setLayout(new BorderLayout());
		setBackground(CColor.colorBG2);
		setFocusable(true);
		// The setting must hold 0, 1 or 2 as text; anything else throws here.
		crosshairMode = Integer.parseInt(setting("crosshair"));
		// The index is the indicator type of indicatorPanel: 0 BB, 1 MACD, 2 MAVG, 3 MSTD, 4 RSI,
		// 5 STO, 6 VMOVE, 7 PMOVE, 8 HIST.
		String[] codes = {"BB", "MACD", "MAVG", "MSTD", "RSI", "STO", "VMOVE", "PMOVE", "HIST"};
		for (int i = 0; i <= codes.length - 1; i++) {
			indicatorMap.put(i, codes[i]);
		}
		// chartParams: [0] the type, [1] the title; the other positions differ by type, as read
		// below.
		label = param(1, "");
		String type = param(0, "Series");
		// An unknown type builds nothing and the board stays empty.
		if (type.equals("Series")) {
			// Series: [2] start, [3] end (a year back to today by default), [4] seasonal view, [5]
			// to [7] the years of that view, [8] end of month.
			createAllSeries(data, param(2, "Today()-365"), param(3, "Today()"), label, Boolean.parseBoolean(param(4, "false")),
					Boolean.parseBoolean(param(8, "false")), intParam(5, 0), intParam(6, 0), intParam(7, 0), true, false);
		} else if (type.equals("Live")) {
			createLiveSeries(data, label, true);
		} else if (type.equals("List")) {
			// List: [2] the change count.
			changeCount = intParam(2, 0);
			createLiveTable(data, label, true);
		} else if (type.equals("ShareExcel")) {
			// ShareExcel: [2] "table" or chart, [3] the kind, [4] the change count.
			changeCount = intParam(4, 0);
			if (param(2, "chart").equals("table")) {
				createDataTable(data, label, "table", param(3, "line"), changeCount);
			} else {
				createDataChart(data, label, "chart", param(3, "line"));
			}
		} else if (type.equals("Histogram")) {
			// Histogram: [4] the bin size, which must parse as a number, [5] the code.
			createHistogram(data, param(2, "Today()-365"), param(3, "Today()"), param(5, ""), label, Double.parseDouble(param(4, "1")));
		} else if (type.equals("Scattered")) {
			createScattered(data, param(2, "Today()-365"), param(3, "Today()"), label);
		}
	}

	/** A setting of FrmSettings: files/crosshair (0 values, 1 none, 2 cursor), thickness (of new series), legend (0: comments). */
	private static String setting(String name) {
		return CommonMethods.readFile(CommonMethods.getCurr() + "/files/" + name);
	}

	// A missing or null entry gives def; any other is read through toString.
	private String param(int i, String def) {
		return chartParams.size() > i && chartParams.get(i) != null ? chartParams.get(i).toString() : def;
	}

	private int intParam(int i, int def) {
		try {
			// Text that is not a whole number gives def as well.
			return Integer.parseInt(param(i, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static ArrayList part(Vector data, int i) {
		// A new empty list for a missing or null entry, never one shared with data.
		return data != null && data.size() > i && data.get(i) != null ? (ArrayList) data.get(i) : new ArrayList();
	}

	/** Takes the lists of the data Vector (see the class comment); each list gets one entry per series. */
	private void unpack(Vector data) {
		if (data == null) {
			data = new Vector();
		}
		seriesData = part(data, 0);
		// the refresh threads hand the chart back without its positions: it keeps its own
		if (data.size() > 1 && data.get(1) != null) {
			annotationPositions = (ArrayList) data.get(1);
		}
		seriesColors = part(data, 2);
		seriesWidths = part(data, 3);
		seriesLabels = part(data, 4);
		axisIndexes = part(data, 5);
		analysisSpecs = part(data, 6);
		annotationLists = part(data, 7);
		renderGroups = data.size() > 8 && data.get(8) != null ? (List) data.get(8) : new ArrayList();
		// data[9] is the pair [excludedRows, alertItems] only for ShareExcel; the other types take
		// it as columnKeys, while ShareExcel keeps the columnKeys it had.
		ArrayList exclusions = param(0, "").equals("ShareExcel") ? part(data, 9) : new ArrayList();
		columnKeys = param(0, "").equals("ShareExcel") ? columnKeys : (List) (data.size() > 9 ? data.get(9) : null);
		excludedRows = exclusions.size() > 0 && exclusions.get(0) != null ? (ArrayList) exclusions.get(0) : new ArrayList();
		alertItems = exclusions.size() > 1 && exclusions.get(1) != null ? (ArrayList) exclusions.get(1) : new ArrayList();
		// Padded to one entry per series, so get(i) holds for every series; longer lists are kept
		// as they are.
		for (int i = seriesColors.size(); i <= seriesData.size() - 1; i++) {
			seriesColors.add(new ArrayList());
		}
		for (int i = seriesWidths.size(); i <= seriesData.size() - 1; i++) {
			seriesWidths.add(new ArrayList());
		}
		for (int i = seriesLabels.size(); i <= seriesData.size() - 1; i++) {
			seriesLabels.add(new ArrayList());
		}
		for (int i = analysisSpecs.size(); i <= seriesData.size() - 1; i++) {
			analysisSpecs.add(new ArrayList());
		}
		// [0] the axis of each series, [1] unused, [2..4] lower bound, upper bound and label of each axis
		for (int i = axisIndexes.size(); i <= 4; i++) {
			axisIndexes.add(new ArrayList());
		}
		// A series without an axis goes on axis 0.
		while (axisIndexes.get(0).size() < seriesData.size()) {
			axisIndexes.get(0).add("0");
		}
		// the notes of the main subplot; a table keeps its row groups [first, last, state] there instead
		if (annotationLists.size() == 0 && (param(0, "").equals("Series") || param(0, "").equals("Live"))) {
			annotationLists.add(new ArrayList());
		}
	}

	/** The rendering parts common to all chart views: background, fonts and the panel around the chart. */
	private ChartPanel newChartPanel(JFreeChart jfc) {
		chart = jfc;
		jfc.setBackgroundPaint(CColor.colorBG2);
		jfc.setBorderVisible(false);
		jfc.setPadding(new RectangleInsets(5 * scale, 5 * scale, 5 * scale, 5 * scale));
		// No properties, save, print or zoom items of its own; tooltips on.
		ChartPanel panel = new ChartPanel(jfc, false, false, false, false, true);
		// Any size from 10 by 10 up to 4000 by 3000 pixels is drawn at the panel's size instead of
		// being scaled.
		panel.setMinimumDrawWidth(10);
		panel.setMinimumDrawHeight(10);
		panel.setMaximumDrawWidth(4000);
		panel.setMaximumDrawHeight(3000);
		// A mouse drag does not zoom; domain zoom stays on for Zoom In and Zoom Out.
		panel.setMouseZoomable(false);
		panel.setDomainZoomable(true);
		panel.setRangeZoomable(false);
		// The board's own popupMenu is shown instead of the panel's.
		panel.setPopupMenu(null);
		panel.setBackground(CColor.colorBG2);
		return panel;
	}

	/** Puts the chart panel (or the table) in the board, dropping the listeners of the view it replaces. */
	private void showView(java.awt.Component view) {
		// The listeners of the view being replaced go first. Every view adds its own after this
		// call, so this must stay before them.
		for (java.awt.event.KeyListener k : getKeyListeners()) {
			removeKeyListener(k);
		}
		for (java.awt.event.ComponentListener c : getComponentListeners()) {
			removeComponentListener(c);
		}
		removeAll();
		add(view, BorderLayout.CENTER);
		validate();
		repaint();
	}

	private static void style(ValueAxis axis, float scale) {
		axis.setLabelPaint(CColor.colorFG);
		axis.setTickLabelPaint(CColor.colorFG);
		axis.setAxisLinePaint(CColor.colorFG);
		axis.setTickMarkPaint(CColor.colorFG);
		axis.setTickLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
		axis.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
	}

	private JMenuItem item(String text, java.awt.event.ActionListener action) {
		JMenuItem menuItem = new JMenuItem(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		decorate(menuItem);
		// A null action leaves the item without a listener; legendItem gets its own from the view
		// that shows it.
		if (action != null) {
			menuItem.addActionListener(action);
		}
		return menuItem;
	}

	/** An item whose text the listener reads back ("Series 2", "Range Axis 1"): not translated. */
	private JMenuItem numbered(String text, java.awt.event.ActionListener action) {
		JMenuItem menuItem = new JMenuItem(text);
		decorate(menuItem);
		menuItem.addActionListener(action);
		return menuItem;
	}

	private JMenu menu(String text) {
		JMenu m = new JMenu(SQLiteAPI.getTranslate(text, Jalbevik.lang));
		m.setOpaque(true);
		decorate(m);
		return m;
	}

	private void decorate(JMenuItem m) {
		m.setBackground(CColor.colorBG2);
		m.setForeground(CColor.colorFG);
		m.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
	}


	// =====================================================================================
	// Popup menus
	// =====================================================================================

	/** Creates every menu and item the listeners reach; each view then adds the ones it shows. */
	private void createMenuItems() {
		// A new popup on every call, so no item keeps listeners from an earlier build.
		popupMenu = new JPopupMenu();
		popupMenu.setBackground(CColor.colorBG2);
		analysisMenu = menu("Analysis");
		statisticsMenu = menu("Statistics");
		trendLinesMenu = menu("Trend Lines");
		axisMenu = menu("Axis");
		thicknessMenu = menu("Thickness");
		lineStyleMenu = menu("Line Style");
		fontSizeMenu = menu("Font Size");
		fontSizeMenu2 = menu("Font Size");
		numberFormatMenu = menu("Number Format");
		chartTypeMenu = menu("Chart Type");
		moveChartMenu = menu("Move to Dashboard");
		duplicateChartMenu = menu("Duplicate to Dashboard");
		viewDataItem = item("View Data", e -> viewData(false));
		editDataItem = item("Edit Data", e -> viewData(true));
		deleteItem = item("Delete", new RefreshAction2(this));
		deleteItem2 = item("Delete", e -> {
			DashBoard.deleteSelection(this);
			busy = false;
		});
		colorItem = item("Color", e -> chooseColor());
		legendItem = item("Legend", null);
		averageLineItem = item("Average Line", e -> toggleAverageLine());
		dailyItem = item("Date Label", new LabelDateAction(this));
		editItem = item("Edit", e -> EventQueue.invokeLater(new ChartDialogRunner(this)));
		groupItem = item("Group", new AddGroupingAction(this));
		ungroupItem = item("Ungroup", new RemoveGroupingAction(this));
		closeItem = item("Close", e -> closeChart());
		clearColorsItem = item("Clear Colors", e -> clearColors());
		copyChartItem = item("Copy", new ListToggleAction(this));
		copyDataItem = item("Copy Data", new BackgroundRunAction(this));
		moveUpItem = item("Move Up", e -> {
			DashBoard.moveSelectionUp(this);
			busy = false;
		});
		moveDownItem = item("Move Down", e -> {
			DashBoard.moveSelectionDown(this);
			busy = false;
		});
		for (int i = 0; i <= STYLES.length - 1; i++) {
			lineStyleMenu.add(numbered(STYLES[i], new NamedAction(this, STYLES[i])));
		}
		ButtonGroup offsets = new ButtonGroup();
		// Offsets -4 to 8 in steps of 2: seven items.
		for (int i = -4; i <= 8; i += 2) {
			JMenuItem offset = numbered(String.valueOf(i), new FontOffsetMenuAction(this, i));
			offsets.add(offset);
			fontSizeMenu2.add(offset);
		}
		ButtonGroup formats = new ButtonGroup();
		for (int i = 0; i <= FORMATS.length - 1; i++) {
			JMenuItem format = new JMenuItem(FORMATS[i]);
			decorate(format);
			format.addActionListener(new MenuLabelSelectAction(this, FORMATS[i]));
			formats.add(format);
			numberFormatMenu.add(format);
		}
		popupMenu.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
			// The test below is a substring test, so the type must be one of the three words; the
			// default "-" is in none of them.
			public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
				// ChartMouseHandler3 and the table's menu listeners fill the dashboard menus; the Live, Scattered and
				// Histogram charts' handlers (ChartMouseHandler2, ChartPopupListener) leave them to the board
				if ("Live Scattered Histogram".contains(param(0, "-"))) {
					fillDashboardMenus();
				}
			}

			public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
				UIManager.getLookAndFeelDefaults().put("Menu.arrowIcon", arrowIconDefault);
			}

			public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
				// Items clear busy themselves; a cancelled popup has no item to do it.
				busy = false;
			}
		});
	}

	/** One item per dashboard in the Move and Duplicate menus, as ChartMouseHandler3 makes them. */
	private void fillDashboardMenus() {
		// One entry per dashboard file. The menu text is the file name without folder and
		// extension, with %5C and %2F turned back into \ and /: "x/My%2FBoard.db" shows
		// "My/Board".
		String[] desks = Desktop.getAllDashboard().split("\\!\\|\\%", -1);
		moveChartMenu.removeAll();
		duplicateChartMenu.removeAll();
		for (int j = 0; j <= desks.length - 1; j++) {
			// The position in that list is the dashboard index showChartAt hands on.
			final int idx = j;
			String[] path = desks[j].split("\\/", -1);
			String name = path[path.length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/");
			JMenuItem move = new JMenuItem(name), duplicate = new JMenuItem(name);
			decorate(move);
			decorate(duplicate);
			move.addActionListener(ev -> {
				DashBoard.showChartAt(this, idx);
				// A move is a duplicate followed by closing this chart.
				Desktop.closeChart(dashBoardId, chartHeight);
				busy = false;
			});
			duplicate.addActionListener(ev -> {
				DashBoard.showChartAt(this, idx);
				busy = false;
			});
			moveChartMenu.add(move);
			duplicateChartMenu.add(duplicate);
		}
	}

	/** The menu of a Series or Live chart; ChartMouseHandler3 enables its parts and fills the sub-menus on each right click. */
	private void buildXYMenu(boolean series) {
		createMenuItems();
		// Added here, as createMenuItems leaves legendItem without a listener.
		legendItem.addActionListener(new LegendToggleAction(this));
		popupMenu.add(viewDataItem);
		popupMenu.add(editDataItem);
		popupMenu.addSeparator();
		if (series) {
			popupMenu.add(analysisMenu);
			final JMenu histogram = menu("Histogram");
			// its settings panel is made when the menu opens, as ChartMouseHandler3 makes those of the analysis menu
			histogram.addMenuListener(new javax.swing.event.MenuListener() {
				public void menuSelected(javax.swing.event.MenuEvent e) {
					populateMenu(histogram, 8);
				}

				public void menuDeselected(javax.swing.event.MenuEvent e) {
				}

				public void menuCanceled(javax.swing.event.MenuEvent e) {
				}
			});
			statisticsMenu.add(histogram);
			statisticsMenu.add(item("Scattered Chart", new ScatteredChartAction(this)));
			statisticsMenu.add(item("View Stats", e -> viewStats()));
			popupMenu.add(statisticsMenu);
		}
		// The order must match the kinds of startEnd (Line, HLine, VLine, Fib); the index of each
		// tool menu is kept in chartProperties.
		String[] tools = {"Line", "Line - Horizonal", "Line - Vertical", "Fibonacci"};
		for (int i = 0; i <= tools.length - 1; i++) {
			JMenu tool = new JMenu(tools[i]);
			tool.setOpaque(true);
			decorate(tool);
			chartProperties.put(tool, i);
			tool.addMouseListener(new MenuClickListener(this));
			// One item per range axis, from 0 to the highest index in axisIndexes[0].
			for (int a = 0; a <= getEnd(axisIndexes.get(0)); a++) {
				tool.add(numbered("Range Axis " + (a + 1), new MenuItemSelectListener(this)));
			}
			trendLinesMenu.add(tool);
		}
		popupMenu.add(trendLinesMenu);
		popupMenu.add(deleteItem);
		popupMenu.addSeparator();
		popupMenu.add(colorItem);
		popupMenu.add(axisMenu);
		// The number of axes: the highest axis index plus one.
		rebuildAxisMenu(getEnd(axisIndexes.get(0)) + 1);
		popupMenu.add(thicknessMenu);
		popupMenu.add(lineStyleMenu);
		popupMenu.add(fontSizeMenu);
		popupMenu.add(dailyItem);
		popupMenu.add(legendItem);
		popupMenu.add(averageLineItem);
		popupMenu.add(item("Apply Current Chart Settings", e -> applyChartSettings(series)));
		JMenu select = menu("Select Series");
		for (int i = 0; i <= seriesData.size() - 1; i++) {
			select.add(numbered("Series " + (i + 1), new SelectSeriesMenuListener(this)));
		}
		select.add(item("Deselect", new DeselectSeriesListener(this)));
		select.add(item("Clear Selection", new ClearListener(this)));
		select.add(item("Deselect Annotation", new SelectionResetAction(this)));
		popupMenu.add(select);
		popupMenu.add(item("Clear Notes and Lines", new ClearAction(this)));
		if (series) {
			popupMenu.add(item("Toggle Date Option", new DateRangeAction(this)));
		}
		popupMenu.addSeparator();
		JMenu view = menu("View");
		view.add(item("Zoom In", new ZoomInAction(this)));
		view.add(item("Zoom Out", new ZoomOutAction(this)));
		view.add(item("Reset Zoom", new ZoomResetListener(this)));
		view.add(new JMenuItem(new ResetBoundsAction(this, SQLiteAPI.getTranslate("Reset Bounds", Jalbevik.lang))));
		view.add(item("Reset View", new ResetAction(this)));
		view.add(item("Show Grid", new ShowGridAction(this)));
		view.add(item("Hide Grid", new HideGridAction(this)));
		// the wheel zooms while showAverage is on and slides all charts while showEma is on (Ctrl / Shift held);
		// EnableFlagAction, DisableFlagAction, EnableOtherFlagAction and DisableOtherFlagAction are twins of these four
		view.add(new JMenuItem(new EnableAverageAction(this, SQLiteAPI.getTranslate("Wheel Zooms", Jalbevik.lang))));
		view.add(new JMenuItem(new DisableAverageAction(this, SQLiteAPI.getTranslate("Wheel Scrolls", Jalbevik.lang))));
		view.add(new JMenuItem(new EnableEmaAction(this, SQLiteAPI.getTranslate("Wheel Moves All", Jalbevik.lang))));
		view.add(new JMenuItem(new DisableEmaAction(this, SQLiteAPI.getTranslate("Wheel Moves This", Jalbevik.lang))));
		JMenu crosshair = menu("Crosshair");
		// The index is crosshairMode: 0 values, 1 none, 2 cursor, as handleChartMove reads it.
		String[] modes = {"Values", "None", "Cursor"};
		for (int i = 0; i <= modes.length - 1; i++) {
			final int mode = i;
			crosshair.add(item(modes[i], e -> {
				crosshairMode = mode;
				busy = false;
			}));
		}
		view.add(crosshair);
		JMenu tooltip = menu("Tooltip");
		String[] columns = {"Series", "Date", "Value", "All"};
		for (int i = 0; i <= columns.length - 1; i++) {
			JMenuItem column = item(columns[i], new TooltipMenuAction(this));
			column.setToolTipText(SQLiteAPI.getTranslate(columns[i], Jalbevik.lang));
			tooltip.add(column);
		}
		view.add(tooltip);
		popupMenu.add(view);
		JMenu data = menu("Data");
		if (series) {
			data.add(item("Refresh", new RefreshAction3(this)));
			data.add(item("Reload", new ReloadAction(this)));
			data.add(item("Reload Data", new ReloadAction2(this)));
			data.add(item("Reload Chart", new ReloadChartAction2(this)));
			data.add(item("Clear Cache and Refresh", new ChartRefreshListener(this)));
		} else {
			data.add(item("Refresh", new RefreshAction3(this)));
			data.add(item("Reload Data", new RefreshAction4(this)));
			data.add(new JMenuItem(new ReloadChartAction(this, SQLiteAPI.getTranslate("Reload Chart", Jalbevik.lang))));
		}
		data.add(item("Update", new UpdateListener(this)));
		data.add(item("Redraw", new RedrawListener(this)));
		data.add(item("Refresh Dashboard", new RefreshAction(this)));
		data.add(item("Copy Data", new CopyDataAction(this)));
		popupMenu.add(data);
		addOutputItems(true);
	}

	/** Move/duplicate, edit, print, save, send and close: the end of every chart menu. */
	private void addOutputItems(boolean edit) {
		popupMenu.addSeparator();
		popupMenu.add(moveChartMenu);
		popupMenu.add(duplicateChartMenu);
		if (edit) {
			popupMenu.add(editItem);
		}
		popupMenu.add(item("Print", new PrintChartListener(this)));
		popupMenu.add(item("Save Image", new SaveImageAction(this)));
		popupMenu.add(item("Open File", new OpenFileAction(this)));
		popupMenu.add(item("Send to User", new SendChartToUserAction(this)));
		popupMenu.add(closeItem);
		popupMenu.add(item("Cancel", new ResetFlagListener(this)));
	}

	/** One radio item per range axis and a last "New Axis" item; the selected series moves to the axis clicked. */
	private void rebuildAxisMenu(int axes) {
		axisMenu.removeAll();
		// i runs up to axes itself: with 2 axes the items are Axis 1, Axis 2 and New Axis, which
		// moves the series to index 2.
		for (int i = 0; i <= axes; i++) {
			final int target = i;
			axisMenu.add(item(i == axes ? "New Axis" : "Axis " + (i + 1), e -> {
				moveToAxis(target);
				busy = false;
			}));
		}
	}

	/** Builds the popup of a category (ShareExcel) chart anew; ChartMouseHandler then enables its parts. */
	public void initializeCategoryPopupMenu() {
		// The menus are made once; later calls only refill the popup and chartTypeMenu.
		if (chartTypeMenu == null) {
			createMenuItems();
		}
		popupMenu.removeAll();
		chartTypeMenu.removeAll();
		// The position is the renderer group of moveToRenderGroup: 0 line, 1 stacked bar, 2
		// clustered bar, 3 stacked area.
		String[] kinds = {"Line", "Stacked Bar", "Clustered Bar", "Stacked Area"};
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i <= kinds.length - 1; i++) {
			final int kind = i;
			JMenuItem k = item(kinds[i], e -> {
				moveToRenderGroup(kind);
				busy = false;
			});
			group.add(k);
			chartTypeMenu.add(k);
		}
		rebuildAxisMenu(getNextAxisIndex());
		// legendItem outlives the rebuilds, so its old listener comes off before the new one goes
		// on; otherwise each rebuild would add one more.
		for (java.awt.event.ActionListener l : legendItem.getActionListeners()) {
			legendItem.removeActionListener(l);
		}
		legendItem.addActionListener(new LegendVisibilityAction(this));
		popupMenu.add(viewDataItem);
		popupMenu.add(editDataItem);
		popupMenu.addSeparator();
		popupMenu.add(chartTypeMenu);
		popupMenu.add(axisMenu);
		popupMenu.add(colorItem);
		popupMenu.add(thicknessMenu);
		popupMenu.add(lineStyleMenu);
		popupMenu.add(fontSizeMenu);
		popupMenu.add(trendLinesMenu);
		popupMenu.add(deleteItem);
		popupMenu.add(item("Clear Notes", new ClearAction(this)));
		popupMenu.add(legendItem);
		JMenu crosshair = menu("Crosshair");
		String[] modes = {"Values", "None", "Cursor"};
		for (int i = 0; i <= modes.length - 1; i++) {
			final int mode = i;
			crosshair.add(item(modes[i], e -> {
				crosshairMode = mode;
				busy = false;
			}));
		}
		popupMenu.add(crosshair);
		popupMenu.add(item("Show Grid", new ShowGridAction(this)));
		popupMenu.add(item("Hide Grid", new HideGridAction(this)));
		popupMenu.add(item("Table View", new ListToggleAction(this)));
		popupMenu.add(item("Reload", new ReloadChartAction2(this)));
		addOutputItems(true);
	}

	/** The menu of a table: the List table or a ShareExcel table. */
	private void buildTableMenu(boolean list) {
		createMenuItems();
		if (list) {
			popupMenu.add(groupItem);
			popupMenu.add(ungroupItem);
			popupMenu.add(moveUpItem);
			popupMenu.add(moveDownItem);
			popupMenu.add(deleteItem2);
			popupMenu.add(clearColorsItem);
			popupMenu.add(item("Reload Data", new ReloadListener(this)));
			popupMenu.add(item("Rebuild List", new ToggleListModeAction(this)));
		} else {
			// The same item as "Copy" in the List, relabelled for the ShareExcel table.
			copyChartItem.setText(SQLiteAPI.getTranslate("Chart View", Jalbevik.lang));
			popupMenu.add(groupItem);
			popupMenu.add(ungroupItem);
			popupMenu.add(clearColorsItem);
			popupMenu.add(item("Reload Data", new RefreshAction4(this)));
		}
		popupMenu.add(copyChartItem);
		if (!list) {
			// the whole ShareExcel table (CopyCatData); the List copies its selected rows with "Copy"
			popupMenu.add(copyDataItem);
		}
		popupMenu.add(fontSizeMenu2);
		popupMenu.add(numberFormatMenu);
		popupMenu.add(item("Print", new PrintAction(this)));
		popupMenu.addSeparator();
		popupMenu.add(moveChartMenu);
		popupMenu.add(duplicateChartMenu);
		popupMenu.add(editItem);
		popupMenu.add(closeItem);
	}

	// =====================================================================================
	// Series and Live: a CombinedDomainXYPlot, the main subplot first, one subplot per indicator
	// =====================================================================================

	private DateAxis newDateAxis() {
		DateAxis dateAxis = new DateAxis("");
		style(dateAxis, scale);
		// The date pattern goes through the translation table as well.
		dateAxis.setDateFormatOverride(new SimpleDateFormat(SQLiteAPI.getTranslate(shortDates ? "dd-MMM" : "dd-MMM-yyyy", Jalbevik.lang)));
		dateWindow(dateAxis);
		return dateAxis;
	}

	/**
	 * An empty date axis spans 1 ms and picks millisecond ticks; the data loaded by another thread
	 * would then be counted out in them. An hour (Live) or a day at least keeps the ticks few.
	 */
	private void dateWindow(DateAxis dateAxis) {
		dateAxis.setAutoRangeMinimumSize(chartParams.get(0).equals("Live") ? 60L * 60 * 1000 : 24L * 60 * 60 * 1000);
	}

	private Color colorOf(int group, int i) {
		ArrayList<Color> colors = seriesColors.get(group);
		// Grows the group's list with palette colours from group * 3 on, so a saved board keeps
		// them. With a palette of 10, group 2 starts at palette[6]; a null entry falls back to
		// palette[group % size].
		while (colors.size() <= i) {
			colors.add((Color) palette.get((group * 3 + colors.size()) % palette.size()));
		}
		return colors.get(i) == null ? (Color) palette.get(group % palette.size()) : colors.get(i);
	}

	/** The stroke of series i of a group, from seriesWidths and seriesLabels (line, dash or dot). */
	private BasicStroke strokeOf(int group, int i) {
		ArrayList<Float> widths = seriesWidths.get(group);
		ArrayList<String> styles = seriesLabels.get(group);
		while (widths.size() <= i) {
			// New entries take the thickness setting, which must parse as a number.
			widths.add(Float.parseFloat(setting("thickness")));
		}
		while (styles.size() <= i) {
			styles.add("line");
		}
		// Read through the raw list: an entry that is not a Number gives width 1.
		Object width = ((List) widths).get(i);
		return stroke(styles.get(i), width instanceof Number ? ((Number) width).floatValue() : 1.0f);
	}

	private static BasicStroke stroke(String style, float width) {
		// Case does not matter, and any style other than dash or dot draws solid. Dash: 5 on, 5
		// off; dot: 2 on, 2 off.
		if ("dash".equalsIgnoreCase(style)) {
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, new float[] {5.0f}, 0.0f);
		} else if ("dot".equalsIgnoreCase(style)) {
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, new float[] {2.0f}, 0.0f);
		}
		return new BasicStroke(width);
	}

	private XYDifferenceRenderer newRenderer(boolean shade) {
		// Transparent positive and negative paints: no area is filled between series unless set,
		// as for BB.
		XYDifferenceRenderer renderer = new XYDifferenceRenderer(new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), false);
		renderer.setShade(shade);
		renderer.setDefaultToolTipGenerator(new StandardXYToolTipGenerator());
		return renderer;
	}

	private RangeValueAxis newRangeAxis(int axis) {
		RangeValueAxis rangeAxis = new RangeValueAxis((List) value.get(0), axisIndexes.get(0), axis, 0);
		style(rangeAxis, scale);
		rangeAxis.setAutoRangeIncludesZero(false);
		// saved bounds and label of the axis: axisIndexes[2] lower, [3] upper, [4] label
		try {
			// Bounds are set only when both are stored. A stored value that does not parse leaves
			// the axis on auto range and skips the label, as the exception is dropped.
			if (axisIndexes.get(2).size() > axis && axisIndexes.get(3).size() > axis) {
				rangeAxis.setRange(Double.parseDouble(axisIndexes.get(2).get(axis)), Double.parseDouble(axisIndexes.get(3).get(axis)));
			}
			if (axisIndexes.get(4).size() > axis) {
				rangeAxis.setLabel(axisIndexes.get(4).get(axis));
			}
		} catch (Exception e) {
		}
		return rangeAxis;
	}

	private XYPlot newXYPlot() {
		XYPlot plot = new XYPlot();
		plot.setBackgroundPaint(CColor.colorBG2);
		plot.setDomainGridlinePaint(CColor.colorBG5);
		plot.setRangeGridlinePaint(CColor.colorBG5);
		plot.setOutlineVisible(false);
		plot.setDomainPannable(true);
		return plot;
	}

	/** The main subplot: one TimeSeriesCollection and renderer per series, mapped to its range axis. */
	private void buildMainPlot(List seriesSpecs) {
		seriesList = new ArrayList();
		legendLabels = new ArrayList();
		value = new ArrayList();
		bgc = new ArrayList();
		fgc = new ArrayList();
		// value, bgc and fgc each hold one list at [0] with an entry per series; the range axes
		// get these lists for their tags.
		value.add(new ArrayList());
		bgc.add(new ArrayList());
		fgc.add(new ArrayList());
		xyPlot2 = newXYPlot();
		// In a Series or Live chart xyPlot and xyPlot2 are the same main subplot.
		xyPlot = xyPlot2;
		int axes = getEnd(axisIndexes.get(0)) + 1;
		for (int a = 0; a <= axes - 1; a++) {
			xyPlot2.setRangeAxis(a, newRangeAxis(a));
			// Every axis goes on the right.
			xyPlot2.setRangeAxisLocation(a, AxisLocation.BOTTOM_OR_RIGHT);
		}
		for (int i = 0; i <= seriesSpecs.size() - 1; i++) {
			ArrayList<String> spec = (ArrayList<String>) seriesSpecs.get(i);
			String name = spec.size() > 1 && spec.get(1) != null && !spec.get(1).equals("") ? spec.get(1) : spec.get(0);
			TimeSeries series = new TimeSeries(name);
			// Series i is dataset i and group i of the main subplot; buildIndicators puts the
			// indicator datasets after them.
			series.setDsetGroup(i);
			series.setDsetIndex(i);
			series.setDsetGroupMain(true);
			series.setGroupIndex(-1);
			series.setTag(spec.get(0));
			seriesList.add(series);
			legendLabels.add(spec.get(0));
			((ArrayList) value.get(0)).add("");
			((ArrayList) bgc.get(0)).add(colorOf(i, 0));
			((ArrayList) fgc.get(0)).add(CommonMethods.getLumColor(colorOf(i, 0).getRed(), colorOf(i, 0).getGreen(), colorOf(i, 0).getBlue()));
			XYDifferenceRenderer renderer = newRenderer(false);
			renderer.setSeriesPaint(0, colorOf(i, 0));
			renderer.setSeriesStroke(0, strokeOf(i, 0));
			xyPlot2.setDataset(i, new TimeSeriesCollection(series));
			xyPlot2.setRenderer(i, renderer);
			// axisOf parses the stored text; a value that is not a number throws here.
			xyPlot2.mapDatasetToRangeAxis(i, axisOf(i));
		}
		// Set after the loop, once the lists hold every series.
		for (int a = 0; a <= axes - 1; a++) {
			((RangeValueAxis) xyPlot2.getRangeAxis(a)).setLabelBackgrounds((List) bgc.get(0));
			((RangeValueAxis) xyPlot2.getRangeAxis(a)).setLabelForegrounds((List) fgc.get(0));
		}
	}

	/**
	 * The indicator datasets of analysisSpecs ("CODE,arg,..."): MAVG and BB are datasets of the main
	 * subplot, the others a subplot each, with the series keys RefreshThread fills them by.
	 */
	private void buildIndicators() {
		// The first dataset index of the main subplot after the series.
		int next = seriesData.size();
		for (int group = 0; group <= seriesData.size() - 1; group++) {
			for (int k = 0; k <= analysisSpecs.get(group).size() - 1; k++) {
				// Keys from the spec: "MAVG,Simple,20" gives "MAVG(Simple,20)",
				// "MSTD,Exponential,20" gives "MSTD(E,20)", "MACD,Exponential,12,26,9" gives
				// "MACD(E,12,26)" and "SL9", "STO,Fast,Simple,14,3,3,0.8,0.2" gives
				// "F-STO-K(14,3)" and "F-STO-D(14,3)".
				String[] t = String.valueOf(analysisSpecs.get(group).get(k)).split("\\,", -1);
				String[] keys;
				if (t[0].equals("MAVG")) {
					keys = new String[] {"MAVG(" + String.join(",", java.util.Arrays.copyOfRange(t, 1, t.length)) + ")"};
				} else if (t[0].equals("BB")) {
					keys = new String[] {"BB-Mid", "BB-Upper", "BB-Lower"};
				} else if (t[0].equals("MSTD")) {
					keys = new String[] {"MSTD(" + t[1].substring(0, 1) + "," + t[2] + ")"};
				} else if (t[0].equals("VMOVE") || t[0].equals("PMOVE")) {
					keys = new String[] {t[0] + "(" + t[1] + ")"};
				} else if (t[0].equals("MACD")) {
					keys = new String[] {"MACD(" + t[1].substring(0, 1) + "," + t[2] + "," + t[3] + ")", "SL" + t[4], "Zero", "Hist"};
				} else if (t[0].equals("RSI")) {
					keys = new String[] {"RSI(" + t[1] + ")", "Upper Bound", "Lower Bound"};
				} else if (t[0].equals("STO")) {
					String p = t[1].equals("Fast") ? "F-STO-" : "S-STO-";
					keys = new String[] {p + "K(" + t[3] + "," + t[5] + ")", p + "D(" + t[3] + "," + t[5] + ")", "Upper Bound", "Lower Bound"};
				} else {
					// A spec of any other code makes no dataset.
					continue;
				}
				TimeSeriesCollection collection = new TimeSeriesCollection();
				for (int s = 0; s <= keys.length - 1; s++) {
					TimeSeries series = new TimeSeries(keys[s]);
					// k, the position of the spec in its group, is how refreshSubplot finds the
					// spec to delete.
					series.setGroupIndex(k);
					series.setDsetGroup(group);
					series.setDsetIndex(next);
					// s is the series' slot in its group's seriesWidths and seriesColors, where
					// applyZoom and chooseColor write.
					series.setThicknessIndex(s);
					series.setColorIndex(s);
					series.setTag(t[0]);
					collection.addSeries(series);
				}
				XYDifferenceRenderer renderer = newRenderer(t[0].equals("BB"));
				if (t[0].equals("BB")) {
					renderer.setRectIndex(1);
					Color c = colorOf(group, 0);
					// The band is filled with the series' own colour at alpha 40 of 255.
					renderer.setPositivePaint(new Color(c.getRed(), c.getGreen(), c.getBlue(), 40));
					renderer.setNegativePaint(new Color(c.getRed(), c.getGreen(), c.getBlue(), 40));
				}
				for (int s = 0; s <= keys.length - 1; s++) {
					// Group 0, first indicator (k 0), first line (s 0) takes palette[1].
					renderer.setSeriesPaint(s, (Color) palette.get((group + k + s + 1) % palette.size()));
					renderer.setSeriesStroke(s, new BasicStroke(1.0f));
				}
				// MAVG and BB go on the series' axis in the main subplot; every other indicator
				// gets a subplot with its own axis.
				if (t[0].equals("MAVG") || t[0].equals("BB")) {
					xyPlot2.setDataset(next, collection);
					xyPlot2.setRenderer(next, renderer);
					xyPlot2.mapDatasetToRangeAxis(next, axisOf(group));
					next++;
				} else {
					XYPlot sub = newXYPlot();
					NumberAxis axis = new NumberAxis("");
					style(axis, scale);
					axis.setAutoRangeIncludesZero(false);
					sub.setRangeAxis(axis);
					sub.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
					sub.setDataset(0, collection);
					sub.setRenderer(0, renderer);
					// Weight 1000 against 3000 for the main subplot: with one indicator subplot
					// the main one takes three quarters of the height.
					combinedPlot.add(sub, 1000);
					plots.add(sub);
					// Subplot n keeps its notes in annotationLists[n]; after the add, plots.size()
					// is that n.
					if (annotationLists.size() <= plots.size()) {
						annotationLists.add(new ArrayList());
					}
				}
			}
		}
	}

	/**
	 * Builds (or rebuilds, for Desktop.setChart on an existing window) a Series chart and starts
	 * loading its data: RefreshThread, or a SeasonalThread per series for the seasonal view.
	 */
	public void createAllSeries(Vector data, String startDate, String endDate, String title, boolean isShort, boolean endOfMonth,
			int lowerYear, int higherYear, int rangeYear, boolean first, boolean asReference) {
		unpack(data);
		// The arguments are kept under other field names (see the field comments); showChartAt,
		// applyChartSettings and the reloads read them back from there.
		xLabel = startDate;
		yLabel = endDate;
		label = title;
		shortDates = isShort;
		autoRange = endOfMonth;
		decimals = lowerYear;
		endDate2 = higherYear;
		averageMode = rangeYear;
		// The earliest date loaded so far is the start date; a date that does not parse gives now.
		this.endDate = parseDate(CommonMethods.decodeDate(startDate));
		// Before the chart: translateDomain, at the end of buildChart, reads positions [0] and
		// [1].
		keepPositions();
		buildXYMenu(true);
		buildChart(true);
		// isShort is the seasonal view.
		if (!isShort) {
			new RefreshThread(this, combinedPlot, seriesData, annotationPositions, analysisSpecs, seriesWidths, seriesLabels, seriesColors,
					axisIndexes, CommonMethods.decodeDate(xLabel), CommonMethods.decodeDate(yLabel), shortDates, autoRange, decimals,
					endDate2, averageMode, true, "").start();
		} else {
			new Thread(this::loadSeasonal).start();
		}
	}

	/** The seasonal view: each series is loaded, then split into its years by a SeasonalThread. */
	private void loadSeasonal() {
		// The axis of each group, for the seasonal series.
		List axisOfGroup = new ArrayList();
		for (int i = 0; i <= seriesData.size() - 1; i++) {
			axisOfGroup.add(Integer.valueOf(axisOf(i)));
		}
		int counter = 0;
		// One series at a time, each joined before the next, so counter holds the seasonal series
		// of all groups before this one.
		for (int i = 0; i <= seriesData.size() - 1; i++) {
			TimeSeries series = (TimeSeries) seriesList.get(i);
			SeriesThread fetch = new SeriesThread(series, seriesData.get(i), CommonMethods.decodeDate(xLabel),
					CommonMethods.decodeDate(yLabel), autoScale, true, "");
			fetch.start();
			try {
				fetch.join();
				// Its label flag is on when the series has a date option or the legend setting is
				// "0".
				SeasonalThread seasonal = new SeasonalThread((TimeSeriesCollection) xyPlot2.getDataset(i), chartPanel, combinedPlot, xyPlot2,
						(XYDifferenceRenderer) xyPlot2.getRenderer(i), seriesColors, seriesWidths, seriesLabels, axisOfGroup, legendIndexes, i,
						counter, i, series, autoRange, decimals, endDate2, averageMode, !seriesData.get(i).get(3).equals("") || "0".equals(setting("legend")),
						seriesData.get(i).get(1), false);
				seasonal.start();
				seasonal.join();
				// Adds the series the seasonal split left in dataset i.
				counter += ((TimeSeriesCollection) xyPlot2.getDataset(i)).getSeriesCount();
			} catch (InterruptedException e) {
				// An interrupt stops the whole load; the groups not reached stay empty.
				return;
			}
		}
		SwingUtilities.invokeLater(() -> repaintLegend(0));
	}

	/** Builds a Live chart: the series of the last day, kept up to date by RefreshLiveThread. */
	public void createLiveSeries(Vector data, String title, boolean isShort) {
		unpack(data);
		label = title;
		// A Live chart has no seasonal view.
		shortDates = false;
		keepPositions();
		buildXYMenu(false);
		buildChart(false);
		((DateAxis) combinedPlot.getDomainAxis()).setDateFormatOverride(new SimpleDateFormat("dd-MMM HH:mm"));
		// The window is requested in UTC, from 24 hours back to now; endDate holds its start.
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date now = new Date();
		this.endDate = new Date(now.getTime() - 24L * 60 * 60 * 1000);
		for (int i = 0; i <= seriesData.size() - 1; i++) {
			new SeriesThreadLive((TimeSeries) seriesList.get(i), seriesData.get(i), utc.format(this.endDate), utc.format(now), true,
					autoScale).start();
		}
	}

	/** The XY chart of a Series or Live board, with its listeners. */
	private void buildChart(boolean series) {
		// One date axis shared by all subplots.
		combinedPlot = new CombinedDomainXYPlot(newDateAxis());
		// The gap between subplots is where handleChartEvent finds a drag that resizes them.
		combinedPlot.setGap(10 * scale);
		combinedPlot.setBackgroundPaint(CColor.colorBG2);
		combinedPlot.setOrientation(PlotOrientation.VERTICAL);
		plots = new ArrayList();
		annotations = new ArrayList();
		// Main subplot first, weight 3000; buildIndicators adds the others at 1000 each.
		buildMainPlot(seriesData);
		combinedPlot.add(xyPlot2, 3000);
		if (series) {
			buildIndicators();
		}
		int subplots = combinedPlot.getSubplots().size();
		// Per-subplot state is sized once all subplots exist: a domain marker, one range marker
		// per series and a legend-visible flag each.
		domainMarkers = new ValueMarker[subplots];
		rangeMarkers = new ArrayList();
		bucketValues = new ArrayList();
		bufferList = new ArrayList();
		for (int i = 0; i <= subplots - 1; i++) {
			domainMarkers[i] = new ValueMarker(0d);
			rangeMarkers.add(new ArrayList());
			bucketValues.add(Boolean.TRUE);
			XYPlot sub = (XYPlot) combinedPlot.getSubplots().get(i);
			for (int j = 0; j <= sub.getSeriesCount() - 1; j++) {
				rangeMarkers.get(i).add(new ValueMarker(0d));
			}
			// From subplot 1 on, its hidden legend items (bufferList) and its legend annotation
			// (annotations) sit at n - 1; the main subplot's are legendIndexes and
			// legendAnnotation.
			if (i > 0) {
				bufferList.add(new ArrayList());
				annotations.add(null);
			}
		}
		// No chart legend: each subplot draws its own as an annotation in repaintLegend.
		chartPanel = newChartPanel(new JFreeChart("", null, combinedPlot, false));
		if (series) {
			chartPanel.addChartMouseListener(new ChartMouseHandler3(this));
		} else {
			// the lighter twin of ChartMouseHandler3: hover state and the popup, no indicator menus
			chartPanel.addChartMouseListener(new ChartMouseHandler2(this));
		}
		chartPanel.addMouseListener(new DashBoardMouseHandler(this));
		chartPanel.addMouseMotionListener(new DashBoardDragHandler(this));
		chartPanel.addMouseWheelListener(new DashBoardWheelHandler(this));
		showView(chartPanel);
		if (series) {
			addKeyListener(new DashBoardKeyHandler(this));
		} else {
			// a Live chart takes no typed notes: Escape resets its bounds
			addKeyListener(new EscapeResetListener(this));
		}
		addComponentListener(new ChartResizeListener2(this));
		// One-shot, after 5 seconds.
		refreshTimer = new Timer(5000, e -> {
			// the typing of a note ends after a pause
			autoScroll = false;
			changed = false;
			label2 = "";
			textAnnotation = null;
		});
		refreshTimer.setRepeats(false);
		// After bucketValues, which repaintLegend reads.
		for (int i = 0; i <= subplots - 1; i++) {
			drawAnnotations(i);
			repaintLegend(i);
		}
		// The saved date window, with any wheel steps due, is put back last.
		translateDomain();
	}

	/** The domain window [0], [1] (0, 0: none yet) and the legend place [2], [3] of an XY chart. */
	private void keepPositions() {
		if (annotationPositions == null) {
			annotationPositions = new ArrayList();
		}
		// 0 and 0 mean no window yet; translateDomain then keeps the one shown.
		while (annotationPositions.size() < 2) {
			annotationPositions.add(0d);
		}
	}

	/** The range axis of series i (axisIndexes[0], kept as text). */
	private int axisOf(int i) {
		return Integer.parseInt(String.valueOf(((List) axisIndexes.get(0)).get(i)));
	}

	private static Date parseDate(String text) {
		try {
			return CommonMethods.convertDate(text, "dd-MMM-yyyy");
		} catch (Exception e) {
			// Text that does not parse gives now.
			return new Date();
		}
	}

	/** The legend of subplot n, drawn inside it where it was left (annotationPositions[2], [3] for the main one). */
	public void repaintLegend(int n) {
		if (combinedPlot == null || n < 0 || n > combinedPlot.getSubplots().size() - 1) {
			return;
		}
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(n);
		LegendItemCollection all = plot.getLegendItems();
		LegendItemCollection shown = new LegendItemCollection();
		for (int i = 0; i <= all.getItemCount() - 1; i++) {
			// The main subplot hides the items in legendIndexes, subplot n those in bufferList[n -
			// 1]; a subplot without such an entry shows them all.
			if (n == 0 ? !legendIndexes.contains(i) : bufferList.size() < n || !bufferList.get(n - 1).contains(i)) {
				shown.add(all.get(i));
			}
		}
		LegendItemSource source = n == 0 ? new PrimaryLegendSource(this, shown) : new SecondaryLegendSource(this, shown);
		LegendTitle legend = new LegendTitle(source);
		legend.setItemFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), baseScale));
		legend.setBackgroundPaint(new Color(0, 0, 0, 0));
		legend.setItemPaint(CColor.colorFG);
		if (n == 0) {
			// x and y are parts of the plot, 0 to 1; a legend not yet dragged sits at 0.01, 0.99.
			double x = annotationPositions.size() > 3 ? ((Number) annotationPositions.get(2)).doubleValue() : 0.01;
			double y = annotationPositions.size() > 3 ? ((Number) annotationPositions.get(3)).doubleValue() : 0.99;
			if (legendAnnotation != null) {
				plot.removeAnnotation(legendAnnotation);
			}
			// a legend not yet dragged hangs from the plot's top, so that its rows stay inside the plot
			legendAnnotation = new XYTitleAnnotation(x, y, legend, annotationPositions.size() > 3 ? RectangleAnchor.BOTTOM_LEFT : RectangleAnchor.TOP_LEFT);
			legendAnnotation.setMaxWidth(0.95);
			// "Legend" is how handleChartEvent tells the legend from notes and lines.
			legendAnnotation.setURL("Legend");
			// The annotation is made even when hidden, so showing it again needs only the add.
			if (bucketValues.size() == 0 || bucketValues.get(0)) {
				plot.addAnnotation(legendAnnotation);
			}
		} else {
			XYTitleAnnotation old = (XYTitleAnnotation) annotations.get(n - 1);
			// A subplot legend keeps the place and anchor of the one it replaces.
			XYTitleAnnotation sub = new XYTitleAnnotation(old == null ? 0.01 : old.getX(), old == null ? 0.99 : old.getY(), legend,
					old == null ? RectangleAnchor.TOP_LEFT : old.getTitleAnchor());
			sub.setMaxWidth(0.95);
			sub.setURL("Legend");
			if (old != null) {
				plot.removeAnnotation(old);
			}
			annotations.set(n - 1, sub);
			if (bucketValues.size() <= n || bucketValues.get(n)) {
				plot.addAnnotation(sub);
			}
		}
	}

	/** Draws the notes and lines kept in annotationLists[subplot]: "Text,axis,x,y,text" and "Line|HLine|VLine|Fib,axis,x1,y1,x2,y2". */
	private void drawAnnotations(int subplot) {
		if (annotationLists.size() <= subplot) {
			return;
		}
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(subplot);
		for (int i = 0; i <= annotationLists.get(subplot).size() - 1; i++) {
			String[] r = String.valueOf(annotationLists.get(subplot).get(i)).split("\\,", -1);
			try {
				// A "Deleted" or short record throws on its fields and is skipped by the catch
				// below.
				int axis = Integer.parseInt(r[1]);
				// Attached to the renderer of the first dataset on that axis, so it is drawn
				// against that axis.
				AbstractXYItemRenderer renderer = (AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, axis));
				if (r[0].equals("Text")) {
					XYTextAnnotation text = createTextAnnotation(r[4], Double.parseDouble(r[2]), Double.parseDouble(r[3]));
					// The URL, unique through pointCount, is how handleChartEvent and
					// selectAnnotation find the note.
					text.setURL("Text-" + pointCount++);
					text.setPlotIndex(subplot);
					// groupIndex is the record's position, where edits write the note back.
					text.setGroupIndex(i);
					renderer.addAnnotation(text);
				} else {
					XYLineAnnotation line = newLine(Double.parseDouble(r[2]), Double.parseDouble(r[3]), Double.parseDouble(r[4]),
							Double.parseDouble(r[5]), r.length > 6 ? Float.parseFloat(r[6]) : 1.0f, r.length > 7 ? r[7] : "line", r[0]);
					line.setPlotIndex(subplot);
					line.setGroupIndex(i);
					renderer.addAnnotation(line);
					if (r[0].equals("Fib")) {
						fibLines(renderer, line);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private int rendererForAxis(XYPlot plot, int axis) {
		for (int i = 0; i <= plot.getDatasetCount() - 1; i++) {
			if (plot.getDataset(i) != null && plot.getRangeAxisIndex(plot.getRangeAxisForDataset(i)) == axis) {
				return i;
			}
		}
		// No dataset on the axis: renderer 0.
		return 0;
	}

	private XYLineAnnotation newLine(double x1, double y1, double x2, double y2, float width, String style, String type) {
		XYLineAnnotation line = new XYLineAnnotation(x1, y1, x2, y2, stroke(style, width), CColor.line);
		// The URL starts with the type ("Fib-7"); selectAnnotation reads the tool back from it.
		line.setURL(type + "-" + pointCount++);
		line.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 10), scale));
		return line;
	}

	/** The Fibonacci levels between the two ends of a line, as dotted lines with their ratio. */
	private void fibLines(AbstractXYItemRenderer renderer, XYLineAnnotation line) {
		double[] ratios = {0.236, 0.382, 0.5, 0.618, 0.786};
		for (double r : ratios) {
			// Measured from y2 toward y1: with y1 100 and y2 50, 0.618 lies at 80.9.
			double y = line.getY2() + (line.getY1() - line.getY2()) * r;
			XYLineAnnotation level = new XYLineAnnotation(line.getX1(), y, line.getX2(), y, stroke("dot", 1.0f), CColor.line);
			// The "Fib ..." tooltip is what fibLevel finds the levels by. They get no URL, so they
			// are never selected or written to annotationLists.
			level.setToolTipText("Fib " + r);
			renderer.addAnnotation(level);
			XYTextAnnotation text = new XYTextAnnotation(String.valueOf(r), line.getX2(), y);
			text.setPaint(CColor.line);
			text.setToolTipText("Fib " + r);
			text.setTextAnchor(TextAnchor.BOTTOM_RIGHT);
			renderer.addAnnotation(text);
		}
	}

	// =====================================================================================
	// List and ShareExcel tables
	// =====================================================================================

	/** Builds the List board: one row per curve (code, bid time, bid, ask, ask time), filled by LiveTableLoader. */
	public void createLiveTable(Vector data, String title, boolean isShort) {
		unpack(data);
		label = title;
		// curveRows is the same list as seriesData.
		curveRows = seriesData;
		buildTableMenu(true);
		// In the List, Edit changes the code of the selected curve instead of opening the chart
		// editor.
		for (java.awt.event.ActionListener l : editItem.getActionListeners()) {
			editItem.removeActionListener(l);
		}
		editItem.addActionListener(e -> {
			DashBoard.editSelection(this);
			busy = false;
		});
		switchtoList();
	}

	/** (Re)builds the table of a List board from seriesData and starts loading its quotes. */
	public void switchtoList() {
		// Called again after every change to the rows; the table, row header and loaders are made
		// anew each time.
		int rows = seriesData.size();
		spreadSheet = new TableSpreadSheet(rows, 5, 1, 0);
		String[] names = new String[rows];
		String[] headers = {"Curve", "Bid Time", "Bid", "Ask", "Ask Time"};
		// a list without rows has the one column the table model gives it
		for (int c = 0; c <= spreadSheet.getColumnCount() - 1; c++) {
			spreadSheet.getColumnModel().getColumn(c).setHeaderValue(SQLiteAPI.getTranslate(headers[c], Jalbevik.lang));
		}
		ChartTableModel model = (ChartTableModel) spreadSheet.getModel();
		for (int i = 0; i <= rows - 1; i++) {
			ArrayList<String> spec = seriesData.get(i);
			// The name shown is [1] unless it is empty; it goes into column 0.
			names[i] = spec.size() > 1 && !"".equals(spec.get(1)) ? spec.get(1) : spec.get(0);
			((ArrayList) model.rows.get(i)).set(0, new CellValue(i, 0, names[i], null));
			// Keeps a colour list per row.
			while (seriesColors.size() <= i) {
				seriesColors.add(new ArrayList());
			}
		}
		rowHeader = new JList(new LabelListModel(this, names));
		// RowSelectionModel, RowClickListener and RowDragListener serve the List table; their twins
		// RangeRowSelectionModel, RowClickListener2 and DragRowSelectListener serve the ShareExcel table
		rowHeader.setSelectionModel(new RowSelectionModel(this));
		rowHeader.addMouseListener(new RowClickListener(this));
		rowHeader.addMouseMotionListener(new RowDragListener(this));
		spreadSheet.addMouseListener(new DashboardMenuMouseListener(this));
		spreadSheet.addKeyListener(new KeyShortcutListener(this));
		listScroller = new GradientScrollPane(this, spreadSheet);
		finishTable(names);
		// the live tables are asked for as "curve,curve,....bid" and "....ask", like the "curve.bid" keys of the updates
		LiveTableLoader loader = new LiveTableLoader(this, new StringJoiner(","), ".", model);
		loader.start();
		new GroupColorRefresher(this, loader).start();
		new DateStatusChecker(this).start();
	}

	/** What both tables share: the row header with its groups, the header, the popups and the resize listener. */
	private void finishTable(String[] names) {
		RowHeaderRendererTss renderer = new RowHeaderRendererTss(spreadSheet);
		// The row groups come from annotationLists (see unpack).
		renderer.setgroup(annotationLists);
		rowHeader.setCellRenderer(renderer);
		rowHeader.setFixedCellWidth((int) (120 * scale));
		rowHeader.setBackground(CColor.colorBG2);
		rowHeader.setForeground(CColor.colorFG);
		spreadSheet.setBackground(CColor.colorBG2);
		spreadSheet.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this));
		spreadSheet.getTableHeader().addMouseListener(new HeaderClickListener(this, spreadSheet.getTableHeader()));
		spreadSheet.getTableHeader().addMouseListener(new HeaderPopupListener(this));
		listScroller.setRowHeaderView(rowHeader);
		listScroller.getRowHeader().addMouseListener(new RowHeaderPopupListener(this));
		listScroller.getViewport().addMouseListener(new TablePopupListener(this));
		listScroller.getViewport().setOpaque(false);
		listScroller.setOpaque(false);
		// chartPanel null marks the table view for makeTable, changeAxisNumberFormat and
		// printTable.
		chartPanel = null;
		showView(listScroller);
		addComponentListener(new ResizeListener(this));
		// The stored column widths are put back only when there are some.
		if (annotationPositions != null) {
			makeTable(null, true);
		}
	}

	/** Builds a ShareExcel board shown as a table; RefreshShareExcelThread fills it. */
	public void createDataTable(Vector data, String title, String chartType, String kind, int categories) {
		unpack(data);
		label = title;
		chartMode = "table";
		groupKey = kind;
		changeCount = categories;
		cellValues = new ArrayList();
		// data[10] holds the rows. The body has one row fewer than cellValues: 5 rows give 4,
		// numbered 1 to 4.
		ArrayList rows = part(data, 10);
		for (int i = 0; i <= rows.size() - 1; i++) {
			cellValues.add((ArrayList) rows.get(i));
		}
		// Without rows the table has one column.
		int columns = cellValues.size() > 0 ? cellValues.get(0).size() : 1;
		int body = Math.max(cellValues.size() - 1, 0);
		buildTableMenu(false);
		spreadSheet = new AutoResizeTable(this, body, columns, 0, 0, columns);
		String[] names = new String[body];
		for (int i = 0; i <= body - 1; i++) {
			names[i] = String.valueOf(i + 1);
		}
		rowHeader = new JList(new StringListModel(this, names));
		rowHeader.setSelectionModel(new RangeRowSelectionModel(this));
		rowHeader.addMouseListener(new RowClickListener2(this));
		rowHeader.addMouseMotionListener(new DragRowSelectListener(this));
		spreadSheet.addMouseListener(new SecondaryMenuMouseListener(this));
		spreadSheet.addKeyListener(new ShortcutKeyListener(this));
		listScroller = new GradientScrollPaneWithPolicy(this, spreadSheet, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		finishTable(names);
		// Filled from cellValues only when there are rows.
		if (cellValues.size() > 0) {
			new TableDataRefresher(this, (ChartTableModel) spreadSheet.getModel()).start();
		}
		// loaded once the board is in its window, whose header shows the time of the data
		SwingUtilities.invokeLater(() -> new ShareExcelSyncThread(this, "").start());
	}

	/** Builds a ShareExcel board shown as a category chart; RefreshShareExcelThread fills its datasets. */
	public void createDataChart(Vector data, String title, String chartType, String kind) {
		unpack(data);
		label = title;
		chartMode = "chart";
		groupKey = kind;
		// one plot, no subplots: ChartMouseHandler keeps subplot 0 selected
		subplotLocked = true;
		categoryPlot = new CategoryPlot();
		categoryPlot.setBackgroundPaint(CColor.colorBG2);
		categoryPlot.setRangeGridlinePaint(CColor.colorBG5);
		categoryPlot.setDomainGridlinePaint(CColor.colorBG5);
		categoryPlot.setOutlineVisible(false);
		EnhancedCategoryAxis categoryAxis = new EnhancedCategoryAxis(10);
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		categoryPlot.setDomainAxis(categoryAxis);
		// One legend-visible flag, for the single plot.
		bucketValues = new ArrayList();
		bucketValues.add(Boolean.TRUE);
		initializeCategoryPopupMenu();
		chartPanel = newChartPanel(new JFreeChart("", null, categoryPlot, false));
		chartPanel.addChartMouseListener(new ChartMouseHandler(this));
		chartPanel.addMouseListener(new ChartMouseListener2(this));
		chartPanel.addMouseMotionListener(new PlotDragListener(this));
		showView(chartPanel);
		addKeyListener(new ChartKeyListener(this));
		addComponentListener(new ChartResizeListener(this));
		// One-shot, after 5 seconds, as in buildChart; here it also lets go of the selected
		// category note.
		refreshTimer = new Timer(5000, e -> {
			autoScroll = false;
			changed = false;
			label2 = "";
			categoryLegendAnnotation = null;
		});
		refreshTimer.setRepeats(false);
		// Started from the event queue after this method returns, as in the table view.
		SwingUtilities.invokeLater(() -> new ShareExcelUploadThread(this, "").start());
	}

	/** Colours the category renderers from seriesColors and draws the plot in the board's colours. */
	public void initializeCategoryChartColors() {
		for (int k = 0; k <= categoryPlot.getDatasetCount() - 1; k++) {
			CategoryItemRenderer renderer = categoryPlot.getRenderer(k);
			CategoryDataset dataset = categoryPlot.getDataset(k);
			// A slot without renderer or dataset is skipped.
			if (renderer == null || dataset == null) {
				continue;
			}
			// Padded so colorOf finds the dataset's list.
			while (seriesColors.size() <= k) {
				seriesColors.add(new ArrayList());
			}
			for (int row = 0; row <= dataset.getRowCount() - 1; row++) {
				renderer.setSeriesPaint(row, colorOf(k, row));
			}
			renderer.setDefaultToolTipGenerator(new org.jfree.chart.labels.StandardCategoryToolTipGenerator());
		}
		categoryPlot.getDomainAxis().setTickLabelPaint(CColor.colorFG);
		categoryPlot.getDomainAxis().setAxisLinePaint(CColor.colorFG);
		categoryPlot.setBackgroundPaint(CColor.colorBG2);
	}

	/** The legend of a category chart, drawn inside the plot where it was left (annotationPositions[2], [3]). */
	public void repaintCatLegend() {
		LegendItemCollection all = categoryPlot.getLegendItems();
		LegendItemCollection shown = new LegendItemCollection();
		for (int i = 0; i <= all.getItemCount() - 1; i++) {
			if (!legendIndexes.contains(i)) {
				shown.add(all.get(i));
			}
		}
		LegendTitle legend = new LegendTitle(new CopiedLegendSource(this, shown));
		legend.setItemFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), baseScale));
		legend.setBackgroundPaint(new Color(0, 0, 0, 0));
		legend.setItemPaint(CColor.colorFG);
		// Defaults 0.01, 0.85, with the bottom-left corner as anchor.
		double x = annotationPositions != null && annotationPositions.size() > 3 ? ((Number) annotationPositions.get(2)).doubleValue() : 0.01;
		double y = annotationPositions != null && annotationPositions.size() > 3 ? ((Number) annotationPositions.get(3)).doubleValue() : 0.85;
		if (categoryAnnotation != null) {
			categoryPlot.removeAnnotation(categoryAnnotation);
		}
		categoryAnnotation = new CategoryTitleAnnotation(x, y, legend, RectangleAnchor.BOTTOM_LEFT);
		categoryAnnotation.setMaxWidth(0.95);
		if (bucketValues.size() == 0 || bucketValues.get(0)) {
			categoryPlot.addAnnotation(categoryAnnotation);
		}
		// the notes typed on the chart: annotationLists[0] "Text,0,x,y,text"
		if (annotationLists.size() > 0 && categoryLegendAnnotation == null) {
			// Reached only while no category note is selected; then every note comes off and is
			// drawn again from the records.
			for (Object o : new ArrayList(categoryPlot.getAnnotations())) {
				// Notes are TextTitle, the legend a LegendTitle: this takes the notes and keeps
				// the legend.
				if (o instanceof CategoryTitleAnnotation && ((CategoryTitleAnnotation) o).getTitle() instanceof TextTitle) {
					categoryPlot.removeAnnotation((CategoryTitleAnnotation) o);
				}
			}
			for (int i = 0; i <= annotationLists.get(0).size() - 1; i++) {
				String[] r = String.valueOf(annotationLists.get(0).get(i)).split("\\,", -1);
				// "Deleted" and short records are skipped.
				if (r[0].equals("Text") && r.length > 4) {
					TextTitle text = new TextTitle(r[4], CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 10), scale));
					text.setPaint(CColor.line);
					// The ID is the record index that dragAnnotation and deleteSelectedAnnotation
					// write back to.
					text.setID(String.valueOf(i));
					categoryPlot.addAnnotation(new CategoryTitleAnnotation(Double.parseDouble(r[2]), Double.parseDouble(r[3]), text,
							RectangleAnchor.BOTTOM_LEFT));
				}
			}
		}
	}

	// =====================================================================================
	// Histogram and Scattered
	// =====================================================================================

	/** The series of the chart Histogram/Scattered are made of: from data[0] if given, else the code in chartParams. */
	private ArrayList<String> specOf(Vector data, String code) {
		ArrayList specs = part(data, 0);
		// The first spec with this code; an empty code takes the first spec; otherwise a new spec
		// of the code alone.
		for (int i = 0; i <= specs.size() - 1; i++) {
			if (((ArrayList) specs.get(i)).get(0).equals(code)) {
				return (ArrayList<String>) specs.get(i);
			}
		}
		if (specs.size() > 0 && code.equals("")) {
			return (ArrayList<String>) specs.get(0);
		}
		// [0] and [1] the code, [2] and [3] empty, as importSeries makes one.
		ArrayList<String> spec = new ArrayList();
		spec.add(code);
		spec.add(code);
		spec.add("");
		spec.add("");
		return spec;
	}

	/** Builds a Histogram of one series between two dates, in bins of binSize. */
	public void createHistogram(Vector data, String inputMin, String inputMax, String inputType, String title, double binSize) {
		// One series only; of the data Vector just its spec is used.
		seriesData = new ArrayList();
		seriesData.add(specOf(data, inputType));
		seriesColors = new ArrayList();
		seriesColors.add(new ArrayList());
		annotationPositions = new ArrayList();
		label = title;
		xLabel = inputMin;
		yLabel = inputMax;
		categoryPlot = new CategoryPlot();
		categoryPlot.setBackgroundPaint(CColor.colorBG2);
		categoryPlot.setOutlineVisible(false);
		EnhancedCategoryAxis categoryAxis = new EnhancedCategoryAxis(10);
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		categoryAxis.setTickLabelPaint(CColor.colorFG);
		categoryPlot.setDomainAxis(categoryAxis);
		NumberAxis countAxis = new NumberAxis(SQLiteAPI.getTranslate("Count", Jalbevik.lang));
		style(countAxis, scale);
		categoryPlot.setRangeAxis(countAxis);
		// -1: no column selected.
		categoryPlot.setRenderer(newBarRenderer(-1));
		createMenuItems();
		JMenu columns = menu("Select Column");
		popupMenu.add(item("Copy", new HistogramActionListener(this)));
		popupMenu.add(columns);
		popupMenu.add(item("Clear Selection", new ClearColumnAction(this)));
		addOutputItems(false);
		// an empty title: the copy (HistogramActionListener, Ctrl+C) puts the window's title there for the picture
		chartPanel = newChartPanel(new JFreeChart("", null, categoryPlot, false));
		chartPanel.addMouseListener(new ChartPopupListener(this));
		showView(chartPanel);
		addKeyListener(new HistogramKeyListener(this));
		addComponentListener(new ChartResizeListener(this));
		final TimeSeries series = new TimeSeries(seriesData.get(0).get(0));
		seriesList = new ArrayList();
		seriesList.add(series);
		// Loaded off the event queue; the dataset and the column items are set back on it.
		new Thread(() -> {
			SeriesThread fetch = new SeriesThread(series, seriesData.get(0), CommonMethods.decodeDate(inputMin), CommonMethods.decodeDate(inputMax),
					autoScale, true, "");
			fetch.start();
			try {
				fetch.join();
			} catch (InterruptedException e) {
				return;
			}
			final DefaultCategoryDataset bins = bin(series, binSize);
			SwingUtilities.invokeLater(() -> {
				categoryPlot.setDataset(bins);
				for (int c = 0; c <= bins.getColumnCount() - 1; c++) {
					// One item per bin, known only after loading.
					columns.add(numbered("Column " + (c + 1), new SelectColumnAction(this)));
				}
			});
		}).start();
	}

	private HighlightBarRenderer newBarRenderer(int selected) {
		HighlightBarRenderer renderer = new HighlightBarRenderer(this, selected, hoverRow);
		renderer.setShadowVisible(false);
		renderer.setBarPainter(new StandardBarPainter());
		renderer.setItemMargin(0);
		return renderer;
	}

	/** Counts the values of a series in bins of a given width. */
	private static DefaultCategoryDataset bin(TimeSeries series, double binSize) {
		DefaultCategoryDataset bins = new DefaultCategoryDataset();
		// No values, or a bin size of 0 or less, gives an empty dataset.
		if (series.getItemCount() == 0 || binSize <= 0) {
			return bins;
		}
		double min = series.getMinY();
		// floor((max - min) / size) + 1 bins, so max has a bin: min 10, max 25, size 5 gives 4
		// bins, 10-15 to 25-30, and 25 falls in the last.
		int[] counts = new int[(int) Math.floor((series.getMaxY() - min) / binSize) + 1];
		for (int i = 0; i <= series.getItemCount() - 1; i++) {
			Number v = series.getValue(i);
			if (v != null) {
				counts[(int) Math.floor((v.doubleValue() - min) / binSize)]++;
			}
		}
		DecimalFormat df = new DecimalFormat("#.##");
		for (int b = 0; b <= counts.length - 1; b++) {
			// Bin labels show up to two decimals.
			bins.addValue(counts[b], series.getKey(), df.format(min + b * binSize) + "-" + df.format(min + (b + 1) * binSize));
		}
		return bins;
	}

	/** Builds a Scattered chart: the values of two series on the same dates, one against the other. */
	public void createScattered(Vector data, String categoryTitle, String seriesTitle, String title) {
		unpack(data);
		label = title;
		xLabel = categoryTitle;
		yLabel = seriesTitle;
		annotationPositions = new ArrayList();
		// Only the first two series are used.
		while (seriesData.size() > 2) {
			seriesData.remove(seriesData.size() - 1);
		}
		XYSeriesCollection points = new XYSeriesCollection();
		xyPlot = newXYPlot();
		xyPlot2 = xyPlot;
		// The axes are titled with the codes.
		NumberAxis xAxis = new NumberAxis(seriesData.size() > 0 ? seriesData.get(0).get(0) : "");
		NumberAxis yAxis = new NumberAxis(seriesData.size() > 1 ? seriesData.get(1).get(0) : "");
		style(xAxis, scale);
		style(yAxis, scale);
		xAxis.setAutoRangeIncludesZero(false);
		yAxis.setAutoRangeIncludesZero(false);
		xyPlot.setDomainAxis(xAxis);
		xyPlot.setRangeAxis(yAxis);
		xyPlot.setDataset(points);
		HighlightShapeRenderer renderer = new HighlightShapeRenderer(this, true, false);
		renderer.setSeriesPaint(0, seriesColors.size() > 0 ? colorOf(0, 0) : Color.ORANGE);
		xyPlot.setRenderer(renderer);
		createMenuItems();
		JMenu select = menu("Select Point");
		popupMenu.add(select);
		popupMenu.add(item("Clear Selection", new ClearSeriesAction(this)));
		popupMenu.add(item("Show Grid", new ShowGridAction(this)));
		popupMenu.add(item("Hide Grid", new HideGridAction(this)));
		addOutputItems(false);
		chartPanel = newChartPanel(new JFreeChart("", null, xyPlot, false));
		chartPanel.addChartMouseListener(new ChartMouseHandler2(this));
		chartPanel.addMouseListener(new DashBoardMouseListener(this));
		chartPanel.addMouseMotionListener(new PlotMouseMotionListener(this));
		showView(chartPanel);
		addKeyListener(new DashBoardKeyReleaseHandler(this));
		repaintScatterLegend();
		// With fewer than two series the chart stays empty.
		if (seriesData.size() < 2) {
			return;
		}
		final TimeSeries first = new TimeSeries(seriesData.get(0).get(0));
		final TimeSeries second = new TimeSeries(seriesData.get(1).get(0));
		seriesList = new ArrayList();
		seriesList.add(first);
		seriesList.add(second);
		new Thread(() -> {
			SeriesThread a = new SeriesThread(first, seriesData.get(0), CommonMethods.decodeDate(xLabel), CommonMethods.decodeDate(yLabel),
					autoScale, true, "");
			SeriesThread b = new SeriesThread(second, seriesData.get(1), CommonMethods.decodeDate(xLabel), CommonMethods.decodeDate(yLabel),
					autoScale, true, "");
			a.start();
			// Both load at once; pairs are made only after both are done.
			b.start();
			try {
				a.join();
				b.join();
			} catch (InterruptedException e) {
				return;
			}
			// Kept in date order (no sorting) and with repeated x values.
			final XYSeries pairs = new XYSeries(first.getKey() + " / " + second.getKey(), false, true);
			for (int i = 0; i <= first.getItemCount() - 1; i++) {
				// Only dates present in both series make a point.
				TimeSeriesDataItem other = second.getDataItem(first.getTimePeriod(i));
				if (other != null && other.getValue() != null && first.getValue(i) != null) {
					pairs.add(first.getValue(i), other.getValue());
				}
			}
			SwingUtilities.invokeLater(() -> {
				points.addSeries(pairs);
				for (int i = 0; i <= pairs.getItemCount() - 1; i++) {
					select.add(numbered("Point " + (i + 1), new SelectSeriesAction2(this)));
				}
				repaintScatterLegend();
			});
		}).start();
	}

	private void repaintScatterLegend() {
		LegendTitle legend = new LegendTitle(new LegendItemCopySource(this, xyPlot.getLegendItems()));
		legend.setItemFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
		legend.setBackgroundPaint(new Color(0, 0, 0, 0));
		legend.setItemPaint(CColor.colorFG);
		if (legendAnnotation != null) {
			xyPlot.removeAnnotation(legendAnnotation);
		}
		// In a Scattered chart marginTop and marginBottom hold the dragged legend place; 0 means
		// not dragged.
		legendAnnotation = new XYTitleAnnotation(marginTop == 0 ? 0.01 : marginTop, marginBottom == 0 ? 0.9 : marginBottom, legend,
				RectangleAnchor.BOTTOM_LEFT);
		legendAnnotation.setMaxWidth(0.95);
		legendAnnotation.setURL("Legend");
		xyPlot.addAnnotation(legendAnnotation);
	}

	// =====================================================================================
	// Mouse: what is under the pointer, crosshair, drawing and dragging notes and lines
	// =====================================================================================

	public static void access$1900(DashBoard board, ChartMouseEvent event, boolean flag) {
		board.handleChartEvent(event, flag);
	}

	public static void handleChartEvent(DashBoard board, ChartMouseEvent event, boolean flag) {
		board.handleChartEvent(event, flag);
	}

	/**
	 * Finds what the pointer is on: a series item (datasetIndex/seriesIndex), a note or line
	 * (annotationSelected with textAnnotation/lineAnnotation), the legend (hoveringLegend) or a
	 * range axis (axisIndex4). With flag false the last selection is kept while nothing is hit.
	 */
	public void handleChartEvent(ChartMouseEvent event, boolean flag) {
		// Nothing changes while the mouse is pressed, so a drag keeps what it started on.
		if (event == null || chartPanel == null || pressed) {
			return;
		}
		ChartEntity entity = event.getEntity();
		Point2D p = chartPanel.translateScreenToJava2D(event.getTrigger().getPoint());
		// in the gap above subplot k a drag resizes subplots k - 1 and k (the drag handlers), elsewhere it pans
		subplotIndex = -1;
		// k runs from 1: the gap between subplots k - 1 and k.
		for (int k = 1; combinedPlot != null && k <= chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotCount() - 1; k++) {
			Rectangle2D above = chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(k - 1).getDataArea();
			Rectangle2D below = chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(k).getDataArea();
			if (p.getY() >= above.getMaxY() && p.getY() <= below.getMinY()) {
				subplotIndex = k;
			}
		}
		hoveringItem = false;
		hoveringLegend = false;
		axisIndex4 = -1;
		// flag clears the selection first; a note being typed (autoScroll) is kept.
		if (flag) {
			annotationSelected = false;
			if (!autoScroll) {
				textAnnotation = null;
			}
			lineAnnotation = null;
			seriesIndex = -1;
		}
		if (entity instanceof XYItemEntity) {
			XYItemEntity item = (XYItemEntity) entity;
			XYPlot plot = subplotAt(p);
			if (plot != null) {
				// The dataset's index in the subplot under the pointer; seriesIndex counts within
				// that dataset.
				datasetIndex = plot.indexOf(item.getDataset());
				seriesIndex = item.getSeriesIndex();
			}
			// The item index under the pointer.
			hoverRow = item.getItem();
			hoveringItem = true;
		} else if (entity instanceof CategoryItemEntity) {
			CategoryItemEntity item = (CategoryItemEntity) entity;
			datasetIndex = categoryPlot.indexOf(item.getDataset());
			// The row is the series, the column the category.
			seriesIndex = item.getDataset().getRowIndex(item.getRowKey());
			hoverRow = item.getDataset().getColumnIndex(item.getColumnKey());
			hoveringItem = true;
		} else if (entity instanceof XYAnnotationEntity) {
			// The URL "Legend" marks the legend; any other is a note or line.
			String url = entity.getURLText() == null ? "" : entity.getURLText();
			if (url.equals("Legend")) {
				hoveringLegend = true;
			} else if (!url.equals("")) {
				selectAnnotation(subplotAt(p), url);
			}
		} else if (entity instanceof AxisEntity && ((AxisEntity) entity).getAxis() instanceof ValueAxis) {
			ValueAxis axis = (ValueAxis) ((AxisEntity) entity).getAxis();
			if (categoryPlot != null) {
				axisIndex4 = categoryPlot.getRangeAxisIndex(axis);
			} else if (xyPlot2 != null) {
				axisIndex4 = xyPlot2.getRangeAxisIndex(axis);
			}
		}
		if (categoryPlot != null && entity != null && !hoveringItem && axisIndex4 == -1) {
			// the legend and the notes of a category chart have no entity: test the spot against them
			Rectangle2D area = chartPanel.getScreenDataArea();
			// Parts of the data area, y counted from the bottom like the annotation coordinates. A
			// fixed box 0.25 wide and 0.12 high from an annotation's anchor counts as a hit; the
			// last hit wins.
			double rx = (event.getTrigger().getX() - area.getMinX()) / area.getWidth();
			double ry = (area.getMaxY() - event.getTrigger().getY()) / area.getHeight();
			for (Object o : categoryPlot.getAnnotations()) {
				if (o instanceof CategoryTitleAnnotation) {
					CategoryTitleAnnotation a = (CategoryTitleAnnotation) o;
					if (rx >= a.getXCoordinate() && rx <= a.getXCoordinate() + 0.25 && ry >= a.getYCoordinate() && ry <= a.getYCoordinate() + 0.12) {
						if (a == categoryAnnotation) {
							hoveringLegend = true;
							// where the legend starts a drag from (PlotDragListener)
							marginTop = a.getXCoordinate();
							marginBottom = a.getYCoordinate();
						} else {
							annotationSelected = true;
							categoryLegendAnnotation = a;
							activeTool = "Text";
						}
					}
				}
			}
		}
	}

	private XYPlot subplotAt(Point2D p) {
		// A Scattered chart has no combined plot: its one plot.
		if (combinedPlot == null) {
			return xyPlot;
		}
		int i = chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(p);
		// Outside every subplot: null.
		return i < 0 ? null : (XYPlot) combinedPlot.getSubplots().get(i);
	}

	/** Marks the note or line with this URL in a subplot as the selected annotation. */
	private void selectAnnotation(XYPlot plot, String url) {
		if (plot == null) {
			return;
		}
		for (int r = 0; r <= plot.getRendererCount() - 1; r++) {
			if (!(plot.getRenderer(r) instanceof AbstractXYItemRenderer)) {
				continue;
			}
			for (Object o : ((AbstractXYItemRenderer) plot.getRenderer(r)).getAnnotations()) {
				if (o instanceof XYTextAnnotation && url.equals(((XYTextAnnotation) o).getURL())) {
					textAnnotation = (XYTextAnnotation) o;
					activeTool = "Text";
				} else if (o instanceof XYLineAnnotation && url.equals(((XYLineAnnotation) o).getURL())) {
					lineAnnotation = (XYLineAnnotation) o;
					// The tool is the URL up to the first "-": "Fib-12" gives "Fib".
					activeTool = url.split("\\-", -1)[0];
					axisLabel = activeTool.equals("Fib") ? "Fibonacci" : "";
				} else {
					continue;
				}
				annotationSelected = true;
				// annotationId is the axis of the renderer that holds it; later edits find that
				// renderer again by it.
				annotationId = plot.getRangeAxisIndex(plot.getRangeAxisForDataset(r));
				// The first match ends the search.
				return;
			}
		}
	}

	/** The crosshair of an XY chart: the date under the pointer, and the value of each series there. */
	public void handleChartMove(ChartMouseEvent event) {
		Rectangle2D area = chartPanel.getScreenDataArea(event.getTrigger().getX(), event.getTrigger().getY());
		if (area == null || combinedPlot == null) {
			return;
		}
		// The domain axis is shared, so one x serves every subplot.
		double x = combinedPlot.getDomainAxis().java2DToValue(event.getTrigger().getX(), area, RectangleEdge.BOTTOM);
		for (int i = 0; i <= combinedPlot.getSubplots().size() - 1 && i <= domainMarkers.length - 1; i++) {
			XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(i);
			// The markers of the last move go first.
			plot.clearDomainMarkers();
			// the crosshair's markers are in front; the average line, behind them, stays
			for (int d = 0; d <= plot.getDatasetCount() - 1; d++) {
				for (Object marker : plot.getRangeMarkers(d, Layer.FOREGROUND) == null ? new ArrayList() : new ArrayList(plot.getRangeMarkers(d, Layer.FOREGROUND))) {
					plot.removeRangeMarker(d, (org.jfree.chart.plot.Marker) marker, Layer.FOREGROUND, false);
				}
			}
			// Mode 1 (none) only clears.
			if (crosshairMode == 1) {
				continue;
			}
			domainMarkers[i] = new ValueMarker(x);
			domainMarkers[i].setPaint(Color.ORANGE);
			domainMarkers[i].setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f, new float[] {6f, 6f}, 0f));
			if (i == 0) {
				// The date label shows on the main subplot only. applyDateRange parses it with
				// this same pattern, leading space included.
				domainMarkers[i].setLabel(CommonMethods.convertDate(new Date((long) x), " dd-MMM-yyyy HH:mm"));
				domainMarkers[i].setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
				domainMarkers[i].setLabelPaint(CColor.colorFG);
				domainMarkers[i].setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
				domainMarkers[i].setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
			}
			plot.addDomainMarker(domainMarkers[i], Layer.FOREGROUND);
			// Mode 2: a line at the pointer's y instead of the series values.
			if (crosshairMode == 2) {
				double y = plot.getRangeAxis().java2DToValue(event.getTrigger().getY(), area, RectangleEdge.LEFT);
				ValueMarker cursor = new ValueMarker(y);
				cursor.setPaint(Color.ORANGE);
				cursor.setLabel(new DecimalFormat("#.##").format(y));
				cursor.setLabelPaint(CColor.colorFG);
				plot.addRangeMarker(cursor, Layer.FOREGROUND);
				continue;
			}
			int m = 0;
			for (int d = 0; d <= plot.getDatasetCount() - 1; d++) {
				if (!(plot.getDataset(d) instanceof TimeSeriesCollection)) {
					continue;
				}
				TimeSeriesCollection c = (TimeSeriesCollection) plot.getDataset(d);
				for (int s = 0; s <= c.getSeriesCount() - 1; s++) {
					// findItemIndicesForX gives the items either side of x; [0] is the item at or
					// before it, -1 outside the series' dates.
					int item = c.getItemCount(s) == 0 ? -1 : org.jfree.data.general.DatasetUtils.findItemIndicesForX(c, s, x)[0];
					if (item < 0 || Double.isNaN(c.getYValue(s, item))) {
						continue;
					}
					double v = c.getYValue(s, item);
					ValueMarker marker = new ValueMarker(v);
					// At 1000 and above a whole number, at 100 and above one decimal, else two:
					// 0.5678 shows as .57, with no leading zero.
					marker.setLabel(v >= 1000 ? String.valueOf(Math.round(v)) : new DecimalFormat(v >= 100 ? ".#" : ".##").format(v));
					marker.setLabelAnchor(RectangleAnchor.RIGHT);
					marker.setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
					marker.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), scale));
					// Only the label shows: the marker line is transparent.
					marker.setPaint(new Color(0, 0, 0, 0));
					Paint paint = plot.getRenderer(d) == null ? null : plot.getRenderer(d).getSeriesPaint(s);
					if (paint instanceof Color) {
						Color color = (Color) paint;
						marker.setLabelBackgroundColor(color);
						marker.setLabelPaint(CommonMethods.getLumColor(color.getRed(), color.getGreen(), color.getBlue()));
					}
					// rangeMarkers[i] holds the latest marker of each series of subplot i, counted
					// across its datasets.
					if (rangeMarkers.size() > i) {
						if (rangeMarkers.get(i).size() > m) {
							rangeMarkers.get(i).set(m, marker);
						} else {
							rangeMarkers.get(i).add(marker);
						}
					}
					m++;
					// Drawn against the axis of dataset d.
					plot.addRangeMarker(d, marker, Layer.FOREGROUND);
				}
			}
		}
	}

	/** Starts a line where the pointer was pressed, of the kind chosen in the trend-line menu. */
	public void startEnd(MouseEvent e) {
		// subplotIndex2 is the selected subplot; -1 falls back to the main one.
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0));
		Rectangle2D area = chartPanel.getScreenDataArea(e.getX(), e.getY());
		if (area == null) {
			return;
		}
		// The chosen axis, clamped to those of this subplot.
		int axis = Math.min(axisIndex2, plot.getRangeAxisCount() - 1);
		double x = plot.getDomainAxis().java2DToValue(e.getX(), area, RectangleEdge.BOTTOM);
		double y = plot.getRangeAxis(axis).java2DToValue(e.getY(), area, RectangleEdge.LEFT);
		String[] kinds = {"Line", "HLine", "VLine", "Fib"};
		// fontSizeIndex serves here as the tool index, clamped to 0 to 3.
		String kind = kinds[Math.max(0, Math.min(fontSizeIndex, 3))];
		// A zero-length line at the press; updateEnd drags its second end.
		lineAnnotation = newLine(x, y, x, y, 1.0f, "line", kind);
		lineAnnotation.setPlotIndex(Math.max(subplotIndex2, 0));
		while (annotationLists.size() <= lineAnnotation.getPlotIndex()) {
			annotationLists.add(new ArrayList());
		}
		lineAnnotation.setGroupIndex(annotationLists.get(lineAnnotation.getPlotIndex()).size());
		// The record is written at once with both ends equal, width 1 and style line; replaceLine
		// keeps it up to date.
		annotationLists.get(lineAnnotation.getPlotIndex()).add(kind + "," + axis + "," + x + "," + y + "," + x + "," + y + ",1.0,line");
		((AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, axis))).addAnnotation(lineAnnotation);
		activeTool = kind;
		axisLabel = kind.equals("Fib") ? "Fibonacci" : "";
		annotationId = axis;
	}

	/** Moves the free end of the line being drawn to the pointer; horizontal and vertical lines keep their direction. */
	public void updateEnd(MouseEvent e) {
		if (lineAnnotation == null) {
			return;
		}
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(lineAnnotation.getPlotIndex());
		Rectangle2D area = chartPanel.getScreenDataArea(e.getX(), e.getY());
		if (area == null) {
			return;
		}
		double x = plot.getDomainAxis().java2DToValue(e.getX(), area, RectangleEdge.BOTTOM);
		// annotationId, set in startEnd, is the line's axis.
		double y = plot.getRangeAxis(annotationId).java2DToValue(e.getY(), area, RectangleEdge.LEFT);
		String kind = activeTool;
		// A horizontal line keeps y1, a vertical one x1.
		if (kind.equals("HLine")) {
			y = lineAnnotation.getY1();
		} else if (kind.equals("VLine")) {
			x = lineAnnotation.getX1();
		}
		replaceLine(plot, lineAnnotation.getX1(), lineAnnotation.getY1(), x, y);
	}

	/** Puts a new line in place of the selected one (a line annotation cannot move), keeping its record up to date. */
	private void replaceLine(XYPlot plot, double x1, double y1, double x2, double y2) {
		AbstractXYItemRenderer renderer = (AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, annotationId));
		String[] r = annotationLists.get(lineAnnotation.getPlotIndex()).get(lineAnnotation.getGroupIndex()).split("\\,", -1);
		// Keeps the width, the style [7] and the type [0]; the new line gets a new URL number.
		XYLineAnnotation line = newLine(x1, y1, x2, y2, ((BasicStroke) lineAnnotation.getStroke()).getLineWidth(), r.length > 7 ? r[7] : "line",
				r[0]);
		line.setPlotIndex(lineAnnotation.getPlotIndex());
		line.setGroupIndex(lineAnnotation.getGroupIndex());
		renderer.removeAnnotation(lineAnnotation);
		renderer.addAnnotation(line);
		// The new line is the selection from here on.
		lineAnnotation = line;
		r[2] = String.valueOf(x1);
		r[3] = String.valueOf(y1);
		r[4] = String.valueOf(x2);
		r[5] = String.valueOf(y2);
		annotationLists.get(line.getPlotIndex()).set(line.getGroupIndex(), String.join(",", r));
	}

	/** Drags the selected line by (dx, dy) from where it was when pressed (x1 lineStartX, y1 offsetX, x2 offsetY, y2 endY2). */
	public void lineTool(double dx, double dy) {
		if (lineAnnotation == null) {
			return;
		}
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(lineAnnotation.getPlotIndex());
		replaceLine(plot, lineStartX + dx, offsetX + dy, offsetY + dx, endY2 + dy);
	}

	/** Drags a Fibonacci line and redraws its levels. */
	public void fibLevel(double dx, double dy, double rx, double ry, boolean flag) {
		lineTool(dx, dy);
		if (lineAnnotation != null) {
			XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(lineAnnotation.getPlotIndex());
			AbstractXYItemRenderer renderer = (AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, annotationId));
			for (Object o : new ArrayList(renderer.getAnnotations())) {
				String tip = o instanceof XYLineAnnotation ? ((XYLineAnnotation) o).getToolTipText()
						: o instanceof XYTextAnnotation ? ((XYTextAnnotation) o).getToolTipText() : null;
				if (tip != null && tip.startsWith("Fib ")) {
					renderer.removeAnnotation((XYAnnotation) o);
				}
			}
			fibLines(renderer, lineAnnotation);
		}
	}

	/** Drags the selected note by (dx, dy) from where it was when pressed (minValue, valueY). */
	public void updateText(double dx, double dy) {
		if (textAnnotation == null) {
			return;
		}
		textAnnotation.setX(minValue + dx);
		textAnnotation.setY(valueY + dy);
		// The record is written to the selected subplot with axis 0.
		int plot = Math.max(subplotIndex2, 0);
		if (annotationLists.size() > plot && annotationLists.get(plot).size() > textAnnotation.getGroupIndex()) {
			annotationLists.get(plot).set(textAnnotation.getGroupIndex(),
					"Text,0," + textAnnotation.getX() + "," + textAnnotation.getY() + "," + textAnnotation.getText());
		}
	}

	/** Drags the selected note of a category chart by (dx, dy), in parts of the data area. */
	public void dragAnnotation(double dx, double dy) {
		if (categoryLegendAnnotation == null) {
			return;
		}
		// Clamped to the data area, 0 to 0.99; dy is taken off because screen y grows downward and
		// the annotation's y upward.
		double x = clipValue(minValue + dx, 0.0, 0.99);
		double y = clipValue(valueY - dy, 0.0, 0.99);
		TextTitle title = (TextTitle) categoryLegendAnnotation.getTitle();
		// Replaced by a new annotation at the new place.
		categoryPlot.removeAnnotation(categoryLegendAnnotation);
		categoryLegendAnnotation = new CategoryTitleAnnotation(x, y, title, RectangleAnchor.BOTTOM_LEFT);
		categoryPlot.addAnnotation(categoryLegendAnnotation);
		// The TextTitle's ID is the index of its record.
		if (title.getID() != null && annotationLists.size() > 0 && annotationLists.get(0).size() > Integer.parseInt(title.getID())) {
			annotationLists.get(0).set(Integer.parseInt(title.getID()), "Text,0," + x + "," + y + "," + title.getText());
		}
	}

	/** Draws a line on a category chart from where the pointer was pressed to where it is. */
	public void drawEditableLine(MouseEvent e) {
		Rectangle2D area = chartPanel.getScreenDataArea(e.getX(), e.getY());
		CategoryDataset dataset = categoryPlot.getDataset(0);
		if (area == null || dataset == null || dataset.getColumnCount() == 0) {
			return;
		}
		// lastX and columnCount hold the x and y of the press, in screen pixels.
		int from = columnAt(lastX, area, dataset);
		int to = columnAt(e.getX(), area, dataset);
		ValueAxis axis = categoryPlot.getRangeAxis(0);
		// Every annotation goes, so only this line stays; repaintCatLegend puts the legend and the
		// notes back.
		categoryPlot.clearAnnotations();
		categoryPlot.addAnnotation(new org.jfree.chart.annotations.CategoryLineAnnotation(dataset.getColumnKey(from),
				axis.java2DToValue(columnCount, area, RectangleEdge.LEFT), dataset.getColumnKey(to),
				axis.java2DToValue(e.getY(), area, RectangleEdge.LEFT), CColor.line, new BasicStroke(1.0f)));
		repaintCatLegend();
	}

	private int columnAt(int x, Rectangle2D area, CategoryDataset dataset) {
		int n = dataset.getColumnCount();
		for (int c = 0; c <= n - 1; c++) {
			// The first category ending at or right of x; right of all of them gives the last.
			if (categoryPlot.getDomainAxis().getCategoryEnd(c, n, area, RectangleEdge.BOTTOM) >= x) {
				return c;
			}
		}
		return n - 1;
	}

	/** Lets the user drag a zoom rectangle on a category chart (after a trend-line tool was chosen). */
	public void forceZoom(MouseEvent e) {
		draggingEnabled = true;
		chartPanel.setMouseZoomable(true);
	}

	/** Writes the place of every note and line of the charts back into annotationLists. */
	public void updateAnnotations() {
		if (combinedPlot == null) {
			return;
		}
		for (int p = 0; p <= combinedPlot.getSubplots().size() - 1 && p <= annotationLists.size() - 1; p++) {
			XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(p);
			for (int r = 0; r <= plot.getRendererCount() - 1; r++) {
				if (!(plot.getRenderer(r) instanceof AbstractXYItemRenderer)) {
					continue;
				}
				for (Object o : ((AbstractXYItemRenderer) plot.getRenderer(r)).getAnnotations()) {
					// Only notes with a URL: the Fib ratio labels have none. Lines are written by
					// replaceLine as they move.
					if (o instanceof XYTextAnnotation && ((XYTextAnnotation) o).getURL() != null) {
						XYTextAnnotation t = (XYTextAnnotation) o;
						if (t.getGroupIndex() < annotationLists.get(p).size()) {
							// Commas in the text become spaces, as the record is split on commas.
							annotationLists.get(p).set(t.getGroupIndex(), "Text," + plot.getRangeAxisIndex(plot.getRangeAxisForDataset(r)) + ","
									+ t.getX() + "," + t.getY() + "," + t.getText().replace(",", " "));
						}
					}
				}
			}
		}
	}

	public XYTextAnnotation createTextAnnotation(String text, double x, double y) {
		XYTextAnnotation annotation = new XYTextAnnotation(text, x, y);
		annotation.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 10), scale));
		annotation.setPaint(CColor.line);
		annotation.setTextAnchor(TextAnchor.BOTTOM_CENTER);
		return annotation;
	}

	/** The index of the first XYDifferenceRenderer from dataset i on, in the selected subplot. */
	public int findRenderer(int i) {
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0));
		for (int r = i; r <= plot.getRendererCount() - 1; r++) {
			if (plot.getRenderer(r) instanceof XYDifferenceRenderer) {
				return r;
			}
		}
		// None found: i itself.
		return i;
	}

	// ---- the clamps of the drag handlers (one job, four names) ----

	public double clipValue(double v, double min, double max) {
		return Math.max(min, Math.min(max, v));
	}

	public double border(double v, double min, double max) {
		return clipValue(v, min, max);
	}

	public double bounds(double v, double min, double max) {
		return clipValue(v, min, max);
	}

	public double correctPlacement(double v, int min, double max) {
		return clipValue(v, min, max);
	}

	// =====================================================================================
	// Axes, domain window, view
	// =====================================================================================

	/** Keeps the domain window in annotationPositions[0], [1]. */
	public void recordAxisBounds() {
		if (annotationPositions == null) {
			annotationPositions = new ArrayList();
		}
		ValueAxis axis = combinedPlot != null ? combinedPlot.getDomainAxis() : xyPlot != null ? xyPlot.getDomainAxis() : null;
		if (axis == null) {
			return;
		}
		while (annotationPositions.size() < 2) {
			annotationPositions.add(0d);
		}
		annotationPositions.set(0, axis.getLowerBound());
		annotationPositions.set(1, axis.getUpperBound());
		// Marks the dashboard as changed, so the window is saved with it.
		Desktop.changeDashBoard(dashBoardId);
	}

	/** Puts back the stored domain window, moved by the wheel steps (lineIndex) taken since the last time. */
	public void translateDomain() {
		if (combinedPlot == null || annotationPositions == null || annotationPositions.size() < 2) {
			return;
		}
		double lower = ((Number) annotationPositions.get(0)).doubleValue();
		double upper = ((Number) annotationPositions.get(1)).doubleValue();
		if (upper <= lower) {
			// no window kept yet: a wheel step moves the one shown
			if (lineIndex == appliedLineIndex) {
				return;
			}
			lower = combinedPlot.getDomainAxis().getLowerBound();
			upper = combinedPlot.getDomainAxis().getUpperBound();
		}
		// Each wheel step moves a twentieth of the window: 3 steps on a 100-day window move it 15
		// days later.
		double shift = (lineIndex - appliedLineIndex) * (upper - lower) / 20;
		// Recorded, so the same steps are not applied twice.
		appliedLineIndex = lineIndex;
		combinedPlot.getDomainAxis().setRange(new Range(lower + shift, upper + shift));
	}

	/** Fits the range axes of every subplot to the data in view. */
	public void adjustRange() {
		if (combinedPlot == null) {
			return;
		}
		for (Object o : combinedPlot.getSubplots()) {
			XYPlot plot = (XYPlot) o;
			for (int a = 0; a <= plot.getRangeAxisCount() - 1; a++) {
				if (plot.getRangeAxis(a) != null) {
					plot.getRangeAxis(a).setAutoRange(true);
				}
			}
		}
	}

	/** Loads the dates before the loaded ones when the window moved before them. */
	public void checkRefresh(double[] lower, double[] upper, Date start, Date end) {
		// Only outside the seasonal view, and only when the window starts before the earliest date
		// loaded.
		if (!shortDates && endDate != null && start.before(endDate)) {
			new RangeRefreshThread(this, lower, upper, start, end).start();
		}
	}

	/** The highest axis index in a list of axis indexes (strings or numbers). */
	public int getEnd(List indexes) {
		int end = 0;
		if (indexes != null) {
			for (Object o : indexes) {
				try {
					// Entries that are not numbers are skipped; an empty list gives 0, so there is
					// always at least one axis.
					end = Math.max(end, Integer.parseInt(String.valueOf(o)));
				} catch (NumberFormatException e) {
				}
			}
		}
		return end;
	}

	/** The number of range axes a category chart uses (RefreshShareExcelThread makes one per dataset, most of them hidden). */
	public int getNextAxisIndex() {
		// Without a category plot: 1.
		return categoryPlot == null ? 1 : getEnd(axisIndexes.get(0)) + 1;
	}

	public int countSeriesOnAxis(int axis) {
		int n = 0;
		// Counts the main subplot only.
		for (int d = 0; d <= xyPlot2.getDatasetCount() - 1; d++) {
			if (xyPlot2.getDataset(d) != null && xyPlot2.getRangeAxisIndex(xyPlot2.getRangeAxisForDataset(d)) == axis) {
				n += xyPlot2.getDataset(d).getSeriesCount();
			}
		}
		return n;
	}

	/** Whether the selected dataset of a category chart shares its axis with another. */
	public boolean hasMultipleSeries() {
		int n = 0;
		for (int d = 0; d <= categoryPlot.getDatasetCount() - 1; d++) {
			// bucketCount here is the axis of the selected dataset.
			if (categoryPlot.getDataset(d) != null && categoryPlot.getDataset(d).getRowCount() > 0
					&& categoryPlot.getRangeAxisIndex(categoryPlot.getRangeAxisForDataset(d)) == bucketCount) {
				n += categoryPlot.getDataset(d).getRowCount();
			}
		}
		return n > 1;
	}

	/** Moves the selected series to range axis i (i = the number of axes: a new axis), then rebuilds. */
	private void moveToAxis(int i) {
		if (categoryPlot != null) {
			// A category chart moves the selected dataset, an XY chart the series numbered
			// axisIndex.
			if (datasetIndex >= 0 && axisIndexes.get(0).size() > datasetIndex) {
				axisIndexes.get(0).set(datasetIndex, String.valueOf(i));
				new ShareExcelSyncThread(this, "").start();
			}
		} else if (axisIndex >= 0 && axisIndexes.get(0).size() > axisIndex) {
			axisIndexes.get(0).set(axisIndex, String.valueOf(i));
			// Rebuilt on the new axis; an index one past the last makes a new axis, as getEnd then
			// counts it.
			reloadChart();
		}
	}

	/** Moves the selected series of a ShareExcel chart to renderer group k (line, stacked bar, clustered bar, stacked area). */
	private void moveToRenderGroup(int k) {
		if (renderGroups == null || datasetIndex < 0) {
			return;
		}
		Integer column = null;
		int seen = 0;
		for (int g = 0; g <= renderGroups.size() - 1 && column == null; g++) {
			List group = (List) renderGroups.get(g);
			// datasets: one per line series, then the stacked bar, clustered bar and stacked area groups
			if (g == 0 && datasetIndex < group.size()) {
				// remove(int) takes by position and returns the column.
				column = (Integer) group.remove(datasetIndex);
			} else if (g > 0 && datasetIndex == ((List) renderGroups.get(0)).size() + g - 1 && seriesIndex >= 0 && seriesIndex < group.size()) {
				column = (Integer) group.remove(seriesIndex);
			}
			seen += group.size();
		}
		// The column goes to the end of group k, also when k is the group it came from.
		if (column != null) {
			((List) renderGroups.get(k)).add(column);
			// the datasets are laid out anew: a new plot, as RefreshShareExcelThread fills a plot's datasets by index
			createDataChart(getLists(), label, chartMode, groupKey);
		}
	}

	public void hideGrid() {
		grid(false);
	}

	public void showGrid() {
		grid(true);
	}

	private void grid(boolean visible) {
		if (categoryPlot != null) {
			categoryPlot.setRangeGridlinesVisible(visible);
			categoryPlot.setDomainGridlinesVisible(visible);
		}
		List xy = combinedPlot != null ? combinedPlot.getSubplots() : xyPlot != null ? java.util.Collections.singletonList(xyPlot) : new ArrayList();
		for (Object o : xy) {
			((XYPlot) o).setDomainGridlinesVisible(visible);
			((XYPlot) o).setRangeGridlinesVisible(visible);
		}
	}

	public void zoomIn() {
		Rectangle2D area = chartPanel.getScreenDataArea();
		// Around the centre of the data area; the new window is recorded.
		chartPanel.zoomInDomain(area.getCenterX(), area.getCenterY());
		recordAxisBounds();
	}

	public void zoomOut() {
		Rectangle2D area = chartPanel.getScreenDataArea();
		chartPanel.zoomOutDomain(area.getCenterX(), area.getCenterY());
		recordAxisBounds();
	}

	public static void resetZoom(DashBoard board) {
		board.barIndex = 0;
		board.lineIndex = 0;
		// The wheel steps are reset too, so no shift is still due.
		board.appliedLineIndex = 0;
		board.chartPanel.restoreAutoBounds();
		board.recordAxisBounds();
	}

	public static void resetView(DashBoard board) {
		resetZoom(board);
		board.adjustRange();
		board.clearSelection();
		// The crosshair goes back to the setting.
		board.crosshairMode = Integer.parseInt(setting("crosshair"));
	}

	public static void redraw(DashBoard board) {
		if (board.combinedPlot != null) {
			for (int i = 0; i <= board.combinedPlot.getSubplots().size() - 1; i++) {
				board.repaintLegend(i);
			}
		} else if (board.categoryPlot != null && board.chartParams.get(0).equals("ShareExcel")) {
			board.repaintCatLegend();
		}
		if (board.chartPanel != null) {
			board.chartPanel.getChart().fireChartChanged();
		}
	}

	/** Shows or hides the legend of the selected subplot. */
	public void makeRemakeChart() {
		int n = Math.max(subplotIndex2, 0);
		if (bucketValues.size() > n) {
			// The flag flips; repaintLegend adds the new legend only when it is on.
			bucketValues.set(n, !bucketValues.get(n));
		}
		if (combinedPlot != null) {
			XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(n);
			plot.removeAnnotation(n == 0 ? legendAnnotation : (XYTitleAnnotation) annotations.get(n - 1));
			repaintLegend(n);
		} else if (categoryPlot != null) {
			categoryPlot.removeAnnotation(categoryAnnotation);
			repaintCatLegend();
		}
	}

	/** A Series board laid out anew after a resize: its domain window and legends. */
	public void makeTable(ComponentEvent e, boolean flag) {
		if (spreadSheet != null && chartPanel == null) {
			if (annotationPositions != null) {
				// A table keeps its column widths in annotationPositions, in pixels by column;
				// columns without a width keep theirs.
				for (int c = 0; c <= spreadSheet.getColumnModel().getColumnCount() - 1 && c <= annotationPositions.size() - 1; c++) {
					spreadSheet.getColumnModel().getColumn(c).setPreferredWidth(((Number) annotationPositions.get(c)).intValue());
				}
			}
			spreadSheet.validate();
			return;
		}
		if (combinedPlot != null && combinedPlot.getDomainAxis() instanceof DateAxis) {
			// ChartResizeListener2 has just put a new date axis in
			dateWindow((DateAxis) combinedPlot.getDomainAxis());
		}
		translateDomain();
		for (int i = 0; combinedPlot != null && i <= combinedPlot.getSubplots().size() - 1; i++) {
			repaintLegend(i);
		}
	}

	/** A category chart resized: its fonts keep their size and the legend is drawn again. */
	public void componentResized(ComponentEvent e, boolean flag) {
		// The maximum draw size follows the board, so the chart is drawn at its size rather than
		// scaled up.
		chartPanel.setMaximumDrawWidth(Math.max(getWidth(), 10));
		chartPanel.setMaximumDrawHeight(Math.max(getHeight(), 10));
		if (chartParams.get(0).equals("ShareExcel")) {
			repaintCatLegend();
		}
	}

	public static void onResized(DashBoard board, ComponentEvent e, boolean flag) {
		board.makeTable(e, flag);
	}

	public void changeRange() {
		ValueAxis axis = categoryPlot != null ? categoryPlot.getRangeAxis(0) : xyPlot2.getRangeAxis(0);
		ValueBox2 box = new ValueBox2(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Axis Properties", Jalbevik.lang),
				axis.getLabel() == null ? "" : axis.getLabel(), String.valueOf(axis.getUpperBound()), String.valueOf(axis.getLowerBound()));
		String selection = box.getSelectionValue();
		if (selection != null) {
			// The answer is "label|upper|lower", in the order the box gets them; numbers that do
			// not parse leave the axis as it was.
			String[] parts = selection.split("\\|", -1);
			try {
				axis.setRange(Double.parseDouble(parts[2]), Double.parseDouble(parts[1]));
				axis.setLabel(parts[0]);
			} catch (Exception e) {
			}
		}
	}

	/** Opens the editor of the chart (tables, series and dates). */
	public void changeDate() {
		EventQueue.invokeLater(new ChartDialogRunner(this));
	}

	// =====================================================================================
	// Series, notes and lines: the actions of the menus
	// =====================================================================================

	public static void access$2100(DashBoard board, float width) {
		board.setSelectedLineWidth(width);
	}

	/** The width of the selected line. */
	public void setSelectedLineWidth(float width) {
		if (lineAnnotation == null || combinedPlot == null) {
			return;
		}
		String[] r = annotationLists.get(lineAnnotation.getPlotIndex()).get(lineAnnotation.getGroupIndex()).split("\\,", -1);
		// Stored only when the record has all 8 fields, as those of startEnd do.
		if (r.length > 7) {
			r[6] = String.valueOf(width);
			annotationLists.get(lineAnnotation.getPlotIndex()).set(lineAnnotation.getGroupIndex(), String.join(",", r));
		}
		// Replaced, as the width is part of the line's stroke, set when the line is made.
		XYLineAnnotation old = lineAnnotation;
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(old.getPlotIndex());
		lineAnnotation = newLine(old.getX1(), old.getY1(), old.getX2(), old.getY2(), width, r.length > 7 ? r[7] : "line", r[0]);
		lineAnnotation.setPlotIndex(old.getPlotIndex());
		lineAnnotation.setGroupIndex(old.getGroupIndex());
		AbstractXYItemRenderer renderer = (AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, annotationId));
		renderer.removeAnnotation(old);
		renderer.addAnnotation(lineAnnotation);
	}

	/** The font size of the selected note. */
	public void setSelectedFontSize(float size) {
		if (textAnnotation != null) {
			// Sizes are in points times scale, like the fonts the notes are made with.
			textAnnotation.setFont(textAnnotation.getFont().deriveFont(size * scale));
		} else if (lineAnnotation != null) {
			lineAnnotation.setFont(lineAnnotation.getFont().deriveFont(size * scale));
		}
	}

	/** The font size of the selected note of a category chart. */
	public static void applyOffset(DashBoard board, float size) {
		if (board.categoryLegendAnnotation != null) {
			TextTitle title = (TextTitle) board.categoryLegendAnnotation.getTitle();
			title.setFont(title.getFont().deriveFont(size * board.scale));
		}
	}

	/** The width of the selected series of a category chart. */
	public static void applyScale(DashBoard board, float width) {
		if (board.datasetIndex < 0 || board.seriesIndex < 0) {
			return;
		}
		// Missing widths become 1.
		while (board.seriesWidths.get(board.datasetIndex).size() <= board.seriesIndex) {
			board.seriesWidths.get(board.datasetIndex).add(1.0f);
		}
		board.seriesWidths.get(board.datasetIndex).set(board.seriesIndex, width);
		String style = board.seriesLabels.get(board.datasetIndex).size() > board.seriesIndex ? board.seriesLabels.get(board.datasetIndex).get(board.seriesIndex)
				: "line";
		board.categoryPlot.getRenderer(board.datasetIndex).setSeriesStroke(board.seriesIndex, stroke(style, width));
	}

	/** The width of the selected series of an XY chart (seriesWidths[group][thickness index]). */
	public static void applyZoom(DashBoard board, float width) {
		TimeSeries series = board.selectedSeries();
		if (series == null) {
			return;
		}
		ArrayList<Float> widths = board.seriesWidths.get(series.getDsetGroup());
		while (widths.size() <= series.getThicknessIndex()) {
			widths.add(1.0f);
		}
		widths.set(series.getThicknessIndex(), width);
		board.restroke(series);
	}

	/** The line style (Line, Dash, Dot) of the selected line. */
	public static void applyNamedPreset(DashBoard board, String name) {
		if (board.lineAnnotation != null) {
			String[] r = board.annotationLists.get(board.lineAnnotation.getPlotIndex()).get(board.lineAnnotation.getGroupIndex()).split("\\,", -1);
			if (r.length > 7) {
				r[7] = name.toLowerCase();
				board.annotationLists.get(board.lineAnnotation.getPlotIndex()).set(board.lineAnnotation.getGroupIndex(), String.join(",", r));
			}
			// The same width again: the line is rebuilt with the style just stored in its record.
			board.setSelectedLineWidth(((BasicStroke) board.lineAnnotation.getStroke()).getLineWidth());
		}
	}

	/** The line style (Line, Dash, Dot) of the selected series. */
	public static void applyNamedPresetNow(DashBoard board, String name) {
		// A category chart keeps styles by dataset and series, an XY chart by group and thickness
		// index.
		if (board.categoryPlot != null && board.datasetIndex >= 0 && board.seriesIndex >= 0) {
			while (board.seriesLabels.get(board.datasetIndex).size() <= board.seriesIndex) {
				board.seriesLabels.get(board.datasetIndex).add("line");
			}
			board.seriesLabels.get(board.datasetIndex).set(board.seriesIndex, name.toLowerCase());
			applyScale(board, board.seriesWidths.get(board.datasetIndex).size() > board.seriesIndex
					? board.seriesWidths.get(board.datasetIndex).get(board.seriesIndex) : 1.0f);
			return;
		}
		TimeSeries series = board.selectedSeries();
		if (series != null) {
			ArrayList<String> styles = board.seriesLabels.get(series.getDsetGroup());
			while (styles.size() <= series.getThicknessIndex()) {
				styles.add("line");
			}
			styles.set(series.getThicknessIndex(), name.toLowerCase());
			board.restroke(series);
		}
	}

	private TimeSeries selectedSeries() {
		if (combinedPlot == null || datasetIndex < 0 || seriesIndex < 0) {
			return null;
		}
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0));
		// Null when the selection does not fit the subplot's datasets.
		if (!(plot.getDataset(datasetIndex) instanceof TimeSeriesCollection)
				|| ((TimeSeriesCollection) plot.getDataset(datasetIndex)).getSeriesCount() <= seriesIndex) {
			return null;
		}
		return ((TimeSeriesCollection) plot.getDataset(datasetIndex)).getSeries(seriesIndex);
	}

	private void restroke(TimeSeries series) {
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0));
		plot.getRenderer(datasetIndex).setSeriesStroke(seriesIndex, strokeOf(series.getDsetGroup(), series.getThicknessIndex()));
		repaintLegend(Math.max(subplotIndex2, 0));
	}

	/** Colours the selected series, cell, or note, with the colour chooser placed near the pointer. */
	private void chooseColor() {
		Timer placer = new Timer(100, null);
		placer.addActionListener(new DialogPlacer(this, javax.swing.FocusManager.getCurrentManager().getCurrentFocusCycleRoot(),
				new ImageIcon(iconPath + "curveserieslogo.png").getImage(), placer));
		placer.start();
		FrmColorChooserFrame chooser = new FrmColorChooserFrame(new JDialog(), Color.ORANGE);
		Color color = chooser.getColor();
		busy = false;
		if (color == null) {
			return;
		}
		// Goes to the selected note, else the selected line, else a category series, else an XY
		// series.
		if (annotationSelected && textAnnotation != null) {
			textAnnotation.setPaint(color);
		} else if (annotationSelected && lineAnnotation != null) {
			XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(lineAnnotation.getPlotIndex());
			AbstractXYItemRenderer renderer = (AbstractXYItemRenderer) plot.getRenderer(rendererForAxis(plot, annotationId));
			XYLineAnnotation line = new XYLineAnnotation(lineAnnotation.getX1(), lineAnnotation.getY1(), lineAnnotation.getX2(),
					lineAnnotation.getY2(), lineAnnotation.getStroke(), color);
			line.setURL(lineAnnotation.getURL());
			line.setPlotIndex(lineAnnotation.getPlotIndex());
			line.setGroupIndex(lineAnnotation.getGroupIndex());
			renderer.removeAnnotation(lineAnnotation);
			renderer.addAnnotation(line);
			lineAnnotation = line;
		} else if (categoryPlot != null && datasetIndex >= 0 && seriesIndex >= 0) {
			// Called for its padding, so the set below has a slot.
			colorOf(datasetIndex, seriesIndex);
			seriesColors.get(datasetIndex).set(seriesIndex, color);
			categoryPlot.getRenderer(datasetIndex).setSeriesPaint(seriesIndex, color);
			repaintCatLegend();
		} else if (selectedSeries() != null) {
			TimeSeries series = selectedSeries();
			colorOf(series.getDsetGroup(), series.getColorIndex());
			seriesColors.get(series.getDsetGroup()).set(series.getColorIndex(), color);
			((XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0))).getRenderer(datasetIndex).setSeriesPaint(seriesIndex, color);
			repaintLegend(Math.max(subplotIndex2, 0));
		}
		// Marks the dashboard changed even when nothing was coloured.
		Desktop.changeDashBoard(dashBoardId);
	}

	/** The moves and averages of the selected series by month, half month or week of each year (StatsBox). */
	private void viewStats() {
		busy = false;
		// axisIndex, clamped to the series present, is the selected series.
		TimeSeries series = (TimeSeries) seriesList.get(Math.max(Math.min(axisIndex, seriesList.size() - 1), 0));
		List<String[]> rows = new ArrayList();
		rows.add(new String[] {"Date", "Value"});
		for (int i = 0; i <= series.getItemCount() - 1; i++) {
			if (series.getValue(i) != null) {
				rows.add(new String[] {CommonMethods.convertDate(series.getTimePeriod(i).getStart(), "dd-MMM-yyyy hh:mm:ss.SSS"),
						String.valueOf(series.getValue(i))});
			}
		}
		// No values, no box.
		if (rows.size() < 2) {
			return;
		}
		// The years of the first and the last value.
		int first = Integer.parseInt(CommonMethods.convertDate(rows.get(1)[0], "dd-MMM-yyyy hh:mm:ss.SSS", "yyyy"));
		int last = Integer.parseInt(CommonMethods.convertDate(rows.get(rows.size() - 1)[0], "dd-MMM-yyyy hh:mm:ss.SSS", "yyyy"));
		new StatsBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), 700, 400, rows.toArray(new String[0][]), first, last,
				String.valueOf(series.getKey()));
	}

	/**
	 * "Apply Current Chart Settings" (FrmApplyChart): the colours, widths and line styles of this chart's series, and
	 * (Series) its start and end dates and seasonal view, go to the charts of its type on this dashboard or on all.
	 */
	private void applyChartSettings(boolean series) {
		busy = false;
		Vector r = new FrmApplyChart(new JDialog(), dashBoardId, chartHeight, !series).results;
		if (r == null || r.size() == 0) {
			return;
		}
		// results: [0] colours, [1] widths, [2] styles; a Series adds [3] start, [4] end, [5]
		// seasonal and [6] this dashboard only, the other types have this dashboard only at [3].
		int next = 3;
		boolean start = series && (Boolean) r.get(next++);
		boolean end = series && (Boolean) r.get(next++);
		boolean seasonal = series && (Boolean) r.get(next++);
		boolean current = series ? (Boolean) r.get(next) : (Boolean) r.get(3);
		for (int d = 0; d <= Desktop.frameGroups.size() - 1; d++) {
			for (Object frame : (Vector) Desktop.frameGroups.get(d)) {
				// The board is the first component of each window's content pane.
				DashBoard other = (DashBoard) ((javax.swing.JFrame) frame).getContentPane().getComponent(0);
				// Only charts of the same type; with current set, only this dashboard, whose index
				// in frameGroups is dashBoardId.
				if (other == this || (current && d != dashBoardId) || !other.chartParams.get(0).equals(chartParams.get(0))) {
					continue;
				}
				// Only the series both charts have, by position.
				for (int i = 0; i <= Math.min(seriesData.size(), other.seriesData.size()) - 1; i++) {
					if ((Boolean) r.get(0)) {
						// Copies, so the two boards do not share a list.
						other.seriesColors.set(i, new ArrayList(seriesColors.get(i)));
					}
					if ((Boolean) r.get(1)) {
						other.seriesWidths.set(i, new ArrayList(seriesWidths.get(i)));
					}
					if ((Boolean) r.get(2)) {
						other.seriesLabels.set(i, new ArrayList(seriesLabels.get(i)));
					}
				}
				other.xLabel = start ? xLabel : other.xLabel;
				other.yLabel = end ? yLabel : other.yLabel;
				if (seasonal) {
					other.shortDates = shortDates;
					other.decimals = decimals;
					other.endDate2 = endDate2;
					other.averageMode = averageMode;
				}
				other.reloadChart();
			}
		}
	}

	/** A line at the average of the selected series, on and off. */
	private void toggleAverageLine() {
		showaverage = !showaverage;
		TimeSeries series = selectedSeries();
		XYPlot plot = (XYPlot) combinedPlot.getSubplots().get(Math.max(subplotIndex2, 0));
		if (!showaverage || series == null || series.getItemCount() == 0) {
			// Clears every range marker of the subplot, the crosshair's too.
			plot.clearRangeMarkers();
			busy = false;
			return;
		}
		double sum = 0;
		int n = 0;
		for (int i = 0; i <= series.getItemCount() - 1; i++) {
			if (series.getValue(i) != null) {
				sum += series.getValue(i).doubleValue();
				n++;
			}
		}
		// Null values are skipped; when all are null the line sits at 0.
		ValueMarker average = new ValueMarker(sum / Math.max(n, 1));
		average.setPaint(plot.getRenderer(datasetIndex).getSeriesPaint(seriesIndex));
		average.setStroke(stroke("dash", 1.0f));
		average.setLabel("Avg " + new DecimalFormat("#.##").format(sum / Math.max(n, 1)));
		average.setLabelPaint(CColor.colorFG);
		// In the background layer, below the crosshair markers.
		plot.addRangeMarker(datasetIndex, average, Layer.BACKGROUND);
		busy = false;
	}

	/** Selects series n of the main subplot (-1: none), drawing it thicker. */
	public static void selectSeries(DashBoard board, int n) {
		if (board.combinedPlot == null) {
			return;
		}
		for (int d = 0; d <= board.seriesData.size() - 1; d++) {
			// Dataset d holds series d of the main subplot (buildMainPlot).
			TimeSeries series = ((TimeSeriesCollection) board.xyPlot2.getDataset(d)).getSeries(0);
			BasicStroke base = board.strokeOf(d, series.getThicknessIndex());
			// The selected series is drawn 2.5 times as wide, its dash and caps kept.
			board.xyPlot2.getRenderer(d).setSeriesStroke(0, d == n ? new BasicStroke(base.getLineWidth() * 2.5f, base.getEndCap(), base.getLineJoin(),
					base.getMiterLimit(), base.getDashArray(), base.getDashPhase()) : base);
		}
		board.datasetIndex = n;
		board.seriesIndex = n == -1 ? -1 : 0;
		// axisIndex is the selected series number that the data, stats and axis menus read; none
		// gives 0.
		board.axisIndex = Math.max(n, 0);
		board.subplotIndex2 = 0;
	}

	/** Deselects and takes the crosshair away. */
	public static void clearSeries(DashBoard board) {
		selectSeries(board, -1);
		if (board.combinedPlot != null) {
			for (Object o : board.combinedPlot.getSubplots()) {
				((XYPlot) o).clearDomainMarkers();
				((XYPlot) o).clearRangeMarkers();
			}
		}
	}

	/** The point n of a Scattered chart drawn large (-1: none). */
	public void selectGraphedSeries(int n) {
		hoverRow = n;
		chartPanel.getChart().fireChartChanged();
	}

	/** The column n of a Histogram drawn in the selection colour (-1: none). */
	public void selectGraphedColumn(int n) {
		// A new renderer, as it takes the selected column when made.
		categoryPlot.setRenderer(newBarRenderer(n));
	}

	public void clearSelection() {
		annotationSelected = false;
		textAnnotation = null;
		lineAnnotation = null;
		categoryLegendAnnotation = null;
		activeTool = "";
		axisLabel = "";
	}

	/** Takes all notes and lines off the charts. */
	public static void clearAll(DashBoard board) {
		if (board.combinedPlot != null) {
			for (int p = 0; p <= board.combinedPlot.getSubplots().size() - 1; p++) {
				XYPlot plot = (XYPlot) board.combinedPlot.getSubplots().get(p);
				for (int r = 0; r <= plot.getRendererCount() - 1; r++) {
					if (plot.getRenderer(r) instanceof AbstractXYItemRenderer) {
						((AbstractXYItemRenderer) plot.getRenderer(r)).removeAnnotations();
					}
				}
				if (board.annotationLists.size() > p) {
					// The records go too.
					board.annotationLists.get(p).clear();
				}
			}
		} else if (board.categoryPlot != null) {
			board.categoryPlot.clearAnnotations();
			if (board.annotationLists.size() > 0) {
				board.annotationLists.get(0).clear();
			}
			board.categoryLegendAnnotation = null;
			board.repaintCatLegend();
		}
		board.clearSelection();
		Desktop.changeDashBoard(board.dashBoardId);
	}

	/** Takes the selected note or line off its chart. */
	public static void deleteSelectedAnnotation(DashBoard board) {
		if (board.categoryPlot != null && board.categoryLegendAnnotation != null) {
			board.categoryPlot.removeAnnotation(board.categoryLegendAnnotation);
			// The TextTitle's ID is the record index.
			String id = ((TextTitle) board.categoryLegendAnnotation.getTitle()).getID();
			if (id != null && board.annotationLists.get(0).size() > Integer.parseInt(id)) {
				board.annotationLists.get(0).set(Integer.parseInt(id), "Deleted");
			}
		} else if (board.combinedPlot != null && (board.textAnnotation != null || board.lineAnnotation != null)) {
			// A note lies in the selected subplot; a line knows its own.
			int p = board.textAnnotation != null ? Math.max(board.subplotIndex2, 0) : board.lineAnnotation.getPlotIndex();
			int g = board.textAnnotation != null ? board.textAnnotation.getGroupIndex() : board.lineAnnotation.getGroupIndex();
			XYPlot plot = (XYPlot) board.combinedPlot.getSubplots().get(p);
			for (int r = 0; r <= plot.getRendererCount() - 1; r++) {
				if (plot.getRenderer(r) instanceof AbstractXYItemRenderer) {
					((AbstractXYItemRenderer) plot.getRenderer(r)).removeAnnotation(board.textAnnotation != null ? board.textAnnotation : board.lineAnnotation);
				}
			}
			// the record stays in place, so that the group indexes of the others still hold
			if (board.annotationLists.size() > p && board.annotationLists.get(p).size() > g) {
				board.annotationLists.get(p).set(g, "Deleted");
			}
		}
		board.clearSelection();
		Desktop.changeDashBoard(board.dashBoardId);
	}

	/** Deletes the indicator of the selected subplot (or the selected indicator of the main one) and rebuilds. */
	public static void refreshSubplot(DashBoard board) {
		try {
			if (board.subplotIndex2 > 0) {
				// An indicator subplot: the spec at dotSize of group axisIndex goes, and so do its
				// notes, so those of later subplots move up with their subplots.
				board.analysisSpecs.get(board.axisIndex).remove(board.dotSize);
				if (board.annotationLists.size() > board.subplotIndex2) {
					board.annotationLists.remove(board.subplotIndex2);
				}
			} else {
				TimeSeries series = board.selectedSeries();
				// In the main subplot an indicator dataset drops its spec; a series drops its
				// group and all its lists, but the last series stays.
				if (series != null && !series.getDSetGroupMain()) {
					board.analysisSpecs.get(series.getDsetGroup()).remove(series.getGroupIndex());
				} else if (series != null && board.seriesData.size() > 1) {
					int group = series.getDsetGroup();
					board.seriesData.remove(group);
					board.seriesColors.remove(group);
					board.seriesWidths.remove(group);
					board.seriesLabels.remove(group);
					board.analysisSpecs.remove(group);
					board.axisIndexes.get(0).remove(group);
				}
			}
		} catch (Exception e) {
		}
		// Any failure is dropped and the chart is rebuilt anyway.
		board.reloadChart();
	}

	/** Puts the analysis menu item for the indicator of the selected subplot, and one item per series to move it to. */
	public void addSeriesMenuItems(JMenu menu, int plotIndex, String spec) {
		JMenu edit = new JMenu(spec);
		edit.setOpaque(true);
		decorate(edit);
		edit.add(indicatorPanel(plotIndex, spec.split("\\,", -1), false));
		menu.add(edit);
		for (int i = 0; i <= seriesData.size() - 1; i++) {
			// One item per series; the code is both the text and what ParamActionListener gets.
			JMenuItem on = numbered(seriesData.get(i).get(0), new ParamActionListener(this, seriesData.get(i).get(0)));
			menu.add(on);
		}
	}

	/** Moves the indicator of the selected subplot onto the series with this code. */
	public static void applyParam(DashBoard board, String seriesName) {
		for (int i = 0; i <= board.seriesData.size() - 1; i++) {
			// The group it is on already is left out; a failed remove changes nothing.
			if (board.seriesData.get(i).get(0).equals(seriesName) && i != board.axisIndex) {
				try {
					String spec = board.analysisSpecs.get(board.axisIndex).remove(board.dotSize);
					board.analysisSpecs.get(i).add(spec);
				} catch (Exception e) {
					return;
				}
				board.reloadChart();
				return;
			}
		}
	}

	/** Fills an analysis menu with the settings panel of indicator type (0 BB ... 7 PMOVE, 8 Histogram). */
	public void populateMenu(JMenu menu, int type) {
		menu.removeAll();
		menu.add(indicatorPanel(type, null, true));
	}

	/** The settings of an indicator, from its spec (editing) or its defaults (new). */
	private IndicatorSettingsPanel indicatorPanel(int type, String[] t, boolean isNew) {
		// Only the first letter counts in BollingerBand: E exponential, W weighted, else simple.
		String[] kinds = {"Simple", "Exponential", "Weighted"};
		switch (type) {
			case 0:
				// BB spec: type, period, width; defaults Simple, 20, 2.
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Type", "Period", "Width"}, new String[][] {kinds},
						new String[] {t == null ? "Simple" : t[1]}, new long[] {t == null ? 20 : Long.parseLong(t[2])},
						new double[] {t == null ? 2 : Double.parseDouble(t[3])}, isNew, (byte) 0);
			case 1:
				// MACD spec: type, fast, slow, signal; defaults Exponential, 12, 26, 9.
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Type", "Fast", "Slow", "Signal"}, new String[][] {kinds},
						new String[] {t == null ? "Exponential" : t[1]},
						new long[] {t == null ? 12 : Long.parseLong(t[2]), t == null ? 26 : Long.parseLong(t[3]), t == null ? 9 : Long.parseLong(t[4])},
						new double[0], isNew, (byte) 0);
			case 2:
			case 3:
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Type", "Period"}, new String[][] {kinds},
						new String[] {t == null ? "Simple" : t[1]}, new long[] {t == null ? 20 : Long.parseLong(t[2])}, new double[0], isNew,
						(byte) 0);
			case 4:
				// RSI spec: period, then upper and lower bound as fractions; defaults 14, 0.7,
				// 0.3.
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Period", "Upper", "Lower"}, new String[0][],
						new String[0], new long[] {t == null ? 14 : Long.parseLong(t[1])},
						new double[] {t == null ? 0.7 : Double.parseDouble(t[2]), t == null ? 0.3 : Double.parseDouble(t[3])}, isNew, (byte) 0);
			case 5:
				// STO spec: [1] Fast or Slow, [2] average type, [3] %K, [4] %D, [5] smoothing, [6]
				// and [7] the bounds; defaults 14, 3, 3, 0.8, 0.2.
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Type", "Average", "%K", "%D", "Smoothing", "Upper", "Lower"},
						new String[][] {{"Fast", "Slow"}, kinds}, new String[] {t == null ? "Fast" : t[1], t == null ? "Simple" : t[2]},
						new long[] {t == null ? 14 : Long.parseLong(t[3]), t == null ? 3 : Long.parseLong(t[4]), t == null ? 3 : Long.parseLong(t[5])},
						new double[] {t == null ? 0.8 : Double.parseDouble(t[6]), t == null ? 0.2 : Double.parseDouble(t[7])}, isNew, (byte) 0);
			case 6:
			case 7:
				// VMOVE and PMOVE spec: the period, default 1.
				return new IndicatorSettingsPanel(this, popupMenu, type, new String[] {"Period"}, new String[0][], new String[0],
						new long[] {t == null ? 1 : Long.parseLong(t[1])}, new double[0], isNew, (byte) 0);
			default:
				// Type 8 or any other: the histogram bin size, always a new one.
				return new IndicatorSettingsPanel(this, popupMenu, 8, new String[] {"Bin Size"}, new String[0][], new String[0], new long[0],
						new double[] {1.0}, true, (byte) 0);
		}
	}

	/** An indicator added or changed (IndicatorApplyListener): the chart is built again with it. */
	public static void updateSeries(DashBoard board, int group, int index, TimeSeries series, boolean isNew) {
		Desktop.changeDashBoard(board.dashBoardId);
		// at once, as IndicatorApplyListener goes on with the subplots of the new chart
		board.createAllSeries(board.getLists(), board.xLabel, board.yLabel, board.label, board.shortDates, board.autoRange, board.decimals,
				board.endDate2, board.averageMode, false, true);
	}

	/** The date of the crosshair as the date option of the series with this code. */
	public static void setLabelDate(DashBoard board, String code, String date) {
		for (int i = 0; i <= board.seriesData.size() - 1; i++) {
			if (board.seriesData.get(i).get(0).equals(code)) {
				// Every series with the code, not only the first.
				board.seriesData.get(i).set(3, date);
			}
		}
		board.reloadChart();
	}

	/** Takes off the date option of the series with this code, or sets it to the crosshair date. */
	public static void applyDateRange(DashBoard board, String code, boolean hasOption, String option) {
		// The crosshair date, from its label pattern to one with seconds at 00; without a
		// crosshair label the option becomes empty.
		String date = board.domainMarkers.length > 0 && board.domainMarkers[0].getLabel() != null
				? CommonMethods.convertDate(board.domainMarkers[0].getLabel(), " dd-MMM-yyyy HH:mm", "dd-MMM-yyyy HH:mm:00") : "";
		// hasOption takes the option off.
		setLabelDate(board, code, hasOption ? "" : date);
	}

	/** Two series as the data of a Scattered chart. */
	public static Vector collectScatterSeries(DashBoard board) {
		Vector data = new Vector();
		// Copies of the outer lists only; the lists of each series are shared.
		data.add(new ArrayList(board.seriesData));
		// No positions: the Scattered chart starts its own.
		data.add(null);
		data.add(new ArrayList(board.seriesColors));
		data.add(new ArrayList(board.seriesWidths));
		data.add(new ArrayList(board.seriesLabels));
		return data;
	}

	/** The lists of the chart, in the order of the data Vector (see the class comment). */
	public Vector<ArrayList<String>> getLists() {
		Vector data = new Vector();
		// The same list objects, in the order unpack reads them.
		data.add(seriesData);
		data.add(annotationPositions);
		data.add(seriesColors);
		data.add(seriesWidths);
		data.add(seriesLabels);
		data.add(axisIndexes);
		data.add(analysisSpecs);
		data.add(annotationLists);
		data.add(renderGroups);
		ArrayList exclusions = new ArrayList();
		exclusions.add(excludedRows);
		exclusions.add(alertItems);
		data.add(exclusions);
		data.add(cellValues);
		return data;
	}

	public void updateTooltips(String column) {
		tooltipColumn = column;
		// {0} the series, {1} the date, {2} the value.
		String format = column.equals("Series") ? "{0}" : column.equals("Date") ? "{1}" : column.equals("Value") ? "{2}" : "{0}: ({1}, {2})";
		List xy = combinedPlot != null ? combinedPlot.getSubplots() : new ArrayList();
		for (Object o : xy) {
			XYPlot plot = (XYPlot) o;
			for (int r = 0; r <= plot.getRendererCount() - 1; r++) {
				if (plot.getRenderer(r) != null) {
					plot.getRenderer(r).setDefaultToolTipGenerator(new StandardXYToolTipGenerator(format, new SimpleDateFormat("dd-MMM-yyyy"),
							new DecimalFormat("#,##0.###")));
				}
			}
		}
	}

	// =====================================================================================
	// Loading again: the threads of each chart type
	// =====================================================================================

	/** Builds the chart again from its state (Series: SeriesChartThread through Desktop.setChart). */
	public void reloadChart() {
		String type = (String) chartParams.get(0);
		if (type.equals("Series")) {
			new SeriesChartThread(this, this).start();
		} else if (type.equals("Live")) {
			new LiveChartThread(this, dashBoardId).start();
		} else if (type.equals("List")) {
			new LiveTableThread(this, dashBoardId).start();
		} else if (type.equals("ShareExcel")) {
			new ShareExcelSyncThread(this, "").start();
		} else if (type.equals("Histogram")) {
			// Histogram and Scattered are rebuilt here, on the calling thread.
			createHistogram(getLists(), xLabel, yLabel, seriesData.get(0).get(0), label, Double.parseDouble(param(4, "1")));
		} else if (type.equals("Scattered")) {
			createScattered(getLists(), xLabel, yLabel, label);
		}
		// busy is cleared as soon as the reload is started.
		busy = false;
	}

	/** Loads the data again into the chart as it is (Series: DashboardRefresher). */
	public void reloadData() {
		String type = (String) chartParams.get(0);
		if (type.equals("Series")) {
			new DashboardRefresher(this).start();
		} else if (type.equals("Live")) {
			new LiveChartThread2(this).start();
		} else if (type.equals("List")) {
			new LiveTableThread2(this).start();
		} else {
			reloadChart();
		}
	}

	public static void reloadData(DashBoard board) {
		board.reloadData();
	}

	/** Fetches everything again, the chart built anew (Series: ChartRefreshThread; a blank Series: ChartSetupThread). */
	public void refreshChart() {
		String type = (String) chartParams.get(0);
		// A Series without series, or with an empty first one, is set up anew.
		if (type.equals("Series") && (seriesList.size() == 0 || ((TimeSeries) seriesList.get(0)).getItemCount() == 0)) {
			new ChartSetupThread(this).start();
		} else if (type.equals("Series")) {
			new ChartRefreshThread(this).start();
		} else if (type.equals("ShareExcel")) {
			new ShareExcelUploadThread(this, "").start();
		} else {
			reloadData();
		}
	}

	/** The Series chart between two other dates. */
	public static void reloadBoard(DashBoard board, String start, String end) {
		board.xLabel = start;
		board.yLabel = end;
		new SeriesChartThread(board, board).start();
	}

	public static void refreshBoard(DashBoard board) {
		Desktop.refreshDashBoard(board.dashBoardId);
	}

	public static void updateChart(DashBoard board) {
		new Thread(() -> {
			if (board.chartParams.get(0).equals("Series")) {
				Desktop.updateChart(board);
			} else {
				Desktop.updateAllCharts(board);
			}
		}).start();
	}

	/** Copies this chart into dashboard idx (the duplicate menu; the move menu then closes this one). */
	public static void showChartAt(DashBoard board, int idx) {
		String type = (String) board.chartParams.get(0);
		Vector data = board.getLists();
		if (type.equals("Series")) {
			Desktop.setChart(idx, -1, type, data, board.xLabel, board.yLabel, board.label, board.shortDates, board.autoRange, board.decimals,
					board.endDate2, board.averageMode, true);
			// the copy keeps the range buttons of a chart made seasonal in its editor (a new seasonal chart has none)
			if (board.shortDates && ((BorderPanel) board.getParent().getComponent(1)).rangeButtons.getComponentCount() > 0) {
				// The copy is the last window of dashboard idx, the one setChart has just added;
				// the header checked above is component 1 of this board's parent.
				javax.swing.JFrame copy = (javax.swing.JFrame) ((Vector) Desktop.frameGroups.get(idx)).lastElement();
				copy.getContentPane().remove(1);
				copy.getContentPane().add(new StyledToolTipPanel((OutsidePanel) copy.getContentPane(), copy, board.label, false), BorderLayout.PAGE_START);
				copy.validate();
			}
		} else if (type.equals("Live")) {
			Desktop.setLiveChart(idx, -1, type, data, board.xLabel, board.yLabel, board.label, true);
		} else if (type.equals("List")) {
			Desktop.setLiveTable(idx, -1, type, data, board.label, true, board.changeCount);
		} else if (type.equals("ShareExcel")) {
			Desktop.setDataTable(idx, -1, data, board.label, board.chartMode, board.groupKey, board.changeCount, board.param(6, ""));
		} else if (type.equals("Histogram")) {
			Desktop.setHistogram(idx, -1, type, data, board.xLabel, board.yLabel, board.seriesData.get(0).get(0), board.label,
					Double.parseDouble(board.param(4, "1")));
		} else if (type.equals("Scattered")) {
			Desktop.setScattered(idx, -1, type, data, board.xLabel, board.yLabel, board.label, true);
		}
	}

	public void selectChartItem(int idx) {
		showChartAt(this, idx);
	}

	private void closeChart() {
		busy = false;
		Window window = SwingUtilities.getWindowAncestor(this);
		// Desktop drops the chart before its window goes.
		Desktop.closeChart(dashBoardId, chartHeight);
		if (window != null) {
			window.dispose();
		}
	}

	/**
	 * The chart to send to a user, as Desktop.handleMessages reads an "incoming chart": the seven
	 * lists series, colours, axes, analysis, annotations, widths, labels (the order it hands them to
	 * setChart in), then the chart parameters.
	 */
	public String serializeState() {
		Object[] parts = {seriesData, seriesColors, axisIndexes, analysisSpecs, annotationLists, seriesWidths, seriesLabels, chartParams};
		Vector dashboard = new Vector();
		for (Object part : parts) {
			dashboard.add(part);
		}
		try {
			return CommonMethods.toString(dashboard);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	// =====================================================================================
	// Tables: rows of the List board, cells of a ShareExcel table
	// =====================================================================================

	/** Copies the selected rows, tab separated. */
	public static void copySelection(DashBoard board) {
		StringBuilder text = new StringBuilder();
		for (int row : board.spreadSheet.getSelectedRows()) {
			StringJoiner line = new StringJoiner("\t");
			for (int c = 0; c <= board.spreadSheet.getColumnCount() - 1; c++) {
				// Line breaks in a cell become spaces, so a row stays one line.
				line.add(String.valueOf(board.spreadSheet.getValueAt(row, c)).replace("\n", " "));
			}
			text.append(line).append("\n");
		}
		ClipBoard.setClipboard(text.toString());
		board.busy = false;
	}

	/** Takes the selected curves off the List. */
	public static void deleteSelection(DashBoard board) {
		if (!board.chartParams.get(0).equals("List")) {
			return;
		}
		int[] rows = board.spreadSheet.getSelectedRows();
		// From the last selected row back, so the rows still to remove keep their index.
		for (int i = rows.length - 1; i >= 0; i--) {
			board.seriesData.remove(rows[i]);
			if (board.seriesColors.size() > rows[i]) {
				board.seriesColors.remove(rows[i]);
			}
		}
		board.switchtoList();
		Desktop.changeDashBoard(board.dashBoardId);
	}

	/** Adds a copy of each selected curve under the last one. */
	public static void duplicateSelection(DashBoard board) {
		if (!board.chartParams.get(0).equals("List")) {
			return;
		}
		for (int row : board.spreadSheet.getSelectedRows()) {
			// Copies go after the last row, each with its own empty colour list.
			board.seriesData.add(new ArrayList(board.seriesData.get(row)));
			board.seriesColors.add(new ArrayList());
		}
		board.switchtoList();
		Desktop.changeDashBoard(board.dashBoardId);
	}

	/** Changes the curve of the selected row. */
	public static void editSelection(DashBoard board) {
		int row = board.spreadSheet.getSelectedRow();
		// Without a selected row, or outside the List, Edit opens the chart editor.
		if (row < 0 || !board.chartParams.get(0).equals("List")) {
			EventQueue.invokeLater(new ChartDialogRunner(board));
			return;
		}
		InputBox box = new InputBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Edit", Jalbevik.lang),
				SQLiteAPI.getTranslate("Curve", Jalbevik.lang), board.seriesData.get(row).get(0));
		String code = box.getSelectionValue();
		if (code != null && !code.equals("")) {
			board.seriesData.get(row).set(0, code);
			board.switchtoList();
			Desktop.changeDashBoard(board.dashBoardId);
		}
	}

	/** Opens a Series chart of the selected curves in this dashboard. */
	public static void activateSelection(DashBoard board) {
		int[] rows = board.spreadSheet.getSelectedRows();
		if (rows.length == 0 || !board.chartParams.get(0).equals("List")) {
			return;
		}
		ArrayList specs = new ArrayList();
		ArrayList axes = new ArrayList();
		for (int row : rows) {
			specs.add(new ArrayList(board.seriesData.get(row)));
			axes.add("0");
		}
		ArrayList axisIndexes = new ArrayList();
		axisIndexes.add(axes);
		// [0] the specs, [1] none, [2] to [4] empty, [5] the axes, all 0; unpack starts the rest
		// empty. The title is the first curve's code.
		Vector data = new Vector();
		data.add(specs);
		data.add(null);
		data.add(new ArrayList());
		data.add(new ArrayList());
		data.add(new ArrayList());
		data.add(axisIndexes);
		Desktop.setChart(board.dashBoardId, -1, "Series", data, "Today()-365", "Today()", board.seriesData.get(rows[0]).get(0), false, false, 0, 0,
				0, true);
	}

	public static void moveSelectionUp(DashBoard board) {
		moveSelection(board, -1);
	}

	public static void moveSelectionDown(DashBoard board) {
		moveSelection(board, 1);
	}

	private static void moveSelection(DashBoard board, int step) {
		int[] rows = board.spreadSheet.getSelectedRows();
		// The block from the first to the last selected row moves by one, rows between them
		// included; nothing moves past either end.
		if (!board.chartParams.get(0).equals("List") || rows.length == 0 || rows[0] + step < 0 || rows[rows.length - 1] + step > board.seriesData.size() - 1) {
			return;
		}
		int start = rows[0];
		int end = rows[rows.length - 1];
		List moved = new ArrayList(board.seriesData.subList(start, end + 1));
		board.seriesData.subList(start, end + 1).clear();
		// Inserted into the shortened list: rows 2 to 3 moved up go back in at 1.
		board.seriesData.addAll(start + step, moved);
		((ChartTableModel) board.spreadSheet.getModel()).moveRows(start, end, start + step);
		board.switchtoList();
		board.spreadSheet.setRowSelectionInterval(start + step, end + step);
		Desktop.changeDashBoard(board.dashBoardId);
	}

	/** Takes the colours off the cells. */
	private void clearColors() {
		for (ArrayList<Color> row : seriesColors) {
			for (int c = 0; c <= row.size() - 1; c++) {
				row.set(c, null);
			}
		}
		// An empty thread, already started, stands where switchtoList hands GroupColorRefresher
		// its loader.
		Thread done = new Thread();
		done.start();
		new GroupColorRefresher(this, done).start();
		busy = false;
	}

	/** The number format of the selected cells (or of the range axes of a chart). */
	public void changeAxisNumberFormat(String pattern) {
		if (spreadSheet != null && chartPanel == null) {
			for (int row : spreadSheet.getSelectedRows()) {
				for (int c : spreadSheet.getSelectedColumns()) {
					// In a table seriesLabels holds a number format per row and column; missing
					// ones are "#.00".
					while (seriesLabels.size() <= row) {
						seriesLabels.add(new ArrayList());
					}
					while (seriesLabels.get(row).size() <= c) {
						seriesLabels.get(row).add("#.00");
					}
					seriesLabels.get(row).set(c, pattern);
				}
			}
			if (cellValues.size() > 0) {
				new TableDataRefresher(this, (ChartTableModel) spreadSheet.getModel()).start();
			}
		} else if (categoryPlot != null) {
			// In a category chart the pattern goes to every number range axis.
			for (int a = 0; a <= categoryPlot.getRangeAxisCount() - 1; a++) {
				if (categoryPlot.getRangeAxis(a) instanceof NumberAxis) {
					((NumberAxis) categoryPlot.getRangeAxis(a)).setNumberFormatOverride(new DecimalFormat(pattern));
				}
			}
		}
	}

	public String getSelectedPattern() {
		int row = spreadSheet == null ? -1 : spreadSheet.getSelectedRow();
		int column = spreadSheet == null ? -1 : spreadSheet.getSelectedColumn();
		if (row >= 0 && column >= 0 && seriesLabels.size() > row && seriesLabels.get(row).size() > column) {
			return seriesLabels.get(row).get(column);
		}
		return "#.00";
	}

	/** The font size of the table, kept in chartParams[5]. */
	public void changeFonts(int offset) {
		spreadSheet.setFontOffset(offset);
		// Kept only when chartParams has a sixth entry.
		if (chartParams.size() > 5) {
			chartParams.set(5, String.valueOf(offset));
		}
		spreadSheet.repaint();
		Desktop.changeDashBoard(dashBoardId);
	}

	public static void toggleListView(DashBoard board) {
		if (board.chartParams.get(0).equals("ShareExcel")) {
			String mode = board.chartMode.equals("table") ? "chart" : "table";
			if (board.chartParams.size() > 2) {
				board.chartParams.set(2, mode);
			}
			// a table keeps colours, widths and formats per cell, a chart per series: like FrmTableChartFrame
			// on a change of view, the new view starts them (lists 2 to 7) anew
			Vector data = board.getLists();
			for (int i = 2; i <= 7; i++) {
				data.set(i, null);
			}
			if (mode.equals("table")) {
				board.createDataTable(data, board.label, mode, board.groupKey, board.changeCount);
			} else {
				board.createDataChart(data, board.label, mode, board.groupKey);
			}
			Desktop.changeDashBoard(board.dashBoardId);
		} else {
			board.makeRemakeChart();
		}
	}

	public void printTable() {
		try {
			if (spreadSheet != null && chartPanel == null) {
				spreadSheet.print();
			} else {
				createChartPrintJob();
			}
		} catch (java.awt.print.PrinterException e) {
			e.printStackTrace();
		}
	}

	// =====================================================================================
	// Output and the keyboard shortcuts of the charts
	// =====================================================================================

	public void createChartPrintJob() {
		chartPanel.createChartPrintJob();
	}

	public void print() {
		createChartPrintJob();
	}

	public void saveImageDialog() {
		try {
			chartPanel.doSaveAs();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveChart2() {
		saveImageDialog();
	}

	/** Copies the chart as a picture, with the title of its window. */
	public void copyChart() {
		// The window header, a BorderPanel, is the second component two parents up.
		BorderPanel header = (BorderPanel) chartPanel.getParent().getParent().getComponent(1);
		TextTitle title = new TextTitle(header.title.getText());
		title.setPaint(CColor.colorFG);
		title.setHorizontalAlignment(org.jfree.chart.ui.HorizontalAlignment.LEFT);
		chartPanel.getChart().setTitle(title);
		chartPanel.doCopy();
		// The title is for the copy only and comes off again.
		chartPanel.getChart().setTitle((TextTitle) null);
	}

	public void copyDashBoard() {
		copyChart();
	}

	/** Writes the data of a category chart (or the series of an XY chart) to a CSV file. */
	public void export2() {
		JFileChooser chooser = new JFileChooser();
		// Characters not allowed in file names become "_": "A/B" gives "A_B.csv".
		chooser.setSelectedFile(new File(label.replaceAll("[\\\\/:*?\"<>|]", "_") + ".csv"));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), "UTF-8")) {
			if (categoryPlot != null) {
				// Cells joined with commas as they are, without quoting.
				for (ArrayList<String> row : cellValues) {
					out.println(String.join(",", row));
				}
			} else {
				for (Object o : seriesList) {
					TimeSeries series = (TimeSeries) o;
					for (int i = 0; i <= series.getItemCount() - 1; i++) {
						// One line per value: key, date, value.
						out.println(series.getKey() + "," + CommonMethods.convertDate(series.getTimePeriod(i).getStart(), "dd-MMM-yyyy") + ","
								+ series.getValue(i));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The meta data of the selected series. */
	public void getEncylopedia() {
		if (seriesData.size() == 0) {
			return;
		}
		// the symbol without its field, as the editor's View Meta Data asks for it
		String symbol = seriesData.get(Math.max(Math.min(axisIndex, seriesData.size() - 1), 0)).get(0).split("\\.", -1)[0];
		JDialog dialog = new JDialog();
		dialog.setUndecorated(true);
		dialog.setModal(true);
		dialog.setSize((int) (470 * scale), (int) (470 * scale));
		dialog.setLocation(MouseInfo.getPointerInfo().getLocation());
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new FrmMetaData(dialog, symbol), BorderLayout.CENTER);
		panel.add(new DialogPanel(dialog, SQLiteAPI.getTranslate("Meta Data", Jalbevik.lang)), BorderLayout.PAGE_START);
		dialog.setContentPane(panel);
		dialog.setVisible(true);
	}

	/** Saves the chart as a row of PNG frames, the date window walking over the data. */
	public void genChartVideo() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		ValueAxis axis = combinedPlot.getDomainAxis();
		Range all = axis.getRange();
		// A window a quarter of the range walks from start to end in 31 frames: over 400 days, a
		// 100-day window moves 10 days a frame.
		double width = all.getLength() / 4;
		try {
			for (int frame = 0; frame <= 30; frame++) {
				double lower = all.getLowerBound() + (all.getLength() - width) * frame / 30;
				axis.setRange(lower, lower + width);
				// Named frame000.png to frame030.png, at least 400 by 300 pixels.
				ChartUtils.saveChartAsPNG(new File(chooser.getSelectedFile(), String.format("frame%03d.png", frame)), chart,
						Math.max(getWidth(), 400), Math.max(getHeight(), 300));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The full range is put back, also after a failed write.
		axis.setRange(all);
	}

	/** Copies the formula that links the chart's series into a sheet. */
	public void hotLink() {
		StringJoiner codes = new StringJoiner(",");
		for (ArrayList<String> spec : seriesData) {
			codes.add(spec.get(0));
		}
		ClipBoard.setClipboard("=CurveSeries(\"" + codes + "\",\"" + CommonMethods.decodeDate(xLabel) + "\",\"" + CommonMethods.decodeDate(yLabel)
				+ "\")");
	}

	/** Copies the codes of the chart's series, one a line. */
	public void getAppLinks() {
		StringJoiner codes = new StringJoiner("\n");
		for (ArrayList<String> spec : seriesData) {
			codes.add(spec.get(0));
		}
		ClipBoard.setClipboard(codes.toString());
	}

	/** Edits the selected note, or the title of the chart. */
	public void getEditLabel() {
		String old = textAnnotation != null ? textAnnotation.getText() : label;
		InputBox box = new InputBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Edit Label", Jalbevik.lang),
				SQLiteAPI.getTranslate("Label", Jalbevik.lang), old);
		String text = box.getSelectionValue();
		if (text == null) {
			return;
		}
		if (textAnnotation != null) {
			textAnnotation.setText(text);
			updateAnnotations();
		} else {
			label = text;
			// chartParams[1] is the title saved with the board.
			chartParams.set(1, text);
			((BorderPanel) getParent().getComponent(1)).setTitle(CommonMethods.convertTitle(text));
		}
		Desktop.changeDashBoard(dashBoardId);
	}

	/** Adds notes from a file of "date,value,text" lines (positions) to the main subplot. */
	public void importPos() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			for (String line : java.nio.file.Files.readAllLines(chooser.getSelectedFile().toPath())) {
				// Lines not starting with a dd-MMM-yyyy date are skipped; a value that is not a
				// number ends the import, keeping the notes read before it.
				String[] r = line.split("\\,", -1);
				if (r.length < 3 || !CommonMethods.isDate(r[0], "dd-MMM-yyyy")) {
					continue;
				}
				double x = CommonMethods.convertDate(r[0], "dd-MMM-yyyy").getTime();
				annotationLists.get(0).add("Text,0," + x + "," + Double.parseDouble(r[1]) + "," + r[2].replace(",", " "));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The notes of renderer 0 are cleared and every record drawn again, so none is drawn
		// twice.
		for (Object o : new ArrayList(((AbstractXYItemRenderer) xyPlot2.getRenderer(0)).getAnnotations())) {
			((AbstractXYItemRenderer) xyPlot2.getRenderer(0)).removeAnnotation((XYAnnotation) o);
		}
		drawAnnotations(0);
		Desktop.changeDashBoard(dashBoardId);
	}

	/** Adds a series, by its code, to the chart between these dates. */
	public void importSeries(String start, String end) {
		InputBox box = new InputBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Add Series", Jalbevik.lang),
				SQLiteAPI.getTranslate("Code", Jalbevik.lang), "");
		String code = box.getSelectionValue();
		if (code == null || code.equals("")) {
			return;
		}
		// A new spec as specOf makes one, on axis 0, with empty lists for its colours, widths,
		// styles and indicators.
		ArrayList<String> spec = new ArrayList();
		spec.add(code);
		spec.add(code);
		spec.add("");
		spec.add("");
		seriesData.add(spec);
		seriesColors.add(new ArrayList());
		seriesWidths.add(new ArrayList());
		seriesLabels.add(new ArrayList());
		analysisSpecs.add(new ArrayList());
		axisIndexes.get(0).add("0");
		reloadBoard(this, start, end);
	}

	/** Opens a file chosen by the user with the program the system has for it. */
	public void fileOpenDialog() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				java.awt.Desktop.getDesktop().open(chooser.getSelectedFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The data of the selected series, to see or to change. */
	private void viewData(boolean edit) {
		busy = false;
		// A category chart always shows its first series.
		int group = categoryPlot != null ? 0 : Math.max(Math.min(axisIndex, seriesData.size() - 1), 0);
		if (seriesData.size() == 0) {
			return;
		}
		String code = seriesData.get(group).get(0);
		if (edit) {
			new EditBox(new JDialog(), (int) (500 * scale), (int) (400 * scale), code, code, SQLiteAPI.getTranslate("Edit Data", Jalbevik.lang));
		} else {
			new TableBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), (int) (320 * scale), (int) (300 * scale), code, false, "",
					SQLiteAPI.getTranslate("View Data", Jalbevik.lang));
		}
	}
}
