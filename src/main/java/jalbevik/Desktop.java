/*
 * Runs the desktop client's start-up and keeps, in static fields, every open dashboard and its
 * chart windows. dashboards, frameGroups and changed are parallel lists indexed by dashboard
 * number: one entry with path and active flag, one Vector of chart JFrames, and one unsaved flag
 * per dashboard, and most methods look charts up by those numbers. main shows the login window and
 * waits, picks servers, fetches the user's dashboards, builds their chart frames, joins the chart
 * threads and only then shows the menu bar. Dashboards are saved and sent as a serialized Vector
 * of per-chart slots, and most server push updates reach charts through worker threads only once
 * serverState is 100.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.Note;
import org.jfree.chart.ui.HorizontalAlignment;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class Desktop {
	/**
	 * One ArrayList per dashboard: index 0 is the stored path, index 1 is "t" for the active
	 * dashboard and "f" otherwise, and at start-up index 2 holds the serialized contents from the
	 * web service. Positions must match frameGroups and changed, because every method finds a
	 * dashboard's frames by the same index.
	 */
	static List dashboards;
	public static double cpu = 0;
	/**
	 * Display scale read once at class load; pixel sizes, insets and fonts here are multiplied by
	 * it, so 450 by 300 becomes 675 by 450 at a scale of 1.5.
	 */
	private static float scale = CommonMethods.getScale();
	/**
	 * One vector of chart frames per dashboard
	 */
	static Vector frameGroups = new Vector();
	/**
	 * Chart frames grouped by chart type as well as by dashboard; each new or loaded frame goes
	 * into the list matching its chartParams index 0, so the server update methods walk only the
	 * frames of the type they refresh.
	 */
	private static Vector seriesFrames = new Vector();
	private static Vector liveFrames = new Vector();
	private static Vector listFrames = new Vector();
	static Vector shareExcelFrames = new Vector();
	private static Vector histogramFrames = new Vector();
	private static Vector scatteredFrames = new Vector();
	static int progressDragX;
	static int progressDragY;
	
	/**
	 * One Boolean per dashboard, appended in the same order as dashboards: edits set it true,
	 * getDashboardString and saveDashboard set it false, and exitDashboard asks to save when any
	 * entry is true.
	 */
	public static List changed = new ArrayList();
	public static String userid = "";
	public static String username = "";
	public static String companyid = "";
	public static String company = "";
	public static String usertype = "";
	public static String companytype = "";
	public static String lastmac = "";
	public static String lasthdd = "";
	public static Date lasttime = null;
	public static String logout = "";
	/**
	 * Loading window and its bar; showLoadingProgress builds a new progressframe each time it
	 * shows one, while progressBar and outText are the same objects reused across loads.
	 */
	public static JFrame progressframe = new JFrame("");
	public static JProgressBar progressBar = new JProgressBar();
	/**
	 * totalFrames decides whether a loading window is shown at all: main sums it over every
	 * dashboard through countframe, and the open methods overwrite it with the chart count of the
	 * one dashboard they load.
	 */
	static int initialCount = 0;
	static int totalFrames = 0;
	
	static JFrame loginFrame;
	/**
	 * Load state shared with the update paths: most methods that start server-update threads do
	 * nothing unless it equals 100. The open methods reset it to 0 and wait for it to reach 100;
	 * showLoadingProgress with no dashboards and loadDashboard with an empty one set it to 100
	 * themselves.
	 */
	static int serverState = 0;
	/**
	 * Counts compared by exitDashboard: closing a dashboard lowers the current count, and any
	 * difference from the start-up count is treated as an unsaved change even when every changed
	 * flag is false.
	 */
	private static int initialDashboardCount = 0;
	private static int currentDashboardCount = 0;
	
	static JFrame menuFrame;
	
	static boolean loadComplete = false;
	/**
	 * True only while saveAllDashboard runs.
	 */
	static boolean saving = false;
	/**
	 * Local settings files live under the files directory of CommonMethods.getCurr(): style holds
	 * the colour scheme name, menu the bar position as x,y,width and an optional height, morder
	 * the monitor order, pbcs a "1" flag for the copy note and cn a "0" flag choosing the host
	 * lists.
	 */
	private static String baseDir = CommonMethods.getCurr() + "/files/";
	private static String styleFile = baseDir + "style";
	private static String logoPath = baseDir + "curveserieslogo.png";
	private static String pbcsFile = baseDir + "pbcs";
	private static String menuFile = baseDir + "menu";
	private static String morderFile = baseDir + "morder";
	static int menuHeight = 14;
	
	/**
	 * Pages from which WebServiceAPI.serverips reads host lists at start-up; the cn file chooses
	 * between the first two pages and cnLogUrl.
	 */
	private static String heavyLiftingLogUrl = "www.feedhost.example/datalink/log2HeavyLifting.html";
	static String normalServiceLogUrl = "www.feedhost.example/datalink/log2NormalService.html";
	static String cnLogUrl = "www.feedhost.example/datalink/log2CN.html";
	static String cnFile = baseDir + "cn";
	/**
	 * Pending server updates as three parallel lists, one entry per host and value pair with its
	 * source string; setServerUpdates appends, and serverUpdateDashboard matches them against
	 * series charts and then replaces all three with empty lists.
	 */
	private static List serverUpdateHosts = new ArrayList();
	private static List serverUpdateValues = new ArrayList();
	private static List serverUpdateSources = new ArrayList();
	public static int loadedrtr = 0;
	/**
	 * Every ChartThread that loadDashboard starts is recorded here, and main joins them all before
	 * it builds the menu panel, so the menu appears only after every chart thread has finished.
	 */
	private static List threadList = Collections.synchronizedList(new ArrayList());
	/**
	 * Status line under the loading bar; each loading step replaces its text.
	 */
	public static JTextArea outText = new JTextArea();
	
	/**
	 * main sleeps in one-second steps until this becomes true, so nothing after the login window
	 * runs before it is set.
	 */
	static boolean ready = false;
	/**
	 * Compared by loadDashboard, before each chart, with the service's maximum activity; while it
	 * is higher the primary server is rotated and pinged instead of building the chart.
	 */
	static double cpuLoad = 0;
	
	public static void main(String args[]) {
		// The look and feel is set before any Swing component is created, so every window uses it.
		CommonMethods.setLookFeel("Metal");
		outText.setLineWrap(true);
		// Only the "Bright" style switches the colour palette; any other content of the style file
		// leaves CColor's colours as they are. It runs before the windows below are built because
		// they read CColor colours when created.
		if(CommonMethods.readFile(styleFile).equals("Bright")){
			new CColor(0);
			CColor.style = CommonMethods.readFile(styleFile);
			CColor.switchColor();
		}
		new Vector();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gds[] = ge.getScreenDevices();
		
		// The service layer reads its local files from the same directory, so this is set before
		// the first WebServiceAPI call.
		WebServiceAPI.filesDir=baseDir;
		
		loginFrame = new JFrame();
		loginFrame.setLayout(new BorderLayout());
		loginFrame.add(new FrmLogin(loginFrame),BorderLayout.CENTER);
		loginFrame.setSize((int)(550 * scale),(int)(450 * scale));
		// The login window is placed 700 by 300 scaled pixels from the point getMonitorPoint gives
		// for the pointer's location, so at a scale of 1 and a result of 1920,0 it opens at
		// 2620,300.
		Point pt = new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x+(int)(700 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y+(int)(300 * scale));
		loginFrame.setLocation(pt);
		loginFrame.setUndecorated(true);
		loginFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));

		// The menu bar is built on the first screen device's configuration; its position is set
		// only after the saved location has been checked below.
		menuFrame = new JFrame(gds[0].getDefaultConfiguration());
		menuFrame.setUndecorated(true);
		
		WebServiceAPI.setbaseURLMain();
		
		if(!WebServiceAPI.baseUrl.equals("http:///datalink/") || !WebServiceAPI.baseUrl.equals("https:///datalink/")) {
			// A cn file containing "0" loads the primary and secondary host lists from two
			// different pages; anything else loads both lists from the same page.
			String cn = CommonMethods.readFile(cnFile);
			if(cn.equals("0")){
				WebServiceAPI.hosts = WebServiceAPI.serverips(heavyLiftingLogUrl);
				WebServiceAPI.hosts2 = WebServiceAPI.serverips(normalServiceLogUrl);
			}
			else{
				WebServiceAPI.hosts = WebServiceAPI.serverips(cnLogUrl);
				WebServiceAPI.hosts2 = WebServiceAPI.serverips(cnLogUrl);
			}
			// Both URLs start on the result of getFastestURL, then ServerSelectThread runs in the
			// background; the secondary URL is chosen again with getFastestURL2 once the
			// dashboards are shown.
			WebServiceAPI.primaryUrl=WebServiceAPI.getFastestURL("");
			WebServiceAPI.secondaryUrl=WebServiceAPI.getFastestURL("");
			ServerSelectThread c=new ServerSelectThread();
			c.start();
		}
		
		// Database settings stored locally are applied only when exactly six fields come back, in
		// the order type, endpoint, port, name, user and encoded password; any other count keeps
		// FrmUsersAndPermissions' current values.
		FrmUsersAndPermissions.local_db = WebServiceOps.getOpLocalLink(FrmUsersAndPermissions.companyid);
		
		String[] db_defaults = SQLiteAPI.getOpDBSettingsFromLocal();
		if(db_defaults.length == 6) {
			FrmUsersAndPermissions.db_type = db_defaults[0];
			FrmUsersAndPermissions.db_endpoint = db_defaults[1];
			FrmUsersAndPermissions.db_port = db_defaults[2];
			FrmUsersAndPermissions.db_name = db_defaults[3];
			FrmUsersAndPermissions.db_username = db_defaults[4];
			FrmUsersAndPermissions.db_password = CommonMethods.decode(db_defaults[5]);
		}

		boolean un = Jalbevik.unusedFlag;
		// Update check: a newer version is offered only when the latest version number parses
		// higher than the current one and ProcessList.ExcelIsOpen returns false, so 3.2 against
		// 3.1 offers an update. A network error or a version that is not a number is swallowed so
		// start-up continues.
		try {
			System.out.println("update");
			String current=WebServiceAPI.getCurrentVersion();
			String lat=WebServiceAPI.getLatestVersion();
			boolean excel=ProcessList.ExcelIsOpen();
			if(Double.parseDouble(lat)>Double.parseDouble(current) && !excel){
				new UpdateVersion(lat,current);
			}
		}
		catch (Exception e) {
		}
		// The login window works on its own; the loop below is what holds main until ready is set.
		loginFrame.setVisible(true);
		while(!ready){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Dashboards are fetched for username, so this has to follow the login wait above.
		dashboards = WebServiceOps.getOpUserDashBoard(username);
		
		outText.setText("Retrieving Dashboards");
		// Each fetched dashboard gets a false changed flag, keeping changed the same length and
		// order as dashboards.
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			Vector vector = new Vector();
			try {
				vector = (Vector)CommonMethods.fromString((String)((ArrayList)dashboards.get(i)).get(2));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vector.elementAt(2);
			changed.add(false);
		}
		
		initialDashboardCount = dashboards.size();
		initialCount = 0;
		currentDashboardCount = initialDashboardCount;
		// totalFrames is summed over every dashboard before showLoadingProgress runs, since that
		// method shows no loading window when the sum is 0.
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			// The status text shows the file name without folder or extension, with %5C, %2F and
			// %2E turned back into backslash, slash and dot, so a stored My%2Ereport.dat is shown
			// as My.report.
			outText.setText(SQLiteAPI.getTranslate("Initiating Dashboard", Jalbevik.lang) + " " + new File((String)((ArrayList)dashboards.get(i)).get(0)).getName().split("\\.")[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".")+"'");
			countframe((String)((ArrayList)dashboards.get(i)).get(2), false);
		}
		
		// A one-second timer runs CpuRefreshListener while loading; main stops it once every chart
		// thread has been joined.
		Timer timer = new Timer(1000, new CpuRefreshListener());
		timer.start();
		
		showLoadingProgress();
		
		// run() is called directly, not start(), so the dashboards load one after another on the
		// main thread in list order.
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			DashboardLoadThread dbI = new DashboardLoadThread(i);
			dbI.run();
		}
		
		// The menu bar can be resized only in width, from 500 to 4000 scaled pixels, while its
		// height stays fixed at 30 scaled pixels.
		ComponentResizer resizer = new ComponentResizer();
		resizer.setMinimumSize(new Dimension((int)(500 * scale),(int)(30 * scale)));
		resizer.setMaximumSize(new Dimension((int)(4000 * scale),(int)(30 * scale)));
		resizer.registerComponent(menuFrame);
		resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
		menuFrame.setAlwaysOnTop(true);
		menuFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
		menuFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		Insets screenInsets = kit.getScreenInsets(gds[0].getDefaultConfiguration());
		int bottom = screenInsets.bottom;
		int top = screenInsets.top;
		int left = screenInsets.left;
		int right = screenInsets.right;
		
		// The menu file holds x,y,width and optionally a height, the format saveMenuLocation
		// writes; at least three numbers must be present for the parsing below.
		String[] menuValues = CommonMethods.readFile(menuFile).split("\\,");
		int menuLocationX=Integer.parseInt(menuValues[0]);
		int menuLocationY=Integer.parseInt(menuValues[1]);
		
		// onThisScreen becomes 1 when the saved top-left corner lies inside any screen's bounds,
		// edges included, so a position saved on a monitor that is no longer attached is not
		// reused.
		int onThisScreen = 0;
		for (int i = 0; i <= gds.length - 1; i++) {
			
			int e = (int)(gds[i].getDefaultConfiguration().getBounds().getX());
			int f = (int)(gds[i].getDefaultConfiguration().getBounds().getY());
			int g = e + (int)(gds[i].getDefaultConfiguration().getBounds().getWidth());
			int h = f + (int)(gds[i].getDefaultConfiguration().getBounds().getHeight());
			
			if(e <= menuLocationX && g >= menuLocationX) {
				
				if(f <= menuLocationY && h >= menuLocationY) {
					
					onThisScreen = 1;
					break;
				}
			}
		}
		
		int menuSize = Integer.parseInt(menuValues[2]);
		// The saved width is capped at 90 per cent of the first screen's width less its scaled
		// side insets; on a 1920-pixel screen with no insets a saved 2500 becomes 1728.
		menuSize = Math.min(menuSize, (int)((gds[0].getDefaultConfiguration().getBounds().getWidth() - (int)(left * scale) - (int)(right * scale)) * 0.9));
		
		// The fourth value is optional, so a three-value file keeps the default height of 14.
		if(menuValues.length > 3) {
			menuHeight = Integer.parseInt(menuValues[3]);
		}
		menuFrame.setSize(menuSize,(int)(30 * scale));
		menuFrame.setPreferredSize(new Dimension(menuSize,(int)(30 * scale)));
		menuFrame.pack();
		
		GraphicsEnvironment ge1 = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge1.getScreenDevices();
		
		String OS = System.getProperty("os.name");
		
		// On Windows the bar goes to the saved point or, when that lies on no screen, to the
		// origin; elsewhere it is kept at least 30 scaled pixels from the top, so a saved y of 10
		// at scale 1 is placed at 30.
		if(OS.contains("Windows")) {
			
			if(onThisScreen == 0) {
				menuFrame.setLocation(0,0);
			}
			else {
				menuFrame.setLocation(menuLocationX,menuLocationY);
			}
		} else {
			
			if(onThisScreen == 0) {
				menuFrame.setLocation(0,(int)(30 * scale));
			}
			else {
				if(menuLocationY < (int)(30 * scale)) {
					menuFrame.setLocation(menuLocationX,(int)(30 * scale));
				}
				else {
					menuFrame.setLocation(menuLocationX,menuLocationY);
				}
			}
		}
		
		// Waits for every chart thread started while loading, so the menu panel is built only
		// after each one has finished.
		for(Thread t : (List<Thread>)threadList) {
			
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// MainPanel becomes the content pane only now; saveDashboard, saveMenuLocation and others
		// later read component 0 of this pane as the DashBoardMenu.
		menuFrame.setContentPane(new MainPanel(menuFrame));
		
		// Loading is over: the CPU timer stops, the menu appears and the loading window is
		// disposed.
		timer.stop();
		menuFrame.setVisible(true);
		progressframe.setVisible(false);
		progressframe.dispose();
		System.out.println("STOPSTOP");
		StoreTreeThread spt = new StoreTreeThread();
		spt.start();
		
		WebServiceAPI.secondaryUrl = WebServiceAPI.getFastestURL2("");
		
		// Pending chart and dashboard messages are handled once the menu is visible, then list
		// charts are checked for stale cells, and StaleCellsAction is scheduled every five
		// seconds.
		handleMessages();
		staleCells();
		
		Timer actionTimer = new Timer(5000, new StaleCellsAction());
		actionTimer.start();
	}
	
	/**
	 * Walks the message list from the web service; each entry carries the sender at index 0, the
	 * kind at 2, an encoded title at 3 and a serialized payload at 4. Only "incoming chart" and
	 * "incoming dashboard" kinds are acted on, and those are deleted on the server whether the
	 * user accepts or declines.
	 */
	private static void handleMessages() {
		
		String[][] incomingChartMessages = WebServiceOps.getOpMessageList();
		
		for(int i = 0; i <= incomingChartMessages.length - 1; i++) {
		  
			String[] strings = incomingChartMessages[i];
			
			if(strings[2].equals("incoming chart")) {
				
				String message = strings[0];
				String title = CommonMethods.decode(strings[3]);
				// Only a selection of exactly "Yes" accepts the chart.
				QuestionBox q = new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Incoming Chart Request", Jalbevik.lang), message + " " + SQLiteAPI.getTranslate("has sent you a chart.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Chart Title", Jalbevik.lang) + ": " + title + "\n" + SQLiteAPI.getTranslate("Do you want to accept?", Jalbevik.lang), true);
				String selection = q.getSelectionValue();
				
				String accessToken = WebServiceAPI.loginToken();
				
				String delimeter = new String("@|+");
				// The delete request names the message by this user's name and the raw title
				// field, joined by "@|+".
				String deleteMessage = WebServiceAPI.userName + delimeter+ strings[3];
				
				if(selection.equals("Yes")) {
					
					String chartString = strings[4];
					
					// Dashboard paths joined by "!|%" in getAllDashboard are split back here; each
					// is cut to its last path part before the first dot and unescaped, which gives
					// the same names getDbNumber2 matches.
					String[] getAllDashboard = getAllDashboard().split(new String("\\!\\|\\%"), -1);
					
					String[] dashboardNames = new String[getAllDashboard.length];
					for(int k = 0; k <= getAllDashboard.length - 1; k++) {
						
						dashboardNames[k] = getAllDashboard[k].split("\\/", -1)[getAllDashboard[k].split("\\/", -1).length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
					}
					ListSelect s = new ListSelect(new JDialog(), CommonMethods.getMonitorPoint(100, 100), dashboardNames, SQLiteAPI.getTranslate("Select Dashboard for New Chart", Jalbevik.lang), "");
					String dashboardName = s.getSelectionValue();
					// A null selection adds no chart, but the message is still deleted below.
					if(dashboardName != null) {
						
						try {
							
							// The payload is a Vector of eight lists in fixed order: series,
							// dates, labels, colours, fonts, background, foreground and
							// miscellaneous settings.
							Vector vector = (Vector)CommonMethods.fromString(chartString);
							List seriesList = (List)vector.elementAt(0);
							List dateList = (List)vector.elementAt(1);
							List labelList = (List)vector.elementAt(2);
							List colorList = (List)vector.elementAt(3);
							List fontList = (List)vector.elementAt(4);
							List backgroundList = (List)vector.elementAt(5);
							List foregroundList = (List)vector.elementAt(6);
							List miscList = (List)vector.elementAt(7);
							
							String dashboard = dashboardName;
							// getDbNumber2 finds the dashboard by its displayed name and falls
							// back to 0 when none matches.
							int fNumber = getDbNumber2(dashboardName);
							// miscList holds the title at 1, domain and range labels at 2 and 3,
							// the short-date flag at 4, three integers at 5 to 7, and an optional
							// end-of-month flag at 8 that stays false when the list is shorter.
							String chartTitle = (String)miscList.get(1);
							String domainLabel = (String)miscList.get(2);
							String rangeLabel = (String)miscList.get(3);
							boolean isShort = Boolean.valueOf((String)miscList.get(4));
							int minGap = Integer.parseInt((String)miscList.get(5));
							int maxGap = Integer.parseInt((String)miscList.get(6));
							int rngGap = Integer.parseInt((String)miscList.get(7));
							boolean eom = false;
							
							if(miscList.size() >= 9) {
								eom = Boolean.valueOf((String)miscList.get(8));
							}
							
							// Rebuilt in the order passed on by setChart: series, an empty slot,
							// dates, background, foreground, labels, colours and fonts.
							Vector data = new Vector();
							data.add(seriesList);
							data.add(null);
							data.add(dateList);
							data.add(backgroundList);
							data.add(foregroundList);
							data.add(labelList);
							data.add(colorList);
							data.add(fontList);
							
							// Chart id -1 makes setChart build a new frame; the dashboard is then
							// selected and its frames shown.
							setChart(fNumber, -1, "Series", data, domainLabel, rangeLabel, chartTitle, isShort, eom, minGap, maxGap, rngGap, true);
							selectDashboard(getDashboardName(fNumber));
							bringFramesToFront(fNumber);
						} catch(Exception e) {
							
							e.printStackTrace();
						}
					}
				}
				
				WebServiceAPI.opISQ("deletemsg", deleteMessage, accessToken);
			}
			else if(strings[2].equals("incoming dashboard")) {
				
				String message = strings[0];
				// The title is decoded and its %5C, %2F, %2E and %25 escapes undone before it is
				// shown and used as the new dashboard's name.
				String titleChart = CommonMethods.decode(strings[3]).replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").replace("%25", "%");
				
				QuestionBox q = new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Incoming Dashboard Request", Jalbevik.lang), message + " " + SQLiteAPI.getTranslate("has sent you a dashboard.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Dashboard Name", Jalbevik.lang) + ":'" + titleChart + "'\n" + SQLiteAPI.getTranslate("Do you want to accept?", Jalbevik.lang), true);
				String selection = q.getSelectionValue();
				String delimeter = new String("@|+");
				String deleteMessage = WebServiceAPI.userName + delimeter+ strings[3];
				String accessToken = WebServiceAPI.loginToken();
				if(selection.equals("Yes")) {
					
					// Spaces in the payload are turned back into plus signs before it is
					// deserialized.
					String dashboardString = strings[4].replaceAll("\\ ", "+");
					// If an open dashboard already has this name, ignoring case, "1" is appended
					// once: an incoming Sales next to an open sales becomes Sales1.
					for (int k=0;k<=dashboards.size()-1;k++)
					{
						String dashboardName = (String) ( (ArrayList)dashboards.get(k) ).get(0);
						String d = dashboardName.split("\\.", -1)[0].split("\\/", -1)[dashboardName.split("\\.", -1)[0].split("\\/", -1).length - 1].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".") ;
						
						if (d.toLowerCase().equals(titleChart.toLowerCase())) {
							titleChart=titleChart+"1";
							break;
						}
					}
					// Backslash, slash and dot in the name are escaped, then every dot in the
					// whole path is escaped and the .dat ending restored, so a name a.b gives the
					// file a%2Eb.dat.
					String path = DashBoardMenu.dataPath + "/" + titleChart.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat";
					path = path.replace(".", "%2E").replace("%2Edat", ".dat");
					
					// The new button's number is the current button count; it is recorded in
					// buttonOrder before the button is added.
					DashBoardMenu menu = (DashBoardMenu)menuFrame.getContentPane().getComponent(0);
					menu.buttonOrder.add(Integer.valueOf(DashBoardMenu.buttonGroup.getButtonCount()));
					menu.addDashBoardButton(DashBoardMenu.buttonGroup.getButtonCount(),path,"t",true,false);
					
					// After addDashBoardButton the button count is one higher, so count minus one
					// is the index used when saving; this relies on openDashboard having appended
					// the dashboard as the last entry.
					openDashboard(path,dashboardString);
					saveDashboard(DashBoardMenu.buttonGroup.getButtonCount()-1,path.replace("jalbevik.app", "jalbevik%2Eapp"));
				}

				WebServiceAPI.opISQ("deletemsg", deleteMessage, accessToken);
			}
		}
	}
	
	/**
	 * Shows the loading window when dashboards exist and totalFrames is not 0; with no dashboards
	 * it marks loading finished at once by setting serverState to 100 and showing the menu. When
	 * dashboards exist but hold no charts, neither window is touched here.
	 */
	private static void showLoadingProgress() {
		
		boolean nd = false;
		
		if(dashboards == null) {
			nd = true;
		} else {
			if(dashboards.size() == 0) {
				nd = true;
			}
		}
		
		if(!nd) {
			
			if(totalFrames != 0) {
				// A fresh frame is built each time because the previous one is disposed when a
				// load ends; the shared bar and status text are added to it again.
				progressframe = new JFrame("");
				progressframe.setUndecorated(true);
				progressframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				JPanel pan = (JPanel) progressframe.getContentPane();
				
				Font font = CommonMethods.resizeFont(new Font("SansSerif",Font.PLAIN, 14), scale);
				Font font2 = CommonMethods.resizeFont(new Font("SansSerif",Font.BOLD, 11), scale);
				Color fg = CColor.colorFG;
				pan.setBackground(CColor.colorBG2);
				progressBar.setBackground(CColor.colorBG2);
				outText.setBackground(CColor.colorBG2);
				outText.setForeground(CColor.colorBG5);
				progressBar.setFont(font);
				outText.setFont(font2);
				progressBar.setStringPainted(true);
				TitledBorder cf = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, CColor.colorBG4),SQLiteAPI.getTranslate("LOADING JALBEVIK", Jalbevik.lang), TitledBorder.LEFT, TitledBorder.TOP,font,fg);
				progressframe.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
				progressBar.setBorder(cf);
				pan.add(progressBar,BorderLayout.NORTH);
				pan.add(outText,BorderLayout.CENTER);
				pan.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
				progressframe.setSize((int)(300 * scale),(int)(100 * scale));
				progressframe.setLocationRelativeTo(null);
				progressframe.setVisible(true);
				progressframe.toFront();
				// One-second pause after showing the window, before the drag listeners are
				// attached.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				
				progressframe.addMouseListener(new ProgressFrameDragListener());
				progressframe.addMouseMotionListener(new ProgressFrameMotionListener());
			}
		} else {
			
			serverState = 100;
			
			progressframe.setVisible(false);
			progressframe.dispose();
			menuFrame.setVisible(true);
		}
	}

	/**
	 * Puts every chart of one dashboard on the system clipboard as one DashBoardTransferable built
	 * from seven parallel lists, one entry per frame. A frame whose chart panel is null gives its
	 * whole outer panel and its size in every size list; a chart frame gives its JFreeChart with
	 * the panel's inner size and its minimum and maximum draw sizes. Titles, and the note when the
	 * pbcs file holds "1", are put on the charts only for the copy and removed again in the second
	 * loop.
	 */
	public static void copyDashboard(int dashBoardId) {
		
		List width = new ArrayList();
		List height = new ArrayList();
		List min = new ArrayList();
		List hitMin = new ArrayList();
		List hitMax = new ArrayList();
		List max = new ArrayList();
		List comp = new ArrayList();
		
		Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for(int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				
				if(i == dashBoardId) {

					if(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel == null) {

						OutsidePanel panel = (OutsidePanel) frame.getContentPane();
						
						width.add((int)panel.getSize().getWidth());
						height.add((int)panel.getSize().getHeight());
						min.add((int)panel.getSize().getWidth());
						hitMin.add((int)panel.getSize().getHeight());

						hitMax.add((int)panel.getSize().getWidth());
						max.add((int)panel.getSize().getHeight());
						comp.add(panel);
					} else {
						
						BorderPanel title;
						if(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel == null) {
							title = (BorderPanel)((DashBoard)(frame.getContentPane().getComponent(0))).spreadSheet.getParent().getParent().getParent().getParent().getComponent(1);
						} else {
							
							title = (BorderPanel)((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getParent().getParent().getComponent(1);
						}
						
						if(CommonMethods.readFile(pbcsFile).equals("1")) {
							// The note starts 135 scaled pixels left of the title panel's right
							// edge, so with a 600-pixel title panel at scale 1 it is drawn at x
							// 465.
							Note note = new Note("JALBEVIK", CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,10), ((DashBoard)(frame.getContentPane().getComponent(0))).scale), CColor.colorBG5, title.getWidth() - (int)(135 *((DashBoard)(frame.getContentPane().getComponent(0))).scale), 0);
							if(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel != null) {
								
								((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart().addNote(note);
							}
						}
						// The title is set on the chart itself, left-aligned, so the copied image
						// carries it; the second loop clears it again.
						String chartTitle = (String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(1);
						((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
						((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart().setTitle(CommonMethods.convertTitle(chartTitle));
						((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.repaint();
						Insets insets = ((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getInsets();
						// Width and height exclude the panel's insets so the copy matches the
						// drawn area.
						width.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getWidth() - insets.left - insets.right);
						height.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getHeight() - insets.top - insets.bottom);
						min.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getMinimumDrawWidth());
						hitMin.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getMinimumDrawHeight());

						hitMax.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getMaximumDrawWidth());
						max.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getMaximumDrawHeight());
						comp.add(((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart());
					}
				}
			}
		}
		
		Transferable transferableObject = new DashBoardTransferable(
				comp,
				width,
				height,
				min,
				hitMin,
				hitMax,
				max,
				true);
		
		// No clipboard owner is registered.
		systemClipboard.setContents(transferableObject, null);
		
		// Undoes the copy-only changes: every chart of the dashboard that is not a List chart gets
		// its title cleared and, with the pbcs flag, its first note removed.
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for(int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				
				if(i == dashBoardId) {

					if(!(((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("List"))) {

						((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart().setTitle("");
						if(CommonMethods.readFile(pbcsFile).equals("1")) {
							
							((DashBoard)(frame.getContentPane().getComponent(0))).chartPanel.getChart().removeNote(0);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns how many chart frames a dashboard has, or 0 for an index outside frameGroups.
	 */
	public static int countFrames(int dashBoardId) {
		
		int result = 0;
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			if(i == dashBoardId) {

				result = vector.size();
			}
		}
		return result;
	}

	/**
	 * Shows every frame of the chosen dashboard and hides every frame of all other dashboards,
	 * returning how many frames were shown. A hidden frame is brought to front before being made
	 * visible, and focus is then requested for its DashBoard, with any failure ignored.
	 */
	public static int bringFramesToFront(int dashboardChartID) {
		
		int result = 0;
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				
				if(i == dashboardChartID) {

					if(!frame.isVisible()) {
						
						frame.toFront();
					}
					frame.setVisible(true);
					
					try {
						
						((DashBoard)(frame.getContentPane().getComponent(0))).requestFocus();
					} catch (Exception e1) {
					}
					
					result++;
				}
				else {
					
					frame.setVisible(false);
				}
			}
		}
		return result;
	}

	/**
	 * Shows the frames of currentDashboard and hides those of dashboardToLoad, leaving every other
	 * dashboard as it is; returns how many frames were shown.
	 */
	public static int bringFramesToFront(int dashboardToLoad, int currentDashboard) {
		int result = 0;
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				if(i == currentDashboard) {
					
					JFrame frame = ((JFrame)vector.elementAt(j));
					
					if(!frame.isVisible()) {
						
						frame.toFront();
					}
					frame.setVisible(true);
					((DashBoard)(frame.getContentPane().getComponent(0))).requestFocus();

					result++;
				}
				else if(i == dashboardToLoad) {
					
					JFrame frame = (JFrame)vector.elementAt(j);
					frame.setVisible(false);
				}
			}
		}
		return result;
	}
	
	/**
	 * Lists, for one dashboard, a two-element Vector per chart: a running number and the title
	 * text from the frame's content component 1. Frames whose component 1 is not a BorderPanel are
	 * skipped without using up a number, so the numbers stay consecutive.
	 */
	public static Vector getChartNames(int dashboardId) {
		Vector result = new Vector();
		int m = 0;
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				
				if(i == dashboardId) {

					try {
						
						BorderPanel title = (BorderPanel)frame.getContentPane().getComponent(1);
						Vector vector2 = new Vector();
						vector2.add(m);
						vector2.add(title.title.getText());
						result.add(vector2);
						m++;
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Lays every dashboard's charts out in a grid of widthC columns by heightC rows per monitor,
	 * using monitorNumbers to map the n-th screenful to a device index. Chart k goes to screenful
	 * k / (widthC * heightC), then to column cell % widthC and row cell / widthC; in a 2 by 2 grid
	 * chart 5 lands on screenful 1, column 1, row 0. Each frame's chartHeight is set to its
	 * position, which closeChart and the maximise methods use as the chart's id.
	 */
	public static void rearrangeAllCharts(int[] monitorNumbers, int widthC, int heightC) {

		Vector vector2 = new Vector();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice devices[] = ge.getScreenDevices();
		
		Vector frameFiles = new Vector();
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			frameFiles = new Vector();
			for(int k = 0; k <= vector.size() - 1; k++) {
				
				frameFiles.add(new JFrame());
			}
			
			String result = "Yes";
			// When a dashboard has more charts than all monitors' grids hold, the user is asked;
			// any answer but "Yes" leaves that dashboard as it was.
			if(vector.size() > devices.length*widthC*heightC) {
				
				QuestionBox q = new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),SQLiteAPI.getTranslate("Not Enough Monitors", Jalbevik.lang), SQLiteAPI.getTranslate("You do not have enough monitors to", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("display all the charts in this", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("dashboard! Do you want to continue?", Jalbevik.lang),true);
				result = q.getSelectionValue();
			}
			
			if(result.equals("Yes")) {

				int j = 0;
				for(int k = 0; k <= vector.size() - 1; k++) {
					
					JFrame frame = ((JFrame)vector.elementAt(k));
					DashBoard dashBoard = (DashBoard)(frame.getContentPane().getComponent(0));

					// Screenfuls beyond the number of devices fall back to slot 0 of
					// monitorNumbers.
					int screens = k / (widthC * heightC);
					if(screens >= devices.length) {
						screens = 0;
					}
					
					Toolkit kit = Toolkit.getDefaultToolkit();
					Insets screenInsets = kit.getScreenInsets(devices[monitorNumbers[screens]].getDefaultConfiguration());
					int bottom = screenInsets.bottom;
					int top = screenInsets.top;
					int left = screenInsets.left;
					int right = screenInsets.right;
					
					// The usable area is the device bounds minus its insets, each inset multiplied
					// by scale.
					int width = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().width - (int)(right * scale) - (int)(left * scale);
					int height = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().height - (int)(bottom * scale) - (int)(top * scale);
					int scrX = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().x + (int)(left * scale);
					int scrY = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().y + (int)(top * scale);
					
					// leave room for the menu bar on the monitor that shows it
					if(CommonMethods.getMonitor() == monitorNumbers[screens]) {
						
						height -= (int)(30 * scale);
						scrY = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().y + (int)(top * scale) + (int)(30 * scale);
					}
					
					int targetScreen = j - (screens * widthC * heightC);
					// Each cell is an equal share and integer division drops the remainder, so
					// 1915 pixels over 2 columns gives cells 957 wide.
					int w = width/widthC;
					int h = height/heightC;
					frame.setBounds(targetScreen % widthC * w + scrX, targetScreen / widthC * h + scrY, w, h);
					frame.setPreferredSize(new Dimension(w, h));
					
					// frameFiles collects the frames in their new order and then replaces the
					// group, so positions in frameGroups match each chart's chartHeight.
					frameFiles.set(j, frame);
					
					dashBoard.chartHeight = j;
					j++;
				}
				frameGroups.set(i, frameFiles);
			}
		}
	}
	
	/**
	 * Same grid layout as rearrangeAllCharts for one dashboard, but each chart's position comes
	 * from the table: the row whose first column holds the chart's current index is its new
	 * position. With rows holding 2, 0, 1, chart 0 moves to position 1 and chart 2 to position 0.
	 * A chart listed in no row gets position 0, and an exception for one frame skips just that
	 * frame.
	 */
	public static void rearrangeCharts(int dashBoardId, TableModel tm, int[] monitorNumbers, int widthC, int heightC) {
		
		Vector vector2 = new Vector();
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice devices[] = ge.getScreenDevices();
		
		Vector frameFiles = new Vector();
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			if(i == dashBoardId) {

				for(int k = 0; k <= vector.size() - 1; k++) {
					
					frameFiles.add(new JFrame());
				}
				
				String result = "Yes";
				if(vector.size() > devices.length*widthC*heightC) {
					
					QuestionBox q = new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),SQLiteAPI.getTranslate("Not Enough Monitors", Jalbevik.lang), SQLiteAPI.getTranslate("You do not have enough monitors to", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("display all the charts in this", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("dashboard! Do you want to continue?", Jalbevik.lang),true);
					result = q.getSelectionValue();
				}
				
				if(result.equals("Yes")) {

					for(int k = 0; k <= vector.size() - 1; k++) {
						
						JFrame frame = ((JFrame)vector.elementAt(k));
						try {
							DashBoard dashBoard = (DashBoard)(frame.getContentPane().getComponent(0));
							frame.getContentPane().getComponent(1);

							int screens = k / (widthC * heightC);
							if(screens >= devices.length) {
								screens = 0;
							}
							
							Toolkit kit = Toolkit.getDefaultToolkit();
							Insets screenInsets = kit.getScreenInsets(devices[monitorNumbers[screens]].getDefaultConfiguration());
							int bottom = screenInsets.bottom;
							int top = screenInsets.top;
							int left = screenInsets.left;
							int right = screenInsets.right;
							
							int width = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().width - (int)(right * scale) - (int)(left * scale);
							int height = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().height - (int)(bottom * scale) - (int)(top * scale);
							int scrX = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().x + (int)(left * scale);
							int scrY = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().y + (int)(top * scale);
							
							// leave room for the menu bar on the monitor that shows it
							if(CommonMethods.getMonitor() == monitorNumbers[screens]) {
								
								height -= (int)(30 * scale);
								scrY = devices[monitorNumbers[screens]].getDefaultConfiguration().getBounds().y + (int)(top * scale) + (int)(30 * scale);
							}
							
							// the row of the table whose first column holds this chart's index
							int targeti = 0;
							for(int m = 0; m <= tm.getRowCount() - 1; m++) {
								
								if(k == Integer.parseInt(tm.getValueAt(m, 0).toString())) {

									targeti = m;
								}
							}
							
							int targetScreen = targeti - (screens * widthC * heightC);
							int w = width/widthC;
							int h = height/heightC;
							frame.setBounds(targetScreen % widthC * w + scrX, targetScreen / widthC * h + scrY, w, h);
							frame.setPreferredSize(new Dimension(w, h));
							
							frameFiles.set(targeti, frame);
							
							dashBoard.chartHeight = targeti;
						} catch (Exception e) {
						}
					}
					
					frameGroups.set(i, frameFiles);
				}
			}
		}
	}
		
	/**
	 * Hides rather than iconifies: every frame in SonasDataApp.frames and every chart frame of
	 * every dashboard is made invisible.
	 */
	public static void minimiseAll() {
		
		for(int i = 0; i <= SonasDataApp.frames.size() - 1; i++) {
			
			((JFrame)SonasDataApp.frames.get(i)).setVisible(false);
		}
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				
				frame.setVisible(false);
			}
		}
	}

	/**
	 * Moves every chart frame of one dashboard by the same offset, reaching each frame through its
	 * title panel; frames without a BorderPanel at component 1 are skipped.
	 */
	public static void setLocations(int dashboardId, int xChange, int yChange) {
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			if(i == dashboardId) {
				
				for (int j = 0; j <= vector.size() - 1; j++) {
					
					JFrame frame = ((JFrame)vector.elementAt(j));

					try {
						
						BorderPanel title = (BorderPanel)frame.getContentPane().getComponent(1);
						
						title.frame.setLocation(title.frame.getLocation().x + xChange,title.frame.getLocation().y + yChange);
					} catch (Exception e) {
					}
				}
			}
		}
	}
	
	public static void reColorAll() {
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				vector.elementAt(j);
			}
		}
	}

	/**
	 * Starts one refresh thread per chart of a dashboard, picked by chart type in chartParams
	 * index 0: Series, Live and List each have their own thread, and other types get none.
	 */
	public static void refreshDashBoard(int dashBoardId) {
		
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {

				final JFrame frame = ((JFrame)vector.elementAt(j));
				
				if(i == dashBoardId) {
				
					if(((String)((DashBoard)frame.getContentPane().getComponent(0)).chartParams.get(0)).equals("Series")) {

						// hasData is true when the chart needs a full reload: it has no series or
						// one of them holds no items. A short-date chart is always fully reloaded;
						// otherwise DashboardRefresher updates the existing series.
						boolean hasData = false;
						
						if(((DashBoard)(frame.getContentPane().getComponent(0))).seriesList.size() == 0) {
							
							hasData = true;
						} else {
							
							for(int k = 0; k <= ((DashBoard)(frame.getContentPane().getComponent(0))).seriesData.size() - 1; k++) {

								if(((TimeSeries)((DashBoard)(frame.getContentPane().getComponent(0))).seriesList.get(k)).getItemCount() == 0) {
									
									hasData = true;
								}
							}
						}
						
						((BorderPanel)(((OutsidePanel)((DashBoard)(frame.getContentPane().getComponent(0))).getParent()).getComponent(1))).title.setText(CommonMethods.convertTitle(((DashBoard)(frame.getContentPane().getComponent(0))).label));
						// a seasonal chart is loaded anew, by its seasonal load
						hasData = hasData || ((DashBoard)(frame.getContentPane().getComponent(0))).shortDates;
						
						if(hasData) {
							
							ChartRefreshThread seriesRefreshThread = new ChartRefreshThread(((DashBoard)frame.getContentPane().getComponent(0)));
							seriesRefreshThread.start();
						} else {
							
							DashboardRefresher seriesUpdateThread = new DashboardRefresher(((DashBoard)frame.getContentPane().getComponent(0)));
							seriesUpdateThread.start();
						}
					} else if(((String)((DashBoard)frame.getContentPane().getComponent(0)).chartParams.get(0)).equals("Live")) {
						
						LiveChartThread liveDataThread = new LiveChartThread(((DashBoard)frame.getContentPane().getComponent(0)), dashBoardId);
						liveDataThread.start();
					} else if(((String)((DashBoard)frame.getContentPane().getComponent(0)).chartParams.get(0)).equals("List")) {
						
						LiveTableThread listDataThread = new LiveTableThread(((DashBoard)frame.getContentPane().getComponent(0)), dashBoardId);
						listDataThread.start();
					}
				}
			}
		}
	}

	/**
	 * Calls translateDomain on every chart frame that has content, except List, ShareExcel,
	 * Histogram and Scattered charts.
	 */
	public static void translateAllDomains() {
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {
				
				JFrame frame = ((JFrame)vector.elementAt(j));
				if(frame.getContentPane().getComponents().length > 0) {

					if(!((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("List") && !((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("ShareExcel") && !((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Histogram") && !((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Scattered")) {
					
						((DashBoard)(frame.getContentPane().getComponent(0))).translateDomain();
					}
				}
			}
		}
	}
	
	/**
	 * Creates (chartId -1) or updates a chart in a dashboard and marks the dashboard changed. A
	 * new frame is always a ShareExcel chart whose settings list holds type, y label, chart type,
	 * x label, "0", "2" and the title. An existing chart gets its labels and category count
	 * written into chartParams and is rebuilt as a data chart when chartType is "chart" and as a
	 * data table otherwise, with failures ignored.
	 */
	public static void setDataTable(int dashboardId, int chartId, Vector data, String yLabel, String chartType, String xLabel, int categories, String title) {
		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			JFrame frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			miscVector.add("ShareExcel");
			miscVector.add(yLabel);
			miscVector.add(chartType);
			miscVector.add(xLabel);
			miscVector.add("0");
			miscVector.add("2");
			miscVector.add(title);
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, true));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			// New frames open 500 by 300 scaled pixels from the point getMonitorPoint gives for
			// the pointer, sized 450 by 300 scaled pixels.
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			frame.setPreferredSize(new Dimension((int)(450 * scale),(int)(300 * scale)));
			dashboard.addElement(frame);
			if(((String)miscVector.get(0)).equals("Series")) {
				
				seriesFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Live")) {
				
				liveFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("List")) {
				
				listFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}
			
			if(((String)miscVector.get(0)).equals("ShareExcel")) {
				// The first row of data's first list names the shared cell by domain and range,
				// and the web socket client is asked to subscribe to that pair.
				List lov = (ArrayList)data.get(0);
				String fillCellDomain = (String)((ArrayList)lov.get(0)).get(0);
				String fillCellRange = (String)((ArrayList)lov.get(0)).get(1);
				try {
					WebSocketAPI.wsc.opWSAddShareExcelSubscription(fillCellDomain,fillCellRange);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			frame.setVisible(true);
		} else {
			// An existing chart is found by its position chartId in the group.
			JFrame frame = (JFrame)dashboard.elementAt(chartId);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, yLabel);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(2, chartType);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(3, xLabel);
			if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() > 4) {
				
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(4, String.valueOf(categories));
			}
			((DashBoard)frame.getContentPane().getComponent(0)).reloaded = true;
			try {

				if(chartType.equals("chart")) {

					((DashBoard)frame.getContentPane().getComponent(0)).createDataChart(data, yLabel, chartType, xLabel);
				} else {
					((DashBoard)frame.getContentPane().getComponent(0)).createDataTable(data, yLabel, chartType, xLabel, categories);
				}
				((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).setTitle(CommonMethods.convertTitle(yLabel));
			} catch(Exception e) {
				
			}
		}
	}

	/**
	 * Creates (chartId -1) or rebuilds a time-series chart in a dashboard, marks the dashboard
	 * changed and brings the frame to front. A new chart stores its settings in fixed order: type,
	 * title, category and series titles, short flag, lower, higher and range years, and the
	 * end-of-month flag.
	 */
	public static void setChart(int dashboardId, int chartId, String chartType, Vector data, String categoryTitle, String seriesTitle, String chartTitle, boolean isShort, boolean endOfMonth, int lowerYear, int higherYear, int rangeYear, boolean asReference) {

		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		JFrame frame;
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			// The new chart's index is the group size before it is added, which is the position it
			// takes in the group.
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			
			miscVector.add(chartType);
			miscVector.add(chartTitle);
			miscVector.add(categoryTitle);
			miscVector.add(seriesTitle);
			miscVector.add(String.valueOf(isShort));
			miscVector.add(String.valueOf(lowerYear));
			miscVector.add(String.valueOf(higherYear));
			miscVector.add(String.valueOf(rangeYear));
			miscVector.add(String.valueOf(endOfMonth));
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, isShort));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			frame.setPreferredSize(new Dimension((int)(450 * scale),(int)(300 * scale)));
			dashboard.addElement(frame);
			if(((String)miscVector.get(0)).equals("Series")) {
				
				seriesFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Live")) {
				
				liveFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("List")) {
				
				listFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}
			frame.setVisible(true);
			
			frame.getContentPane().getComponent(0);
		} else {
			
			// On update the DashBoard's value, bgc and fgc lists are emptied and createAllSeries
			// rebuilds the chart from data; autoRange records whether short-date mode is being
			// switched, which needs the axes rebuilt.
			boolean autoRange = false;
			frame = (JFrame)dashboard.elementAt(chartId);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, chartTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(2, categoryTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(3, seriesTitle);
			
			if(isShort != ((DashBoard)frame.getContentPane().getComponent(0)).shortDates) {
				
				autoRange = true;
			}
			
			// Settings lists with four or fewer entries keep their size; longer ones get indexes 4
			// to 6 overwritten and 7 and 8 set or appended, so a list of seven grows to nine.
			if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() > 4) {
				
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(4, String.valueOf(isShort));
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(5, String.valueOf(lowerYear));
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(6, String.valueOf(higherYear));
				if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() >= 8) {
					
					((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(7, String.valueOf(rangeYear));
				} else {
					
					((DashBoard)frame.getContentPane().getComponent(0)).chartParams.add(String.valueOf(rangeYear));
				}
				
				if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() >= 9) {
					
					((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(8, String.valueOf(endOfMonth));
				} else {
					
					((DashBoard)frame.getContentPane().getComponent(0)).chartParams.add(String.valueOf(endOfMonth));
				}
			}
			
			((DashBoard)frame.getContentPane().getComponent(0)).value = new ArrayList();
			((DashBoard)frame.getContentPane().getComponent(0)).bgc = new ArrayList();
			((DashBoard)frame.getContentPane().getComponent(0)).fgc = new ArrayList();
			((DashBoard)frame.getContentPane().getComponent(0)).reloaded = true;
			((DashBoard)frame.getContentPane().getComponent(0)).createAllSeries(data, categoryTitle, seriesTitle, chartTitle, isShort, endOfMonth, lowerYear, higherYear, rangeYear, false, asReference);
			((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).setTitle(CommonMethods.convertTitle(chartTitle));
			// After a short-date switch the auto bounds are restored, the range adjusted and the
			// domain translated again, in that order.
			if(autoRange) {

				((DashBoard)frame.getContentPane().getComponent(0)).chartPanel.restoreAutoBounds();
				((DashBoard)frame.getContentPane().getComponent(0)).adjustRange();
				((DashBoard)frame.getContentPane().getComponent(0)).translateDomain();
			}
		}
		frame.toFront();
	}

	/**
	 * Creates or rebuilds a scattered chart; its settings hold type, title, category title, series
	 * title and short flag, and an update overwrites indexes 1 to 4, so the existing list needs at
	 * least five entries.
	 */
	public static void setScattered(int dashboardId, int chartId, String chartType, Vector data, String categoryTitle, String seriesTitle, String chartTitle, boolean isShort) {

		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		JFrame frame;
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			
			miscVector.add(chartType);
			miscVector.add(chartTitle);
			miscVector.add(categoryTitle);
			miscVector.add(seriesTitle);
			miscVector.add(String.valueOf(isShort));
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, true));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			frame.setPreferredSize(new Dimension((int)(450 * scale),(int)(300 * scale)));
			dashboard.addElement(frame);
			if(((String)miscVector.get(0)).equals("Series")) {
				
				seriesFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Live")) {
				
				liveFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("List")) {
				
				listFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}
			frame.setVisible(true);
			
			frame.getContentPane().getComponent(0);
			frame.toFront();
		} else {
			frame = (JFrame)dashboard.elementAt(chartId);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, chartTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(2, categoryTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(3, seriesTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(4, String.valueOf(isShort));
			((DashBoard)frame.getContentPane().getComponent(0)).reloaded = true;
			((DashBoard)frame.getContentPane().getComponent(0)).createScattered(data, categoryTitle, seriesTitle, chartTitle);
			((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).setTitle(CommonMethods.convertTitle(chartTitle));
			frame.toFront();
		}
	}
	
	/**
	 * Creates or rebuilds a histogram. A new chart's title entry is "Histogram - " followed by the
	 * converted title, then minimum, maximum, bin size and input type; an update writes bin size
	 * and type only when the settings list has more than four entries.
	 */
	public static void setHistogram(int dashboardId, int chartId, String chartType, Vector data, String inputMin, String inputMax, String inputType, String inputChartTitle, double binSize) {

		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		JFrame frame;
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			
			miscVector.add(chartType);
			miscVector.add("Histogram - " + CommonMethods.convertTitle(inputChartTitle));
			miscVector.add(inputMin);
			miscVector.add(inputMax);
			miscVector.add(String.valueOf(binSize));
			miscVector.add(inputType);
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, true));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			frame.setPreferredSize(new Dimension((int)(450 * scale),(int)(300 * scale)));
			dashboard.addElement(frame);
			if(((String)miscVector.get(0)).equals("Series")) {
				
				seriesFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Live")) {
				
				liveFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("List")) {
				
				listFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}
			frame.setVisible(true);
			
			frame.getContentPane().getComponent(0);
			frame.toFront();
		} else {
			
			frame = (JFrame)dashboard.elementAt(chartId);
			
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, inputChartTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(2, inputMin);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(3, inputMax);
			
			if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() > 4) {
				
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(4, String.valueOf(binSize));
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(5, inputType);
			}
			((DashBoard)frame.getContentPane().getComponent(0)).reloaded = true;
			((DashBoard)frame.getContentPane().getComponent(0)).createHistogram(data, inputMin, inputMax, inputType, inputChartTitle, binSize);
			((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).setTitle(CommonMethods.convertTitle(inputChartTitle));
			frame.toFront();
		}
	}

	/**
	 * Creates or rebuilds a live chart; new frames go straight into liveFrames. On update only the
	 * title is stored, and the frame's title text is taken from the DashBoard's label after
	 * createLiveSeries has run.
	 */
	public static void setLiveChart(int dashboardId, int chartId, String chartType, Vector data, String categoryTitle, String seriesTitle, String chartTitle, boolean isShort) {

		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			JFrame frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			
			miscVector.add(chartType);
			miscVector.add(chartTitle);
			miscVector.add(categoryTitle);
			miscVector.add(seriesTitle);
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, true));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			dashboard.addElement(frame);
			liveFrames.add(frame);
			frame.setVisible(true);
			
			frame.getContentPane().getComponent(0);
			frame.toFront();
		} else {
			JFrame frame = (JFrame)dashboard.elementAt(chartId);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, chartTitle);
			((DashBoard)frame.getContentPane().getComponent(0)).reloaded = true;
			((DashBoard)frame.getContentPane().getComponent(0)).createLiveSeries(data, chartTitle, isShort);
			((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).title.setText(CommonMethods.convertTitle(((DashBoard)(frame.getContentPane().getComponent(0))).label));
			frame.toFront();
		}
	}

	/**
	 * Creates or rebuilds a live table whose settings hold type, title and, at index 2, a start
	 * year that begins as "0"; an update stores startYear there only when that entry exists.
	 */
	public static void setLiveTable(int dashboardId, int chartId, String chartType, Vector data, String chartTitle, boolean isShort, int startYear) {
		Vector dashboard = (Vector)frameGroups.elementAt(dashboardId);
		
		changed.set(dashboardId, true);
		
		if(chartId == -1) {

			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			JFrame frame = new JFrame(gds[0].getDefaultConfiguration());
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = ((String)((ArrayList)dashboards.get(dashboardId)).get(0));
			int chartNo = dashboard.size();
			List miscVector = new ArrayList();
			
			miscVector.add(chartType);
			miscVector.add(chartTitle);
			miscVector.add("0");
			frame.setContentPane(new OutsidePanel(frame, new ArrayList(), miscVector, data, chartID, dashboardId, chartNo, false, true));
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			frame.pack();
			frame.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int)(500 * scale),CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int)(300 * scale)));
			frame.setSize((int)(450 * scale),(int)(300 * scale));
			dashboard.addElement(frame);
			if(((String)miscVector.get(0)).equals("Series")) {
				
				seriesFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Live")) {
				
				liveFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("List")) {
				
				listFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)miscVector.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}
			frame.setVisible(true);
			
			frame.getContentPane().getComponent(0);
			frame.toFront();
		} else {
			JFrame frame = (JFrame)dashboard.elementAt(chartId);
			((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, chartTitle);
			if(((DashBoard)frame.getContentPane().getComponent(0)).chartParams.size() > 2) {
				
				((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(2, String.valueOf(startYear));
			}
			((DashBoard)frame.getContentPane().getComponent(0)).createLiveTable(data, chartTitle, isShort);
			((BorderPanel)(((OutsidePanel)((DashBoard)frame.getContentPane().getComponent(0)).getParent()).getComponent(1))).title.setText(CommonMethods.convertTitle(chartTitle));
			frame.toFront();
		}
	}

	/**
	 * Returns the stored path of a dashboard, index 0 of its entry.
	 */
	public static String getDashboardName(int chartID) {
		
		return (String) ( (ArrayList)dashboards.get(chartID) ).get(0);
	}

	/**
	 * Serializes one dashboard's charts into a string and clears its changed flag. The result is a
	 * Vector of twelve Vectors, each holding one entry per frame in group order: settings, series
	 * data, position, annotation positions, colours, widths, axis indexes, analysis specs,
	 * annotation lists, series labels, render groups and column keys. Histogram and Scattered
	 * charts store null annotation lists, and null is returned when serialization fails.
	 */
	public static String getDashboardString(int dashBoardId) {
	
		Vector vector = (Vector)frameGroups.elementAt(dashBoardId);
		
		Vector result = new Vector();
		Vector result2 = new Vector();
		Vector result3 = new Vector();
		Vector result4 = new Vector();
		Vector result5 = new Vector();
		Vector result6 = new Vector();
		Vector result7 = new Vector();
		Vector result8 = new Vector();
		Vector result9 = new Vector();
		Vector result10 = new Vector();
		Vector result11 = new Vector();
		
		Vector result12 = new Vector();
		Vector result13 = new Vector();
		
		changed.set(dashBoardId, false);
		
		for (int j = 0; j <= vector.size() - 1; j++) {
			
			JFrame frame = ((JFrame)vector.elementAt(j));
			
			List str = ((DashBoard)(frame.getContentPane().getComponent(0))).chartParams;

			List str2 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesData;
			List str3 = ((DashBoard)(frame.getContentPane().getComponent(0))).annotationPositions;
			List str4 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesColors;
			List str5 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesWidths;
			List str6 = ((DashBoard)(frame.getContentPane().getComponent(0))).axisIndexes;
			List str7 = ((DashBoard)(frame.getContentPane().getComponent(0))).analysisSpecs;
			List str8=null;
			if(((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Scattered"))
			 str8 = null;
			else if(((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Histogram"))
				 str8 = null;
			else
			 str8 = ((DashBoard)(frame.getContentPane().getComponent(0))).annotationLists;
			List str9 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesLabels;
			
			List str10 = ((DashBoard)(frame.getContentPane().getComponent(0))).renderGroups;
			List str11 = ((DashBoard)(frame.getContentPane().getComponent(0))).columnKeys;

			// monitor number, position on that monitor and preferred size
			GraphicsDevice gd = frame.getGraphicsConfiguration().getDevice();
			List str12 = new ArrayList();
			str12.add(CommonMethods.getMonitorNumber(gd));
			// Position is stored relative to the monitor's top-left, so a frame at x 2020 on a
			// monitor starting at 1920 is saved as 100 and loadDashboard can rebuild it on that
			// monitor.
			str12.add((int)(frame.getX() - gd.getDefaultConfiguration().getBounds().getMinX()));
			str12.add((int)(frame.getY() - gd.getDefaultConfiguration().getBounds().getMinY()));
			str12.add(frame.getPreferredSize().width);
			str12.add(frame.getPreferredSize().height);
			
			result.add(str);
			result2.add(str2);
			result3.add(str12);
			result4.add(str3);
			result5.add(str4);
			result6.add(str5);
			result7.add(str6);
			result8.add(str7);
			result9.add(str8);
			result10.add(str9);
			result11.add(str10);
			result12.add(str11);
		}
		
		result13.add(result);
		result13.add(result2);
		result13.add(result3);
		result13.add(result4);
		result13.add(result5);
		result13.add(result6);
		result13.add(result7);
		result13.add(result8);
		result13.add(result9);
		result13.add(result10);
		result13.add(result11);
		result13.add(result12);
		
		String s = null;
		
		try {
			s = CommonMethods.toString(result13);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return s;
	}

	public static void renameDashboard(int dashboardId, String newName) {

		((ArrayList)dashboards.get(dashboardId)).set(0, newName);
	}
	
	/**
	 * Queues every pair of host and value after removing duplicates from each array, all tagged
	 * with the same source; 2 hosts and 3 values queue 6 entries. setupdateChart later uses a
	 * matched entry's source as the chart's needsUpdateMinDate.
	 */
	public static void setServerUpdates(String[] universalHosts, String[] universalValues, String universalSource) {
		
		String[] universalHosts1 = removeDuplicates(universalHosts);
		String[] universalValues1 = removeDuplicates(universalValues);
		
		for(int i = 0; i <= universalHosts1.length - 1; i++) {

			for(int j = 0; j <= universalValues1.length - 1; j++) {
				
				serverUpdateHosts.add(universalHosts1[i]);
				serverUpdateValues.add(universalValues1[j]);
				serverUpdateSources.add(universalSource);
			}
		}
	}
	
	/**
	 * Keeps the first occurrence of each string in its original order: a, b, a gives a, b.
	 */
	public static String[] removeDuplicates(String[] someArray) {
		
		LinkedHashSet uniqueList = new LinkedHashSet(Arrays.asList(someArray));
		String[] newArray = (String[])uniqueList.toArray(new String[uniqueList.size()]);
		return newArray;
	}

	/**
	 * Starts a sync thread for one ShareExcel chart, only once loading has finished.
	 */
	public static void serverUpdateShareexcel(DashBoard dashBoard, String source) {

		if(serverState == 100) {
			
			ShareExcelSyncThread shareExcelUpdateThread = new ShareExcelSyncThread(dashBoard, source);
			shareExcelUpdateThread.start();
		}
	}
	
	/**
	 * Walks every ShareExcel frame, pausing 100 ms between them, and starts an upload thread for
	 * each chart that needs an update, or for all of them when a source is given. Before each
	 * start it waits on the calling thread while the server reports CPU above the allowed maximum:
	 * it rotates to the next host, keeps rotating every second until that host answers a ping, and
	 * checks CPU again a second later.
	 */
	public static void serverUpdateShareexcel(String source) {

		if(serverState == 100) {
			
			for(int i = 0; i <= shareExcelFrames.size() - 1; i++) {

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				JFrame frame = (JFrame)shareExcelFrames.elementAt(i);
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				
				if(((String)dashBoard.chartParams.get(0)).equals("ShareExcel")) {
					
					if(dashBoard.needsUpdate || !source.equals("")) {
						
						int warnCPU = WebServiceAPI.getMaxActivity();
						 
						double cpu = WebServiceAPI.getCPU();
						while(cpu > warnCPU) {
							rotateServer();
							while(!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)){
								rotateServer();
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							cpu = WebServiceAPI.getCPU();
						}
						
						ShareExcelUploadThread shareExcelUpdateThread = new ShareExcelUploadThread(dashBoard, source);
						shareExcelUpdateThread.start();
					}
				}
			}
		}
	}

	/**
	 * Applies the queued server updates to series charts in two passes after a one-second pause.
	 * The first pass flags each series chart whose tickers match a queued host and value, then the
	 * queues are emptied; the second moves to the next host for each chart and calls updateCharts,
	 * which reloads only flagged charts. Both passes wait, in three-second steps, while server CPU
	 * exceeds the allowed maximum.
	 */
	public static void serverUpdateDashboard() {
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(serverState == 100) {
			
			for(int i = 0; i <= seriesFrames.size() - 1; i++) {
				
				JFrame frame = (JFrame)seriesFrames.elementAt(i);
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				
				if(((String)dashBoard.chartParams.get(0)).equals("Series")) {
					
					int warnCPU = WebServiceAPI.getMaxActivity();
					 
					double cpu = WebServiceAPI.getCPU();
					while(cpu > warnCPU) {
						rotateServer();
						while(!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)){
							rotateServer();
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						cpu = WebServiceAPI.getCPU();
					}
					
					setupdateChart(dashBoard, serverUpdateHosts, serverUpdateValues, serverUpdateSources);
				}
			}
			
			serverUpdateHosts = new ArrayList();
			serverUpdateValues = new ArrayList();
			serverUpdateSources = new ArrayList();
			
			for(int i = 0; i <= seriesFrames.size() - 1; i++) {
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				JFrame frame = (JFrame)seriesFrames.elementAt(i);
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);

				if(((String)dashBoard.chartParams.get(0)).equals("Series")) {
				
					int warnCPU = WebServiceAPI.getMaxActivity();
					 
					double cpu = WebServiceAPI.getCPU();
					rotateServer();
					while(cpu > warnCPU) {
						rotateServer();
						while(!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)){
							rotateServer();
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						cpu = WebServiceAPI.getCPU();
					}
					updateCharts(dashBoard);
				}
			}
		}
	}
	
	public static double getCPUUsage(){
		return cpu;
	}
	
	/**
	 * Samples total processor utility once with the Windows typeperf command and returns it as a
	 * fraction. The data line is recognised by being exactly 37 characters long, and its
	 * characters 27 to 30 are parsed and divided by 100, so 45.3 gives 0.453; if the command
	 * cannot start or no such line appears the result is 0.
	 */
	public static double getCPU() {

		double cpuLoad = 0;
		Runtime runtime = Runtime.getRuntime();
		String command = "typeperf \"\\Processor Information(_Total)\\% Processor Utility\" -sc 1";
		Process process = null;
		try {
			process = runtime.exec(command);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (process != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line = null;
				// the sample line of typeperf output has a fixed width
				while ((line = reader.readLine()) != null) {
					if(line.length() == 37) {
						cpuLoad = Double.parseDouble(line.substring(27,31).toString())/100;
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The process is destroyed whether or not a value was read.
		try {
			if(process != null) {
				process.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(process != null) {
				process.destroy();
			}
		}
		return cpuLoad;
	}

	/**
	 * Runs the ShareExcel refresh on its own thread but waits for it, so the caller continues only
	 * after the refresh ends.
	 */
	public static void updateShareExcel(DashBoard dashBoard, String source) {
		
		RefreshShareExcelThread shareExcelUpdateThread = new RefreshShareExcelThread(dashBoard, source);
		shareExcelUpdateThread.start();
		
		try {
			shareExcelUpdateThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads a series chart from needsUpdateMinDate on a RefreshThread and waits for it; the
	 * flags are cleared after the thread starts, since it already holds the date as an argument.
	 * Afterwards the title is reset from the label and, for each non-empty series whose seriesData
	 * entry 3 is empty, the last value is formatted with up to three decimals, so 1234.56789 shows
	 * as 1234.568, and handed to that series' RangeValueAxis.
	 */
	public static void updateChart(DashBoard dashBoard) {
		RefreshThread refreshThread = new RefreshThread(dashBoard, dashBoard.combinedPlot, dashBoard.seriesData, dashBoard.annotationPositions, dashBoard.analysisSpecs, dashBoard.seriesWidths, dashBoard.seriesLabels, dashBoard.seriesColors, dashBoard.axisIndexes, CommonMethods.decodeDate(dashBoard.xLabel), CommonMethods.decodeDate(dashBoard.yLabel), dashBoard.shortDates, dashBoard.autoRange, dashBoard.decimals, dashBoard.endDate2, dashBoard.averageMode, true, dashBoard.needsUpdateMinDate);
		refreshThread.start();
		dashBoard.needsUpdate = false;
		dashBoard.needsUpdateMinDate = "";
		
		try {
			refreshThread.join();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		
		BorderPanel title = (BorderPanel)dashBoard.chartPanel.getParent().getParent().getComponent(1);
		title.title.setText(CommonMethods.convertTitle(dashBoard.label));
		for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
			
			TimeSeries l = ((TimeSeriesCollection)dashBoard.xyPlot2.getDataset(i)).getSeries(0);
			if(l.getItemCount() == 0) {
				continue;
			}
			double dt = (Double)l.getDataItem(l.getItemCount() - 1).getValue();

			try {
				if(((String)((ArrayList)dashBoard.seriesData.get(i)).get(3)).equals("")) {
					
					DecimalFormat df = new DecimalFormat("###.###");
					((ArrayList)dashBoard.value.get(0)).set(i, df.format(dt));
					
					RangeValueAxis axis = (RangeValueAxis)dashBoard.xyPlot2.getRangeAxisForDataset(i);
					axis.values = (List)dashBoard.value.get(0);
				}
			} catch (Exception e) {
			}
		}
		Calendar.getInstance().get(Calendar.DATE);
		dashBoard.repaintLegend(0);
		System.gc();
	}

	/**
	 * Marks a series chart for update when one of its tickers matches a queued update. Tickers
	 * come from each legend label; a ticker's first dot-separated part is looked up in hosts and
	 * its second part must equal the value at the found position. Plain series use one matching
	 * mode of CommonMethods.contains and roll_contract, roll_month or series with a non-empty
	 * entry 3 the other; each match sets needsUpdateMinDate, so a later matching series overwrites
	 * an earlier date.
	 */
	public static void setupdateChart(DashBoard dashBoard, List hosts, List values, List sources) {
		
		for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
			
			String seriesName = (String)dashBoard.legendLabels.get(i);
			String[] tickers = CommonMethods.separateSymbols(seriesName);
			
			for(int j = 0; j <= tickers.length - 1; j++) {
				if(!seriesName.toLowerCase().contains("roll_contract") && !seriesName.toLowerCase().contains("roll_month") && ((String)((ArrayList)dashBoard.seriesData.get(i)).get(3)).equals("")) {
					
					int position = CommonMethods.contains(hosts, tickers[j].split("\\.", -1)[0], false);
					if(position != -1 && ((String)values.get(position)).equals(tickers[j].split("\\.", -1)[1])) {
						
						String updateDate = (String) sources.get(position);
						dashBoard.needsUpdate = true;
						dashBoard.needsUpdateMinDate = updateDate;
						break;
					}
				} else {
					
					int position = CommonMethods.contains(hosts, tickers[j].split("\\.", -1)[0], true);
					if(position != -1 && ((String)values.get(position)).equals(tickers[j].split("\\.", -1)[1])) {
						
						String updateDate = (String) sources.get(position);
						dashBoard.needsUpdate = true;
						dashBoard.needsUpdateMinDate = updateDate;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing unless the chart is flagged. Otherwise it waits, rotating hosts, until server
	 * CPU is at or below the maximum, reloads the chart from needsUpdateMinDate on a RefreshThread
	 * it waits for, resets the title from chartParams index 1 and refreshes each non-empty series'
	 * last-value label. needsUpdateMinDate is left as it was.
	 */
	public static void updateCharts(DashBoard dashBoard) {

		if(dashBoard.needsUpdate) {
			int warnCPU = WebServiceAPI.getMaxActivity();
			 
			double cpu = WebServiceAPI.getCPU();
			while(cpu > warnCPU) {
				rotateServer();
				while(!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)){
					rotateServer();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				cpu = WebServiceAPI.getCPU();
			}
			
			RefreshThread refreshThread = new RefreshThread(dashBoard, dashBoard.combinedPlot, dashBoard.seriesData, dashBoard.annotationPositions, dashBoard.analysisSpecs, dashBoard.seriesWidths, dashBoard.seriesLabels, dashBoard.seriesColors, dashBoard.axisIndexes, CommonMethods.decodeDate(dashBoard.xLabel), CommonMethods.decodeDate(dashBoard.yLabel), dashBoard.shortDates, dashBoard.autoRange, dashBoard.decimals, dashBoard.endDate2, dashBoard.averageMode, true, dashBoard.needsUpdateMinDate);
			refreshThread.start();
			dashBoard.needsUpdate = false;
			
			try {
				refreshThread.join();
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			
			BorderPanel title = (BorderPanel)dashBoard.chartPanel.getParent().getParent().getComponent(1);
			title.title.setText(CommonMethods.convertTitle((String) dashBoard.chartParams.get(1)));
			for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
				
				TimeSeries l1 = ((TimeSeriesCollection)dashBoard.xyPlot2.getDataset(i)).getSeries(0);
				if(l1.getItemCount() != 0) {
					double dt = (Double)l1.getDataItem(l1.getItemCount() - 1).getValue();
	
					try {
						if(((String)((ArrayList)dashBoard.seriesData.get(i)).get(3)).equals("")) {
							
							DecimalFormat df = new DecimalFormat("###.###");
							((ArrayList)dashBoard.value.get(0)).set(i, df.format(dt));
							
							RangeValueAxis axis = (RangeValueAxis)dashBoard.xyPlot2.getRangeAxisForDataset(i);
							axis.values = (List)dashBoard.value.get(0);
						}
					} catch (Exception e) {
					}
				}
			}
			Calendar.getInstance().get(Calendar.DATE);
			dashBoard.repaintLegend(0);
		}
	}

	/**
	 * Array form of setupdateChart: any ticker of any series matching a host and a value marks the
	 * chart once, with updateDate as its needsUpdateMinDate.
	 */
	public static void setupdates(DashBoard dashBoard, String[] hosts, String[] values, String updateDate) {
		
		boolean found = false;
		for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
			
			String seriesName = (String)dashBoard.legendLabels.get(i);
			String[] tickers = CommonMethods.separateSymbols(seriesName);
			
			for(int j = 0; j <= tickers.length - 1; j++) {
				if(!seriesName.toLowerCase().contains("roll_contract") && !seriesName.toLowerCase().contains("roll_month") && ((String)((ArrayList)dashBoard.seriesData.get(i)).get(3)).equals("")) {
					
					if(CommonMethods.contains(hosts, tickers[j].split("\\.", -1)[0], false) && CommonMethods.equals(values, tickers[j].split("\\.", -1)[1])) {
						found = true;
						break;
					}
				} else if(CommonMethods.contains(hosts, tickers[j].split("\\.", -1)[0], true) && CommonMethods.equals(values, tickers[j].split("\\.", -1)[1])) {
					found = true;
					break;
				}
			}
		}
		if(found) {
			dashBoard.needsUpdate = true;
			dashBoard.needsUpdateMinDate = updateDate;
		}
	}

	/**
	 * Series rows hold a cell domain at index 0 and range at 1; each row equal to the given pair
	 * starts one sync thread, so two matching rows start two.
	 */
	public static void setupdatesforshareexcel(DashBoard dashBoard, String domain, String range, String source) {
		
		for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
			
			String cellDomain = (String)((ArrayList)dashBoard.seriesData.get(i)).get(0);
			String cellRange = (String)((ArrayList)dashBoard.seriesData.get(i)).get(1);
			if((cellDomain + "|" + cellRange).equals(domain + "|" + range)) {
				serverUpdateShareexcel(dashBoard, source);
			}
		}
	}

	/**
	 * Starts a SetupShareExcelThread for the cell, only once loading has finished.
	 */
	public static void serverUpdateShareexcel(String domain, String range, String source) {
		
		if(serverState == 100) {
			SetupShareExcelThread cellUpdateThread = new SetupShareExcelThread(domain, range, source);
			cellUpdateThread.start();
		}
	}

	/**
	 * Starts one SetupSeriesThread per dashboard, each given that dashboard's frame group, once
	 * loading has finished.
	 */
	public static void serverUpdateDashboard1(String[] hosts, String[] values, String source) {
		
		for(int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			if(serverState == 100) {
				SetupSeriesThread dashboardUpdateThread = new SetupSeriesThread(vector, hosts, values, source);
				dashboardUpdateThread.start();
			}
		}
	}

	/**
	 * After loading, every Live frame gets a RefreshLiveWrapperThread and every List frame a
	 * QuoteUpdateThread for the same host, value and source; frames whose type no longer matches
	 * are skipped.
	 */
	public static void ServerUpdateLiveCharts(String host, String value, String source) {
		
		if(serverState == 100) {
			for(int i = 0; i <= liveFrames.size() - 1; i++) {
				
				JFrame frame = (JFrame)liveFrames.elementAt(i);
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				if(((String)dashBoard.chartParams.get(0)).equals("Live")) {
					RefreshLiveWrapperThread liveChartUpdateThread = new RefreshLiveWrapperThread(dashBoard, host, value, source);
					liveChartUpdateThread.start();
				}
			}
			for(int i = 0; i <= listFrames.size() - 1; i++) {
				
				JFrame frame = (JFrame)listFrames.elementAt(i);
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				if(((String)dashBoard.chartParams.get(0)).equals("List")) {
					QuoteUpdateThread listChartUpdateThread = new QuoteUpdateThread(host, dashBoard, value, source);
					listChartUpdateThread.start();
				}
			}
		}
	}

	/**
	 * Starts a CurveRowUpdater for every List frame without checking serverState; a frame that
	 * throws is skipped.
	 */
	public static void ServerUpdateLiveVector(String host, String value, String field, String source, String extra) {
		
		for(int i = 0; i <= listFrames.size() - 1; i++) {
			
			JFrame frame = (JFrame)listFrames.elementAt(i);
			try {
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				if(((String)dashBoard.chartParams.get(0)).equals("List")) {
					CurveRowUpdater liveVectorUpdateThread = new CurveRowUpdater(dashBoard, host, value, source, field, extra);
					liveVectorUpdateThread.start();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the current time moved back one calendar day.
	 */
	static Date getPreviousDay(int offset) {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.000000");
		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.DATE, -1);
		Date time = instance.getTime();
		return time;
	}

	/**
	 * Starts a DateStatusChecker for every List chart; a frame that throws is skipped.
	 */
	public static void staleCells() {
		
		for(int i = 0; i <= listFrames.size() - 1; i++) {
			
			JFrame frame = (JFrame)listFrames.elementAt(i);
			try {
				DashBoard dashBoard = (DashBoard)frame.getContentPane().getComponent(0);
				if(((String)dashBoard.chartParams.get(0)).equals("List")) {
					DateStatusChecker staleCellsThread = new DateStatusChecker(dashBoard);
					staleCellsThread.start();
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	/**
	 * Refreshes one chart by type. A Series chart with no series, or whose first series is empty,
	 * is set up from scratch on a ChartSetupThread; otherwise it is reloaded for the last 30 days
	 * on a RefreshThread it waits for, then its title and last-value labels are reset as in
	 * updateChart. Live and List charts get their own refresh threads.
	 */
	public static void updateAllCharts(DashBoard dashBoard) {
		
		boolean noData = false;
		if(dashBoard.seriesList.size() == 0) {
			noData = true;
		} else if(((TimeSeries)dashBoard.seriesList.get(0)).getItemCount() == 0) {
			noData = true;
		}
		
		if(((String)dashBoard.chartParams.get(0)).equals("Series")) {
			if(noData) {
				ChartSetupThread seriesLoadThread = new ChartSetupThread(dashBoard);
				seriesLoadThread.start();
				return;
			}
			// Today()-30 is turned by CommonMethods.decodeDate into the start date of the reload.
			String minDate = CommonMethods.decodeDate("Today()-30");
			RefreshThread refreshThread = new RefreshThread(dashBoard, dashBoard.combinedPlot, dashBoard.seriesData, dashBoard.annotationPositions, dashBoard.analysisSpecs, dashBoard.seriesWidths, dashBoard.seriesLabels, dashBoard.seriesColors, dashBoard.axisIndexes, CommonMethods.decodeDate(dashBoard.xLabel), CommonMethods.decodeDate(dashBoard.yLabel), dashBoard.shortDates, dashBoard.autoRange, dashBoard.decimals, dashBoard.endDate2, dashBoard.averageMode, true, minDate);
			refreshThread.start();
			dashBoard.needsUpdate = false;
			dashBoard.needsUpdateMinDate = "";
			try {
				refreshThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			BorderPanel title = (BorderPanel)dashBoard.chartPanel.getParent().getParent().getComponent(1);
			title.title.setText(CommonMethods.convertTitle(dashBoard.label));
			for(int i = 0; i <= dashBoard.seriesData.size() - 1; i++) {
				
				TimeSeries l = ((TimeSeriesCollection)dashBoard.xyPlot2.getDataset(i)).getSeries(0);
				double dt = (Double)l.getDataItem(l.getItemCount() - 1).getValue();
				try {
					if(((String)((ArrayList)dashBoard.seriesData.get(i)).get(3)).equals("")) {
						
						DecimalFormat df = new DecimalFormat("###.###");
						((ArrayList)dashBoard.value.get(0)).set(i, df.format(dt));
						
						RangeValueAxis axis = (RangeValueAxis)dashBoard.xyPlot2.getRangeAxisForDataset(i);
						axis.values = (List)dashBoard.value.get(0);
					}
				} catch (Exception e) {
				}
			}
			Calendar.getInstance().get(Calendar.DATE);
			dashBoard.repaintLegend(0);
			return;
		}
		if(((String)dashBoard.chartParams.get(0)).equals("Live")) {
			LiveChartThread2 liveChartRefreshThread = new LiveChartThread2(dashBoard);
			liveChartRefreshThread.start();
			return;
		}
		if(((String)dashBoard.chartParams.get(0)).equals("List")) {
			LiveTableThread2 listChartRefreshThread = new LiveTableThread2(dashBoard);
			listChartRefreshThread.start();
		}
	}

	/**
	 * Switches the primary URL to the next host in the host list.
	 */
	static void rotateServer() {
		// The current host is found by stripping the scheme and /datalink/ from the primary URL;
		// the next index wraps round, so with three hosts index 2 moves to 0, and a URL not in the
		// list gives -1 and therefore host 0.
		int current = WebServiceAPI.hosts.indexOf(WebServiceAPI.primaryUrl.replace("https://", "").replace("http://", "").replace("/datalink/", ""));
		int next = (current + 1) % WebServiceAPI.hosts.size();
		String host = (String)WebServiceAPI.hosts.get(next);
		// For company id 320 the primary URL is set to one fixed host instead of the next host in
		// the list; checkSSL returning "0" picks http, anything else https.
		if(companyid.equals("320")) {
			if(WebServiceAPI.checkSSL().equals("0")) {
				WebServiceAPI.primaryUrl = "http://uk.feedhost.example/datalink/";
			} else {
				WebServiceAPI.primaryUrl = "https://uk.feedhost.example/datalink/";
			}
		} else if(WebServiceAPI.checkSSL().equals("0")) {
			WebServiceAPI.primaryUrl = "http://" + host + "/datalink/";
		} else {
			WebServiceAPI.primaryUrl = "https://" + host + "/datalink/";
		}
		System.out.println("CHANGED to " + WebServiceAPI.primaryUrl);
	}

	/**
	 * Saves one dashboard to its local file and to the web service and returns the serialized
	 * contents. The twelve slots match getDashboardString except the last, which holds each
	 * chart's excluded rows and alert items; frames with an empty content pane are left out. The
	 * changed flag is cleared before anything is written.
	 */
	public static String saveDashboard(int dashboardId, String path) {
		
		Vector vector = (Vector)frameGroups.elementAt(dashboardId);
		
		Vector result = new Vector();
		Vector result2 = new Vector();
		Vector result3 = new Vector();
		Vector result4 = new Vector();
		Vector result5 = new Vector();
		Vector result6 = new Vector();
		Vector result7 = new Vector();
		Vector result8 = new Vector();
		Vector result9 = new Vector();
		Vector result10 = new Vector();
		Vector result11 = new Vector();
		
		Vector result12 = new Vector();
		Vector result13 = new Vector();
		
		changed.set(dashboardId, false);
		
		for (int j = 0; j <= vector.size() - 1; j++) {
			
			JFrame frame = ((JFrame)vector.elementAt(j));
			
			if(frame.getContentPane().getComponents().length > 0) {
				List str = ((DashBoard)(frame.getContentPane().getComponent(0))).chartParams;

				List str2 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesData;
				List str3 = ((DashBoard)(frame.getContentPane().getComponent(0))).annotationPositions;
				List str4 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesColors;
				List str5 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesWidths;
				List str6 = ((DashBoard)(frame.getContentPane().getComponent(0))).axisIndexes;
				List str7 = ((DashBoard)(frame.getContentPane().getComponent(0))).analysisSpecs;
				List str8 = null;
				if(((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Scattered"))
				 str8 = null;
				else if(((String)((DashBoard)(frame.getContentPane().getComponent(0))).chartParams.get(0)).equals("Histogram"))
					 str8 = null;
				else
				 str8 = ((DashBoard)(frame.getContentPane().getComponent(0))).annotationLists;
				List str9 = ((DashBoard)(frame.getContentPane().getComponent(0))).seriesLabels;
				
				List str10 = ((DashBoard)(frame.getContentPane().getComponent(0))).renderGroups;

				// monitor number, position on that monitor and preferred size
				GraphicsDevice gd = frame.getGraphicsConfiguration().getDevice();
				List str12 = new ArrayList();
				str12.add(CommonMethods.getMonitorNumber(gd));
				str12.add((int)(frame.getX() - gd.getDefaultConfiguration().getBounds().getMinX()));
				str12.add((int)(frame.getY() - gd.getDefaultConfiguration().getBounds().getMinY()));
				str12.add(frame.getPreferredSize().width);
				str12.add(frame.getPreferredSize().height);
				
				List excludedRows = new ArrayList();
				ArrayList excludedRows2 = ((DashBoard)(frame.getContentPane().getComponent(0))).excludedRows;
				ArrayList alertItems = ((DashBoard)(frame.getContentPane().getComponent(0))).alertItems;
				excludedRows.add(excludedRows2);
				excludedRows.add(alertItems);
				result.add(str);
				result2.add(str2);
				result3.add(str12);
				result4.add(str3);
				result5.add(str4);
				result6.add(str5);
				result7.add(str6);
				result8.add(str7);
				result9.add(str8);
				result10.add(str9);
				result11.add(str10);
				result12.add(excludedRows);
			}
		}
		
		result13.add(result);
		result13.add(result2);
		result13.add(result3);
		result13.add(result4);
		result13.add(result5);
		result13.add(result6);
		result13.add(result7);
		result13.add(result8);
		result13.add(result9);
		result13.add(result10);
		result13.add(result11);
		result13.add(result12);
		
		String parentDirPath = CommonMethods.getParentDirPath(path);
		DashBoardMenu menu = (DashBoardMenu)menuFrame.getContentPane().getComponent(0);
		
		// When the file already exists under its escaped name in the path's folder it is
		// overwritten at the given path; otherwise it is written into DashBoardMenu.dataPath under
		// the escaped file name, with any failure ignored.
		File df = new File(parentDirPath + path.replace(".", "%2E").replace("%2Edat", ".dat").replace(parentDirPath.replace(".", "%2E"), ""));
		
		if(df.exists()) {
		
			saveVectorToFile(result13, path);
		} else {
		
			try {
				
				saveVectorToFile(result13, DashBoardMenu.dataPath.replace("%2E" ,".") + path.replace(".", "%2E").replace("%2Edat", ".dat").replace(parentDirPath.replace(".", "%2E"), ""));
			} catch (Exception e) {
			}
		}
		
		String datastring = null;
		
		try {
			datastring = CommonMethods.toString(result13);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The upload joins user id, path, active state, contents, the mode "one" and the button
		// position with "%|!".
		String m = new String("%|!");
		String userid = Desktop.userid;
		String dash = ((String)((ArrayList)dashboards.get(dashboardId)).get(0)).replace("jalbevik.app", "jalbevik%2Eapp");
		String active;
		if(((String)((ArrayList)dashboards.get(dashboardId)).get(1)).equals("t"))
		{
			active="True";
		} else {
			active="False";
		}
		
		frameGroups.elementAt(dashboardId);
		
		// The button position is where this dashboard's index appears in the menu's buttonOrder, 0
		// when it is absent.
		int buttonOrder = 0;
		for(int i = 0; i <= menu.buttonOrder.size() - 1; i++) {
			if(((Integer)menu.buttonOrder.get(i)).intValue() == dashboardId) {
				buttonOrder = i;
				break;
			}
		}
		menu.rearrangeBG();
		
		WebServiceAPI.opAddUserDashBoard(userid + m + dash + m + active + m + datastring + m + "one" + m + buttonOrder);
		
		return datastring;
	}

	/**
	 * Writes x,y,width,height in the format main reads at start-up, then the monitor order list,
	 * comma-separated, when the menu has one.
	 */
	public static void saveMenuLocation() {
		
		String location = String.valueOf((int)menuFrame.getLocation().getX()) + "," + String.valueOf((int)menuFrame.getLocation().getY()) + "," + String.valueOf((int)menuFrame.getSize().getWidth()) + "," + String.valueOf(menuHeight);
		CommonMethods.writeFile(menuFile, location);
		
		DashBoardMenu menu = (DashBoardMenu)menuFrame.getContentPane().getComponent(0);
		StringJoiner s = new StringJoiner(",");
		if (menu.listMonitorNo != null)
		{
			for(int k = 0; k < menu.listMonitorNo.getModel().getSize(); k++){
				s.add(menu.listMonitorNo.getModel().getElementAt(k).toString());
			}
			CommonMethods.writeFile(morderFile, s.toString());
		}
	}
	
	public static void rearrangeDash() {
		DashBoardMenu menu = (DashBoardMenu)menuFrame.getContentPane().getComponent(0);
		menu.rearrangeDash();
	}

	/**
	 * Saves every dashboard that still has a button in the menu, each to file and to the service
	 * through saveDashboard, then sends one combined upload. Fields of the combined record are
	 * separated by "%|!" and items within a field by "!|%"; the combined upload is skipped when
	 * there are no dashboards.
	 */
	public static void saveAllDashboard() {
		
		saving = true;
		String h = new String("%|!");
		String k = new String("!|%");
		
		StringJoiner d = new StringJoiner(k);
		StringJoiner active = new StringJoiner(k);
		StringJoiner cont = new StringJoiner(k);
		StringJoiner port = new StringJoiner(k);
		saveMenuLocation();
		
		DashBoardMenu menu = (DashBoardMenu)menuFrame.getContentPane().getComponent(0);
		List newDashboards = new ArrayList();
		Enumeration elements = DashBoardMenu.buttonGroup.getElements();
		while (elements.hasMoreElements()) {
			
			AbstractButton next = (AbstractButton)elements.nextElement();
			newDashboards.add(next.getText());
		}
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			
			String path = (String)((ArrayList)dashboards.get(i)).get(0);
			String parentDir = CommonMethods.getParentDirPath(path) + "/";
			// only dashboards that still have a button in the menu are saved
			if(newDashboards.indexOf(path.replace(".", "%2E").replace("%2Edat", ".dat").replace(parentDir.replace(".", "%2E"), "").replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").replace(".dat", "")) != -1) {
				
				// Button texts are compared with the file name unescaped and without .dat, so a
				// stored My%2Ereport.dat matches a button labelled My.report.
				d.add(path);
				if(((String)((ArrayList)dashboards.get(i)).get(1)).equals("t"))
					active.add("True");
				else
					active.add("False");
				
				cont.add(saveDashboard(i, path));
				
				// The position recorded is where this dashboard's index sits in buttonOrder; when
				// it is absent no position is added for it.
				for(int f = 0; f <= menu.buttonOrder.size() - 1; f++) {
					if(((Integer)menu.buttonOrder.get(f)).intValue() == i) {
						port.add(String.valueOf(f));
						break;
					}
				}
			}
		}
		
		if(dashboards.size() != 0) {
			String userid = Desktop.userid;
			WebServiceAPI.opAddUserDashBoard(userid + h + d.toString() + h + active.toString() + h + cont.toString() + h + "mmany" + h + port);
		}
		saving = false;
	}

	/**
	 * Starts one ChartUpdateThread per dashboard group, only once loading has finished.
	 */
	public static void refreshAllDashboard() {

		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			if(serverState == 100) {

				ChartUpdateThread refreshThread = new ChartUpdateThread(vector);
				refreshThread.start();
			}
		}
	}

	/**
	 * Returns the index of the dashboard with exactly this path; a missing path also gives 0, the
	 * same as the first dashboard.
	 */
	public static int getDbNumber(String path) {

		int dashboardId = 0;
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {

			if(path.equals(((ArrayList)dashboards.get(i)).get(0))) {
		
				dashboardId = i;
				break;
			}
		}
		return dashboardId;
	}

	/**
	 * Matches the displayed name, the last path part before its first dot with escapes undone, and
	 * falls back to 0 like getDbNumber.
	 */
	public static int getDbNumber2(String dashboard) {

		int dashboardId = 0;
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {

			if(dashboard.equals(((String)((ArrayList)dashboards.get(i)).get(0)).split("\\/", -1)[((String)((ArrayList)dashboards.get(i)).get(0)).split("\\/", -1).length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", "."))) {
		
				dashboardId = i;
				break;
			}
		}
		return dashboardId;
	}

	/**
	 * Joins all stored paths with "!|%"; handleMessages splits on the same separator. With no
	 * dashboards the result is empty.
	 */
	public static String getAllDashboard() {

		String s = new String("!|%");
		StringJoiner d = new StringJoiner(s);
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			
			d.add((String)((ArrayList)dashboards.get(i)).get(0));
		}
		return d.toString();
	}

	/**
	 * Asks to save when any dashboard is flagged changed or the number of dashboards differs from
	 * start-up, and exits on Save, Don't Save or when nothing is unsaved; Cancel returns with the
	 * windows left open. The menu position is saved in every case.
	 */
	public static void exitDashboard(JComponent parent) {
		
		boolean unsaved = false;
		StringJoiner s = new StringJoiner(",");

		for(int i = 0; i <= dashboards.size() - 1; i++) {
			if((Boolean)changed.get(i)){
				unsaved = true;
				s.add(((ArrayList)dashboards.get(i)).toString());
				break;
			}
		}
		
		saveMenuLocation();
		
		if(currentDashboardCount != initialDashboardCount) {
			unsaved = true;
		}

		String result = "";
		if(unsaved) {

			String title = " " + SQLiteAPI.getTranslate("Save Changes", Jalbevik.lang);
			String message = SQLiteAPI.getTranslate("Changes were made. Do you want to save dashboards?", Jalbevik.lang);
			String yes = SQLiteAPI.getTranslate("Save", Jalbevik.lang);
			String no = SQLiteAPI.getTranslate("Don't Save", Jalbevik.lang);
			String cancel = SQLiteAPI.getTranslate("Cancel", Jalbevik.lang);
			
			SaveBox q = new SaveBox(parent, title, message, new String[]{yes, no, cancel});
			result = q.getSelectionValue();
			
			// The answer is compared with the translated button labels, so the dialog and these
			// checks must use the same translation.
			if(result.equals(SQLiteAPI.getTranslate("Save", Jalbevik.lang))) {
			
				saveAllDashboard();
			} else {
				SQLiteAPI.getTranslate("Don't Save", Jalbevik.lang);
			}
		}

		if(result.equals(SQLiteAPI.getTranslate("Save", Jalbevik.lang)) || result.equals(SQLiteAPI.getTranslate("Don't Save", Jalbevik.lang)) || !unsaved) {
			minimiseAll();
			menuFrame.setVisible(false);
			int count = 0;
			// Before exiting, waits up to 100 steps of 100 ms, ten seconds in all, for five
			// CommonMethods fields to be set.
			while((CommonMethods.tmc == null || CommonMethods.tms == null || CommonMethods.tml == null || CommonMethods.tmt == null || CommonMethods.tmp == null) && count < 100) {
				try {
					Thread.sleep(100);
					count++;
				} catch (InterruptedException e) {
				}
			}
			System.exit(0);
		}
	}
	
	/**
	 * Every chart whose dashBoardId is at or above the closed index is moved down by one, so
	 * charts of later dashboards still point at their entry once the closed one is removed. The
	 * closed dashboard's frames are hidden, not disposed, and its entries in dashboards and
	 * frameGroups removed.
	 */
	public static void closeDashboard(int menuId) {
		for (int i = 0; i <= frameGroups.size() - 1; i++) {
			
			Vector vector = (Vector)frameGroups.elementAt(i);
			
			for (int j = 0; j <= vector.size() - 1; j++) {

				final JFrame frame = ((JFrame)vector.elementAt(j));
				
				try {
				
					DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
					
					if(dash.dashBoardId >= menuId) {
						
						dash.dashBoardId --;
					}
				} catch (Exception e) {
				}
			}
		}
		Vector vector = (Vector)frameGroups.elementAt(menuId);
		for (int j = 0; j <= vector.size() - 1; j++) {

			final JFrame frame = ((JFrame)vector.elementAt(j));
			frame.setVisible(false);
		}
		dashboards.remove(menuId);
		frameGroups.remove(menuId);
		changed.set(menuId, true);
		currentDashboardCount--;
	}
	
	public static void changeDashBoard(int i) {
		changed.set(i, true);
	}

	/**
	 * Removes and disposes one chart frame, moving chartHeight down by one for it and every later
	 * chart. The frame is removed at position chartId, so chartHeight has to match each frame's
	 * position in the group, as the rearrange methods set it; the dashboard is then shown again
	 * and marked changed.
	 */
	public static void closeChart(int menuId, int chartId) {
		
		Vector groupFrame = (Vector)frameGroups.elementAt(menuId);

		for (int i = 0; i <= groupFrame.size() - 1; i++) {
			
			JFrame frame = (JFrame)groupFrame.elementAt(i);
			DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
			
			if(dash.chartHeight >= chartId) {
				
				dash.chartHeight --;
			}
		}
		
		((JFrame)groupFrame.remove(chartId)).dispose();
		bringFramesToFront(menuId);
		changed.set(menuId, true);
	}
	
	/**
	 * Toggles one chart between its own bounds and a fixed 800 by 500 scaled size, 1000 by 625 at
	 * a scale of 1.25. A frame already at that size gets back the location and size saved in its
	 * DashBoard's index, dataStart, count and axisIndex3 fields; otherwise those fields take its
	 * current bounds and it is resized where it stands.
	 */
	public static void maximiseChart(int menuId, int chartId) {
		
		Vector groupFrame = (Vector)frameGroups.elementAt(menuId);
		
		for (int j = 0; j <= groupFrame.size() - 1; j++) {
			
			final JFrame frame = ((JFrame)groupFrame.elementAt(j));
			final DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
			
			if(dash.chartHeight == chartId) {
				
				if(frame.getSize().equals(new Dimension((int) (800* scale),(int) (500* scale)))) {
					
					frame.setLocation(dash.index,dash.dataStart);
					frame.setSize(new Dimension(dash.count,dash.axisIndex3));
				} else {
					
					dash.index = frame.getX();
					dash.dataStart = frame.getY();
					dash.count = frame.getWidth();
					dash.axisIndex3 = frame.getHeight();
					
					frame.setSize((int) (800* scale),(int) (500* scale));
				}
				
				frame.toFront();
			}
		}
	}

	/**
	 * Sets one series chart's date axis to a preset window ending a little after now and, when the
	 * new start is earlier than the old one, asks the chart to check whether it must refresh. An
	 * unknown range code leaves both ends at the current time.
	 */
	public static void rerangeChart(int menuId, int chartId, String range) {
		
		Vector groupFrame = (Vector)frameGroups.elementAt(menuId);

		for (int j = 0; j <= groupFrame.size() - 1; j++) {
			
			final JFrame frame = ((JFrame)groupFrame.elementAt(j));
			final DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
			
			if(dash.chartHeight == chartId) {

				XYPlot plot = (XYPlot)dash.combinedPlot.getSubplots().get(0);
				
				Date maxDate = new Date();
				Date minDate = maxDate;
				
				Date currentMinimumDate = ((DateAxis)plot.getDomainAxis()).getMinimumDate();
				
				// 5y starts 60 months back and ends one month ahead through addMonths; 3y, 1y, 6m,
				// 3m and 1m start 36, 12, 6, 3 and 1 months back, while 2w and 1w use DateAdd with
				// -14 and -7, and DateAdd sets each code's end.
				if(range.equals("5y")) {

					minDate = CommonMethods.addMonths(maxDate, -60);
					maxDate = CommonMethods.addMonths(maxDate, 1);
				} else if(range.equals("3y")) {

					minDate = CommonMethods.addMonths(maxDate, -36);
					maxDate = CommonMethods.DateAdd(maxDate, 22);
				} else if(range.equals("1y")) {

					minDate = CommonMethods.addMonths(maxDate, -12);
					maxDate = CommonMethods.DateAdd(maxDate, 15);
				} else if(range.equals("6m")) {

					minDate = CommonMethods.addMonths(maxDate, -6);
					maxDate = CommonMethods.DateAdd(maxDate, 10);
				} else if(range.equals("3m")) {

					minDate = CommonMethods.addMonths(maxDate, -3);
					maxDate = CommonMethods.DateAdd(maxDate, 5);
				} else if(range.equals("1m")) {

					minDate = CommonMethods.addMonths(maxDate, -1);
					maxDate = CommonMethods.DateAdd(maxDate, 1);
				} else if(range.equals("2w")) {

					minDate = CommonMethods.DateAdd(maxDate, -14);
					maxDate = CommonMethods.DateAdd(maxDate, 1);
				} else if(range.equals("1w")) {

					minDate = CommonMethods.DateAdd(maxDate, -7);
					maxDate = CommonMethods.DateAdd(maxDate, 1);
				}
				
				((DateAxis)plot.getDomainAxis()).setMinimumDate(minDate);
				((DateAxis)plot.getDomainAxis()).setMaximumDate(maxDate);

				// The start is read back from xyPlot2's domain axis after the new window is set,
				// then compared with the start read before.
				Date newMinimumDate = ((DateAxis)dash.xyPlot2.getDomainAxis()).getMinimumDate();

				if(newMinimumDate.before(currentMinimumDate)) {
					
					Date currentMaximumDate = ((DateAxis)dash.xyPlot2.getDomainAxis()).getMaximumDate();
					// The axis count is the largest index in the chart's first axis-index list
					// plus one, so indexes 0, 2, 1 give three axes whose current bounds go to
					// checkRefresh.
					int axisCount = maxIntValue((List)dash.axisIndexes.get(0)) + 1;
					double[] originalLowerYears = new double[axisCount];
					double[] originalHigherYears = new double[axisCount];
					
					for(int i = 0; i <= axisCount - 1; i++) {

						originalLowerYears[i] = dash.xyPlot2.getRangeAxis(i).getLowerBound();
						originalHigherYears[i] = dash.xyPlot2.getRangeAxis(i).getUpperBound();
					}
					
					dash.checkRefresh(originalLowerYears, originalHigherYears, newMinimumDate, currentMaximumDate);
				}
			}
		}
	}

	/**
	 * Replaces every case-sensitive occurrence of find in one dashboard's charts for each selected
	 * part: titles in settings, label and title panel; entry 1 of each series row for xLabel;
	 * entry 0 of each series row for seriesNames.
	 */
	public static void replaceTexts(int menuId, boolean yLabel, boolean xLabel, boolean seriesNames, String find, String replace) {

		if(yLabel) {

			for (int i = 0; i <= frameGroups.size() - 1; i++) {
				
				Vector vector = (Vector)frameGroups.elementAt(i);
				
				for (int j = 0; j <= vector.size() - 1; j++) {

					final JFrame frame = ((JFrame)vector.elementAt(j));
					
					if(i == menuId) {
						
						String title = (String) ((DashBoard)frame.getContentPane().getComponent(0)).chartParams.get(1);
						title = title.replace(find, replace);
						BorderPanel titleB = (BorderPanel)frame.getContentPane().getComponent(1); 
						
						((DashBoard)frame.getContentPane().getComponent(0)).chartParams.set(1, title);
						((DashBoard)frame.getContentPane().getComponent(0)).label = title;
						
						titleB.title.label.setText(CommonMethods.convertTitle(title));
						titleB.title.textField.setText(title);
					}
				}
			}
		}
		if(xLabel) {

			for (int i = 0; i <= frameGroups.size() - 1; i++) {
				
				Vector vector = (Vector)frameGroups.elementAt(i);
				
				for (int j = 0; j <= vector.size() - 1; j++) {

					final JFrame frame = ((JFrame)vector.elementAt(j));
					
					if(i == menuId) {
						
						DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
						
						for(int k = 0; k <= dash.seriesData.size() - 1; k++) {
						
							String label = (String) ((ArrayList)dash.seriesData.get(k)).get(1);
							label = label.replace(find, replace);
							((ArrayList)dash.seriesData.get(k)).set(1, label);
						}
					}
				}
			}
		}
		if(seriesNames) {

			for (int i = 0; i <= frameGroups.size() - 1; i++) {
				
				Vector vector = (Vector)frameGroups.elementAt(i);
				
				for (int j = 0; j <= vector.size() - 1; j++) {

					final JFrame frame = ((JFrame)vector.elementAt(j));
					
					if(i == menuId) {
						
						DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);

						for(int k = 0; k <= dash.seriesData.size() - 1; k++) {
						
							String ticker = (String) ((ArrayList)dash.seriesData.get(k)).get(0);
							ticker = ticker.replace(find, replace);
							((ArrayList)dash.seriesData.get(k)).set(0, ticker);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Parses each entry as a number string and returns the largest; null or empty lists give 0.
	 */
	private static int maxIntValue(List integerList) {
		if(integerList == null) {
			
			return 0;
		}
		if (integerList.size() == 0)
			return 0;

		int maxValue = Integer.parseInt((String) integerList.get(0));
		for (int i=1; i < integerList.size();i++) {
			if (Integer.parseInt((String) integerList.get(i)) > maxValue) {
				maxValue = Integer.parseInt((String) integerList.get(i));
			}
		}
		return maxValue;
	}

	/**
	 * Toggles one chart between its saved bounds and the whole usable area of the monitor
	 * CommonMethods.getMonitor returns, less scaled insets and the 30 scaled pixels kept for the
	 * menu bar. The saved bounds use the same DashBoard fields as maximiseChart.
	 */
	public static void maximiseChart2(int menuId, int chartId) {
		
		Vector groupFrame = (Vector)frameGroups.elementAt(menuId);
		
		for (int j = 0; j <= groupFrame.size() - 1; j++) {
			
			final JFrame frame = ((JFrame)groupFrame.elementAt(j));
			final DashBoard dash = (DashBoard)frame.getContentPane().getComponent(0);
			
			if(dash.chartHeight == chartId) {

				int currentMonitor = CommonMethods.getMonitor();
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice gds[] = ge.getScreenDevices();

				Toolkit kit = Toolkit.getDefaultToolkit();
				Insets screenInsets = kit.getScreenInsets(gds[currentMonitor].getDefaultConfiguration());
				int bottom = screenInsets.bottom;
				int top = screenInsets.top;
				int left = screenInsets.left;
				int right = screenInsets.right;
				
				int width = gds[currentMonitor].getDefaultConfiguration().getBounds().width - (int)(right * scale) - (int)(left * scale);
				int height = gds[currentMonitor].getDefaultConfiguration().getBounds().height - (int)(bottom * scale) - (int)(top * scale);
				int scrX = gds[currentMonitor].getDefaultConfiguration().getBounds().x + (int)(left * scale);
				int scrY = gds[currentMonitor].getDefaultConfiguration().getBounds().y + (int)(top * scale);
				
				// leave room for the menu bar on the monitor that shows it
				if(CommonMethods.getMonitor() == currentMonitor) {
					
					height -= (int)(30 * scale);
					scrY = gds[currentMonitor].getDefaultConfiguration().getBounds().y + (int)(top * scale) + (int)(30 * scale);
				}
				
				if(frame.getSize().equals(new Dimension(width,height))) {
					
					frame.setLocation(dash.index,dash.dataStart);
					frame.setSize(new Dimension(dash.count,dash.axisIndex3));
				} else {
					
					dash.index = frame.getX();
					dash.dataStart = frame.getY();
					dash.count = frame.getWidth();
					dash.axisIndex3 = frame.getHeight();
				
					frame.setLocation(scrX,scrY);
					frame.setSize(new Dimension(width,height));
				}
				
				frame.toFront();
			}
		}
	}
	
	/**
	 * Adds a dashboard from its local file as the new last, active dashboard, loads its charts and
	 * shows it. Only the file name part is escaped, dots becoming %2E with .dat restored, so
	 * /x/a.b.dat is stored as /x/a%2Eb.dat. Every other dashboard is marked inactive, and the
	 * method waits up to 31 one-second steps for serverState to reach 100 before closing the
	 * loading window.
	 */
	public static void openDashboard(String dashboardID) {
		
		List dashBoard = new ArrayList();

		int dashboardId2 = 0;
		
		StringJoiner s = new StringJoiner("/");
		String[] q = dashboardID.split("\\/", -1);
		
		for(int i = 0; i <= q.length - 2; i++) {
			
			s.add(q[i]);
		}
		String dashboardName = s.toString() + "/" + q[q.length - 1].replace(".", "%2E").replace("%2Edat", ".dat");
		dashBoard.add(dashboardName.replace("jalbevik.app", "jalbevik%2Eapp"));
		dashBoard.add("t");
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			
			if(dashboardName.equals((((ArrayList)dashboards.get(i)).get(0)))) {
			
				dashboardId2 = i;
			}
			((ArrayList)dashboards.get(i)).set(1, "f");
		}

		dashboards.add(dashBoard);
		changed.add(true);
		
		// serverState goes back to 0 so that the update methods that check it hold off while this
		// dashboard loads.
		serverState = 0;
		progressBar.setValue(0);
		outText.setText("Retrieving Dashboard " + dashboardName.replace("%5C", "\\").replace("%2F", "/").replace("%2E", "."));
		
		totalFrames = countframefromfile(dashboardName);
		
		if(totalFrames != 0) {

			showLoadingProgress();
		}
		
		loadDashboard(dashboardName, (String)((ArrayList)dashboards.get(dashboardId2)).get(0), true);

		for(int i = 0; serverState < 100 && i <= 30; i++) {

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
		
		progressBar.setValue(100);
		progressframe.dispose();
		// Frames of the menu's first dashboard are shown first, then bringFramesToFront on the
		// last index shows the new dashboard and hides all others.
		bringFramesToFront(DashBoardMenu.firstDbNumber);
		outText.setText(SQLiteAPI.getTranslate("All charts loaded successfully", Jalbevik.lang));
		loadComplete = true;
		bringFramesToFront(dashboards.size() - 1);
	}
	
	/**
	 * Same steps as openDashboard, but the charts come from a serialized string instead of the
	 * file, and the frame count is read from that string.
	 */
	public static void openDashboardFromInactive(String dashboardPath, String contents) {

		List dashBoard = new ArrayList();

		StringJoiner s = new StringJoiner("/");
		String[] q = dashboardPath.split("\\/", -1);
		
		for(int i = 0; i <= q.length - 2; i++) {
			
			s.add(q[i]);
		}
		String dashboardName = s.toString() + "/" + q[q.length - 1].replace(".", "%2E").replace("%2Edat", ".dat");
		dashBoard.add(dashboardName.replace("jalbevik.app", "jalbevik%2Eapp"));
		dashBoard.add("t");
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			
			((ArrayList)dashboards.get(i)).set(1, "f");
		}

		dashboards.add(dashBoard);
		changed.add(true);
		
		serverState = 0;
		progressBar.setValue(0);
		outText.setText(SQLiteAPI.getTranslate("Retrieving Dashboard", Jalbevik.lang) + " " + dashboardName.replace("%5C", "\\").replace("%2F", "/").replace("%2E", "."));

		totalFrames = countframefromvector(contents);
		
		if(totalFrames != 0) {

			showLoadingProgress();
		}
		
		loadDashboard(dashboardName, contents, false);
		
		for(int i = 0; serverState < 100 && i <= 30; i++) {

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
		
		progressBar.setValue(100);
		progressframe.dispose();
		bringFramesToFront(DashBoardMenu.firstDbNumber);
		outText.setText(SQLiteAPI.getTranslate("All charts loaded successfully", Jalbevik.lang));
		loadComplete = true;
		bringFramesToFront(dashboards.size() - 1);
	}
	
	/**
	 * Same steps as openDashboardFromInactive; its status text also turns %25 back into a percent
	 * sign.
	 */
	public static void openDashboard(String path, String contents) {
		
		List dashBoard = new ArrayList();

		StringJoiner s = new StringJoiner("/");
		String[] q = path.split("\\/", -1);
		
		for(int i = 0; i <= q.length - 2; i++) {
			
			s.add(q[i]);
		}
		
		String dashboardName1 = q[q.length - 1];
		String dashboardName = s.toString() + "/" + dashboardName1.replace(".", "%2E").replace("%2Edat", ".dat");
		dashBoard.add(dashboardName.replace("jalbevik.app", "jalbevik%2Eapp"));
		dashBoard.add("t");
		
		for(int i = 0; i <= dashboards.size() - 1; i++) {
			
			((ArrayList)dashboards.get(i)).set(1, "f");
		}

		dashboards.add(dashBoard);
		changed.add(true);
		
		serverState = 0;
		progressBar.setValue(0);
		outText.setText(SQLiteAPI.getTranslate("Retrieving Dashboard", Jalbevik.lang) + " " + dashboardName.replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").replace("%25", "%"));
		totalFrames = countframefromvector(contents);
		
		if(totalFrames != 0) {

			showLoadingProgress();
		}
		
		loadDashboard(dashboardName, contents, false);
		
		for(int i = 0; serverState < 100 && i <= 30; i++) {

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
		
		progressBar.setValue(100);
		progressframe.dispose();
		bringFramesToFront(DashBoardMenu.firstDbNumber);
		outText.setText(SQLiteAPI.getTranslate("All charts loaded successfully", Jalbevik.lang));
		loadComplete = true;
		bringFramesToFront(dashboards.size() - 1);
	}

	/**
	 * Marks the dashboard with this exact path active and all others inactive, then clicks each
	 * menu toggle button whose text equals the path's last part before its first dot, so
	 * /d/Sales.dat clicks the button labelled Sales. The name is compared without undoing its
	 * escapes.
	 */
	public static void selectDashboard(String dashboardName) {
		
		for(int i = 0; i<=dashboards.size() - 1; i ++)
		{
			if (((String)((ArrayList)dashboards.get(i)).get(0)).equals(dashboardName)){
				((ArrayList)dashboards.get(i)).set(1, "t");
				menuFrame.getContentPane().getComponent(0);
				Enumeration elements = DashBoardMenu.buttonGroup.getElements();
				while (elements.hasMoreElements()) {
					
					AbstractButton abstractButton = (AbstractButton)elements.nextElement();
					String f = dashboardName.split("\\/", -1)[dashboardName.split("\\/", -1).length - 1].split("\\.", -1)[0];
					
					if(abstractButton.getText().toString().equals(f)) {
						JToggleButton d;
						d = (JToggleButton) abstractButton;
						d.doClick();
					}
				}
			}
			else
				((ArrayList)dashboards.get(i)).set(1, "f");
		}
	}

	/**
	 * Adds to totalFrames the number of entries in slot 2 of a serialized dashboard, one position
	 * list per chart.
	 */
	public static void countframe(String vectorString, boolean existing) {

		Vector vector = new Vector();
		
		try {
			vector = (Vector)CommonMethods.fromString(vectorString);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Vector preVector = (Vector)vector.elementAt(2);
		for(int i = 0; i <= preVector.size() - 1; i++) {
			totalFrames += 1;
		}
	}
	
	/**
	 * Returns the number of entries in slot 2 of a serialized dashboard, one per chart.
	 */
	public static int countframefromvector(String vectorString) {

		int q = 0;
		Vector vector = new Vector();
		
		try {
			vector = (Vector)CommonMethods.fromString(vectorString);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Vector preVector = (Vector)vector.elementAt(2);
		for(int i = 0; i <= preVector.size() - 1; i++) {
			q += 1;
		}
		return q;
	}
	
	/**
	 * Returns the number of entries in slot 2 of a dashboard file, one per chart.
	 */
	public static int countframefromfile(String dashboardID) {

		int q = 0;
		
		new Vector();
		Vector vector = readFileToVector(dashboardID);
		
		Vector preVector = (Vector)vector.elementAt(2);
		for(int i = 0; i <= preVector.size() - 1; i++) {
			q += 1;
		}
		return q;
	}
	
	/**
	 * Builds the chart frames of one dashboard from its file (fromID true) or from a serialized
	 * string and appends them as a new group at the end of frameGroups. Each chart's settings are
	 * taken from the same index of every slot, and ten-slot contents leave render groups and row
	 * settings null. Each frame is placed from its saved monitor and offset and filled by a
	 * ChartThread started at once, which main later joins.
	 */
	public static void loadDashboard(String dashboardName, String contentString, boolean fromID) {

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gds[] = ge.getScreenDevices();
		
		Vector seriesVector = new Vector();
		if(fromID) {

			seriesVector = readFileToVector(dashboardName);
		} else {
			
			try {
				seriesVector = (Vector)CommonMethods.fromString(contentString);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Slots in stored order: settings, series data, positions, annotation positions, colours,
		// widths, axis indexes, analysis specs, annotation lists, series labels, then the optional
		// render groups and row settings.
		Vector chartParamsVector = (Vector)seriesVector.elementAt(0);
		Vector valueParamsVector = (Vector)seriesVector.elementAt(1);
		Vector paramsVector = (Vector)seriesVector.elementAt(2);
		Vector annotationVector = (Vector)seriesVector.elementAt(3);
		Vector annotationVector2 = (Vector)seriesVector.elementAt(4);
		Vector annotationVector3 = (Vector)seriesVector.elementAt(5);
		Vector annotationVector4 = (Vector)seriesVector.elementAt(6);
		Vector annotationVector5 = (Vector)seriesVector.elementAt(7);
		Vector annotationVector6 = (Vector)seriesVector.elementAt(8);
		Vector annotationVector7 = (Vector)seriesVector.elementAt(9);
		
		Vector annotationVector8 = null;
		Vector annotationVector9 = null;
		
		if(seriesVector.size() > 10) {

			annotationVector8 = (Vector)seriesVector.elementAt(10);
			annotationVector9 = (Vector)seriesVector.elementAt(11);
		}

		Vector frameGroup = new Vector();
		dashboards.size();
		// a dashboard without charts has nothing to load: the updates that wait for a finished load go on
		if(paramsVector.size() == 0) {
			serverState = 100;
		}
		
		// Before each chart there is a 25 ms pause and a move to the next host, and while cpuLoad
		// is above the service's maximum activity the host keeps rotating until one answers a
		// ping.
		int framesNumbers = WebServiceAPI.getMaxActivity();
		
		for(int j = 0; j <= paramsVector.size() - 1; j++) {
			 
			try {
				Thread.sleep(25);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			rotateServer();
			while(cpuLoad > framesNumbers) {
				rotateServer();
				while(!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)){
					rotateServer();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// monitor number, position on that monitor and preferred size
			List position = (List)paramsVector.elementAt(j);
			// A saved monitor index that no longer exists falls back to monitor 0: a chart saved
			// on monitor 2 with two screens attached opens on the first.
			int index = (Integer)position.get(0);
			if(index > gds.length - 1 || index < 0) {
				index = 0;
			}
			int offsetX = (Integer)position.get(1);
			int offsetY = (Integer)position.get(2);
			int width = (Integer)position.get(3);
			int height = (Integer)position.get(4);
			// The saved offsets are added to that monitor's top-left, reversing how the save
			// methods stored them.
			int x = gds[index].getDefaultConfiguration().getBounds().x;
			int y = gds[index].getDefaultConfiguration().getBounds().y;
			Point pt = new Point(x + offsetX, y + offsetY);
			Dimension dm = new Dimension(width, height);
			
			List chartParams = (List)chartParamsVector.elementAt(j);
			List seriesData = (List)valueParamsVector.elementAt(j);
			ArrayList annotationPositions = (ArrayList)annotationVector.elementAt(j);
			List seriesColors = (List)annotationVector2.elementAt(j);
			List seriesWidths = (List)annotationVector3.elementAt(j);
			List axisIndexes = new ArrayList();
			// A stored value whose text contains "[[" is already a list of groups and is used as
			// is, and null stays null; a flat [0, 1] ends up as [["0", "1"]].
			if(annotationVector4.elementAt(j) == null) {
				axisIndexes = null;
			} else if(!annotationVector4.elementAt(j).toString().contains("[[")) {
				// a flat index list is wrapped into a single group of strings
				ArrayList indexes = new ArrayList();
				ArrayList stored = (ArrayList)annotationVector4.elementAt(j);
				for(int k = 0; k <= stored.size() - 1; k++) {
					indexes.add(String.valueOf(stored.get(k)));
				}
				axisIndexes.add(indexes);
			} else {
				axisIndexes = (List)annotationVector4.elementAt(j);
			}
			List analysisSpecs = (List)annotationVector5.elementAt(j);
			List annotationLists = (List)annotationVector6.elementAt(j);
			List seriesLabels = (List)annotationVector7.elementAt(j);
			List renderGroups = null;
			List rowSettings = null;
			if(annotationVector8 != null) {
				renderGroups = (List)annotationVector8.elementAt(j);
			}
			if(annotationVector9 != null) {
				rowSettings = (List)annotationVector9.elementAt(j);
			}

			JFrame frame = null;
			try {
				
				frame = new JFrame(gds[index].getDefaultConfiguration());
			} catch (Exception e) {
			}
			
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int)(200 * scale),(int)(150 * scale)));
			resizer.registerComponent(frame);
			resizer.setSnapSize(new Dimension((int)(10 * scale),(int)(10 * scale)));
			String chartID = dashboardName;
			
			// The frame is added to the group before its ChartThread starts; the thread gets
			// frameGroups.size(), which becomes this group's index when it is appended after the
			// loop, and j as the chart index.
			frameGroup.add(frame);
			frame.setLocation(pt);
			frame.setPreferredSize(dm);
			frame.setType(Window.Type.UTILITY);
			frame.setUndecorated(true);
			if(((String)chartParams.get(0)).equals("Series")) {
			
				seriesFrames.add(frame);
			} else if(((String)chartParams.get(0)).equals("Live")) {
			
				liveFrames.add(frame);
			} else if(((String)chartParams.get(0)).equals("List")) {
			
				listFrames.add(frame);
			} else if(((String)chartParams.get(0)).equals("ShareExcel")) {
				
				shareExcelFrames.add(frame);
			} else if(((String)chartParams.get(0)).equals("Histogram")) {
				
				histogramFrames.add(frame);
			} else if(((String)chartParams.get(0)).equals("Scattered")) {
				
				scatteredFrames.add(frame);
			}

			ChartThread chartThread = new ChartThread(frame, chartParams, seriesData, annotationPositions, seriesColors, seriesWidths, seriesLabels, axisIndexes, analysisSpecs, annotationLists, renderGroups, rowSettings, chartID, frameGroups.size(), j);
			chartThread.start();
			
			// A ShareExcel chart subscribes to its first row's domain and range and records the
			// pair as domain::range in SecureSocketClient.shareExcelSubscription, adding each pair
			// only once.
			if(((String)chartParams.get(0)).equals("ShareExcel")) {
				String fillCellDomain = (String)((ArrayList)seriesData.get(0)).get(0);
				String fillCellRange = (String)((ArrayList)seriesData.get(0)).get(1);
				try {
					WebSocketAPI.wsc.opWSAddShareExcelSubscription(fillCellDomain, fillCellRange);
					if(SecureSocketClient.shareExcelSubscription.indexOf(fillCellDomain + "::" + fillCellRange) == -1) {
						SecureSocketClient.shareExcelSubscription.add(fillCellDomain + "::" + fillCellRange);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			threadList.add(chartThread);
		}
		// The group is appended only after every chart thread has started, taking the next free
		// index.
		frameGroups.add(frameGroup);
	}

	/**
	 * Registers an empty dashboard: its escaped path is added as the active entry, all others
	 * become inactive, and an empty frame group and a true changed flag keep the three lists the
	 * same length. No file is written here.
	 */
	public static void newDashboard(String path) {
		
		Vector dashBoard1 = new Vector();
		
		List dashBoard = new ArrayList();
		
		StringJoiner s = new StringJoiner("/");
		String[] q = path.split("\\/", -1);
		
		for(int i = 0; i <= q.length - 2; i++) {
			
			s.add(q[i]);
		}
		
		String dashboardName1 = q[q.length - 1];
		dashboardName1 = dashboardName1.replace(".", "%2E");
		dashboardName1 = dashboardName1.replace("%2Edat", ".dat");
		
		String dashboardName = s.toString() + "/" + dashboardName1;
		
		dashBoard.add(dashboardName.replace("jalbevik.app", "jalbevik%2Eapp"));
		dashBoard.add("t");
		for(int i = 0; i <= dashboards.size() - 1; i++) {

			((ArrayList) dashboards.get(i)).set(1, "f");
		}
		dashboards.add(dashBoard);
		frameGroups.add(dashBoard1);
		
		changed.add(true);
	}

	/**
	 * Writes the Vector with Java serialization, the format readFileToVector reads; a failure to
	 * open or write the file is ignored and the caller gets no signal.
	 */
	public static void saveVectorToFile (Vector dataVector, String path) {
		
		ObjectOutputStream serializer = null;

		try {
			
			serializer = new ObjectOutputStream(new FileOutputStream(new File(path)));
		}
		catch (Exception ex) {
		}
		try {
			
			serializer.writeObject(dataVector);
			serializer.close();
		}
		catch(Exception f) {
			
		}
	}

	/**
	 * Reads a Vector written by saveVectorToFile; a missing file gives an empty Vector, and a read
	 * error is printed and also gives an empty Vector.
	 */
	public static Vector readFileToVector(String path) {
		
		Vector vector = new Vector();
		try {
			File file = new File(path);
			if(file.exists()) {
				ObjectInputStream stream = new ObjectInputStream(new FileInputStream(file));
				vector = (Vector)stream.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vector;
	}
}
