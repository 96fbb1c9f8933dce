/*
 * Builds the dashboard bar that runs across the top of the main frame: a left panel with a logo
 * button, a Live button and a selector of dashboard groups, a centre strip of toggle buttons with
 * one per dashboard, and a right panel with a '+' menu and a close label. Each toggle button
 * carries its dashboard's index in the dashboards list as its component name, and that index is
 * what the order list, the current-dashboard field and the selection calls use. The static
 * buttonGroup holds every dashboard in display order, while groupsByKey keeps one ButtonGroup per
 * selector value, with -1 standing for all dashboards. rearrangeDash lays out the selected group
 * and moves any button that no longer fits the frame width into a popup reached from a '...'
 * button. activateButton swaps an overflowed dashboard into the first slot, and rearrangeBG then
 * records the new order; context-menu and admin-menu items hand their work to listener classes
 * that receive this panel.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Holds the bar's widgets and its dashboard state as fields; several are static, so the selector,
 * the groups map, the all-dashboards group and the first and old dashboard numbers are shared by
 * every instance and are read by other code through the class name.
 */
public class DashBoardMenu extends JPanel {
	
	/**
	 * Replaced by the frame passed to the constructor; its actual width bounds how many dashboard
	 * buttons fit in rearrangeDash, and the constructor registers a resize listener on it.
	 */
	JFrame frame = new JFrame();
	String filesPath = CommonMethods.getCurr() + "/files/";
	private String logoPath = filesPath + "curveserieslogo.png";
	String orderFilePath = filesPath + "morder";
	public JList listMonitorNo;
	
	static String dataPath = CommonMethods.getCurr() + "/data";
	/**
	 * Scale factor read once at construction; pixel sizes and fonts in the bar are multiplied by
	 * it, so a 20 px logo becomes 30 px at a scale of 1.5.
	 */
	float scale = CommonMethods.getScale();
	int spareCount;
	int spareLimit;
	int maxHeight = 500;
	
	JLayeredPane buttonLayer = new JLayeredPane();
	/**
	 * Static and replaced in the constructor, so addDashBoardButton and rearrangeDash reach the
	 * selector through the class; each item is a SortableItem whose value must parse as an int,
	 * because those methods call Integer.parseInt on it.
	 */
	static JComboBox dashBoardSelector = new JComboBox();
	
	JPanel buttonPanel = new JPanel();
	JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	JButton addButton = new JButton("+");
	boolean dirty = false;
	
	JPopupMenu contextMenu = new JPopupMenu();
	private JMenu newSubMenu = new JMenu(SQLiteAPI.getTranslate("New", Jalbevik.lang));
	private JMenuItem historicalChartItem = new JMenuItem(SQLiteAPI.getTranslate("Historical Chart", Jalbevik.lang));
	private JMenuItem liveOtcChartItem = new JMenuItem(SQLiteAPI.getTranslate("Live OTC Chart", Jalbevik.lang));
	private JMenuItem liveOtcListItem = new JMenuItem(SQLiteAPI.getTranslate("Live OTC List", Jalbevik.lang));
	private JMenuItem shareExcelItem = new JMenuItem(SQLiteAPI.getTranslate("ShareExcel Data", Jalbevik.lang));
	private JMenuItem copyDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Copy Dashboard", Jalbevik.lang));
	private JMenuItem saveDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Save Dashboard", Jalbevik.lang));
	private JMenuItem renameDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Dashboard", Jalbevik.lang));	
	private JMenuItem refreshDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh Dashboard", Jalbevik.lang));
	private JMenuItem sendDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Send Dashboard", Jalbevik.lang));
	JMenu autoArrangeMenu = new JMenu(SQLiteAPI.getTranslate("Auto-arrange", Jalbevik.lang));
	private JMenuItem closeDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Close Dashboard", Jalbevik.lang));
	private JMenuItem replaceTextItem = new JMenuItem(SQLiteAPI.getTranslate("Replace Text", Jalbevik.lang));	
	public static int firstDbNumber = 0;
	
	JPopupMenu adminMenu = new JPopupMenu();
	private JMenuItem forceLogoutItem = new JMenuItem(SQLiteAPI.getTranslate("Force Logout", Jalbevik.lang));
	private JMenuItem saveAllItem = new JMenuItem(SQLiteAPI.getTranslate("Save All", Jalbevik.lang));
	private JMenuItem refreshAllItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh All", Jalbevik.lang));
	private JMenu accountsMenu = new JMenu(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang));
	private JMenu nasdaqMenu = new JMenu(SQLiteAPI.getTranslate("Nasdaq", Jalbevik.lang));
	private JMenu zemaMenu = new JMenu(SQLiteAPI.getTranslate("Zema", Jalbevik.lang));
	private JMenu royalflushMenu = new JMenu(SQLiteAPI.getTranslate("Royalflush", Jalbevik.lang));
	private JMenu spGlobalMenu = new JMenu(SQLiteAPI.getTranslate("S&P Global", Jalbevik.lang));
	private JMenuItem systemUpdatesItem = new JMenuItem(SQLiteAPI.getTranslate("Check For Updates", Jalbevik.lang));
	private JMenu manageDashboardsMenu = new JMenu(SQLiteAPI.getTranslate("Manage Dashboards", Jalbevik.lang));
	private JMenuItem groupingItem = new JMenuItem(SQLiteAPI.getTranslate("Grouping", Jalbevik.lang));
	private JMenuItem inactiveItem = new JMenuItem(SQLiteAPI.getTranslate("Inactive", Jalbevik.lang));
	private JMenuItem settingsItem = new JMenuItem(SQLiteAPI.getTranslate("Settings", Jalbevik.lang));
	private JMenuItem exitItem = new JMenuItem(SQLiteAPI.getTranslate("Exit", Jalbevik.lang));
	/**
	 * Dashboard names waiting to form the group for a selected non-'All' key; rearrangeDash
	 * consumes them once and sets the field to null, after which it reads the stored group from
	 * groupsByKey instead.
	 */
	List pendingNames;

	/**
	 * Each entry is itself an ArrayList whose element 0 is the dashboard path and element 1 the
	 * first-load flag, with 't' marking the dashboard to select at start; a button's name is its
	 * position in this list.
	 */
	List dashboards;
	/**
	 * Integer indices in the order the all-dashboards group held its buttons when
	 * refreshButtonOrder last ran; resetBG rebuilds the buttons from this list.
	 */
	List buttonOrder;
	
	/**
	 * Index in dashboards of the current dashboard; addDashBoardButton sets it to the button just
	 * added and activateButton to an overflowed button it brings forward, and it is passed to the
	 * chart dialogs and to Desktop.bringFramesToFront.
	 */
	int currentIndex;
	/**
	 * Stays -1 until activateButton first swaps an overflowed dashboard in, at which point it
	 * takes the previous currentIndex.
	 */
	public static int oldDbNumber = -1;
	int count;
	
	/**
	 * Maps a selector value, as an Integer, to the ButtonGroup holding that group's buttons in
	 * display order; the constructor stores the all-dashboards group under -1, and rearrangeBG and
	 * rearrangeDash replace entries.
	 */
	static HashMap groupsByKey = new HashMap();
	/**
	 * Group of every dashboard button in display order; rearrangeBG and resetBG assign a new group
	 * to this field rather than clearing the old one.
	 */
	public static ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Popup holding the buttons that do not fit in the strip; MenuScroller is set on it in the
	 * constructor so that a long list scrolls.
	 */
	JPopupMenu overflowMenu;
	DefaultListModel listModel;
	
	boolean hidden;
	
	
	/**
	 * Builds the three panels and both popup menus, adds one toggle button per dashboards entry,
	 * then records the starting button order. The order of steps matters: the look-and-feel and
	 * UIManager colors come first so components created afterwards pick them up, and the selector
	 * must exist with its 'All Dashboards' item before any addDashBoardButton call, because that
	 * method reads the selected item.
	 */
	public DashBoardMenu(JFrame frame, List dashboardsList) 
	{
		super(new BorderLayout());
		
		// Starts non-null but empty, so the first rearrangeDash under a non-'All' key builds and
		// stores an empty group for that key.
		pendingNames = new ArrayList();
		String path = new String();
		count = 0;
		overflowMenu = new JPopupMenu();
		listModel = new DefaultListModel();
		
		String defaultStyle = "Metal";
		// Swing installs a component's UI delegate when the component is constructed, so whichever
		// setLookFeel call runs last before a component is created decides the look it gets.
		CommonMethods.setLookFeel("Nimbus");
		CommonMethods.setLookFeel(defaultStyle);
		
		dashboards = dashboardsList;
		// Registers the static all-dashboards group under -1, the value of the first selector
		// item.
		groupsByKey.put(-1, buttonGroup);
		
		// Set colors for the look and feel defaults
		UIManager.put ("SplitPane.background", CColor.colorBG2);
		// These defaults reach only components created after this point; the menu items declared
		// as fields were made before it and are built again further down.
		UIManager.put ("Panel.background", CColor.colorBG2);	
		UIManager.put ("Button.background", CColor.colorBG2);
		UIManager.put ("iconButton.background", CColor.colorBG2);
		UIManager.put ("Menu.background", CColor.colorBG2);
		UIManager.put ("MenuItem.background", CColor.colorBG2);
		UIManager.put ("RadioButtonMenuItem.background", CColor.colorBG2);
		
		UIManager.put ("Button.foreground", CColor.colorFG);
		UIManager.put ("iconButton.foreground", CColor.colorFG);
		UIManager.put ("MenuItem.foreground", CColor.colorFG);
		UIManager.put ("RadioButtonMenuItem.foreground", CColor.colorFG);
		UIManager.put ("Menu.foreground", CColor.colorFG);
		UIManager.put ("Label.foreground", CColor.colorFG);
		
		UIManager.put ("ToggleButton.background", CColor.colorBG3);
		UIManager.put ("ToggleButton.foreground", CColor.colorFG);
		
		this.frame = frame;
		
		MenuScroller.setScrollerFor(overflowMenu, 20, 200, 0, 0);
		overflowMenu.setBackground(CColor.colorBG2);
		
		this.frame.revalidate();
		this.frame.addComponentListener(new DashBoardResizeListener(this));
		
		setBackground(CColor.colorBG2);

		JLabel closeLabel = new TooltipLabel(this, " X ");
		closeLabel.setToolTipText(SQLiteAPI.getTranslate("Double-click to quit", Jalbevik.lang));
		JLabel marginLabel = new JLabel("        ");
		
		closeLabel.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		setLayout(new BorderLayout());
		closeLabel.addMouseListener(new ExitDashboardMouseListener(this));
	
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		JButton iconButton = new JButton("");
		
		JButton liveButton = new JButton(SQLiteAPI.getTranslate("Live", Jalbevik.lang));
		liveButton.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		// Only the selector is created under the Windows look; the look is set back right after
		// its items are filled.
		CommonMethods.setLookFeel("Windows");
		dashBoardSelector = new JComboBox();
		dashBoardSelector.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		// Value '-1' marks the all-dashboards view that addDashBoardButton, rearrangeDash and
		// rearrangeBG test for; as the first item added it is the selected one while the
		// constructor adds buttons.
		dashBoardSelector.addItem(new SortableItem("-1", SQLiteAPI.getTranslate("All Dashboards", Jalbevik.lang)));
		String[][] data = WebServiceOps.getOpUserDashBoardGroup();
		for (int i = 0; i <= data.length - 1; i++)
		{
			Vector dashboards = new Vector();
			// The label is the last '/'-separated segment of the group path, cut at its first '.',
			// with %5C, %2F and %2E turned back into a backslash, '/' and '.'; for
			// 'groups/Oil%2FGas.grp' it is 'Oil/Gas'. The item's value is data[i][1].
			String s = data[i][0].split("\\/", -1)[data[i][0].split("\\/", -1).length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
			dashBoardSelector.addItem(new SortableItem(data[i][1], s));
		}
		
		CommonMethods.setLookFeel(defaultStyle);
		
		//Set-up Pop-up Menu for each dashboard button
		contextMenu = new JPopupMenu();	
		// These new instances, not the ones from the field initializers, are the ones that get the
		// fonts and listeners and go into the menus.
		newSubMenu = new JMenu(SQLiteAPI.getTranslate("New", Jalbevik.lang));
		historicalChartItem = new JMenuItem(SQLiteAPI.getTranslate("Historical Chart", Jalbevik.lang));
		liveOtcChartItem = new JMenuItem(SQLiteAPI.getTranslate("Live OTC Chart", Jalbevik.lang));
		liveOtcListItem = new JMenuItem(SQLiteAPI.getTranslate("Live OTC List", Jalbevik.lang));
		shareExcelItem = new JMenuItem(SQLiteAPI.getTranslate("ShareExcel Data", Jalbevik.lang));
		renameDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Dashboard", Jalbevik.lang));
		refreshDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh Dashboard", Jalbevik.lang));
		sendDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Send Dashboard", Jalbevik.lang));
		autoArrangeMenu = new JMenu(SQLiteAPI.getTranslate("Auto-arrange", Jalbevik.lang));
		copyDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Copy Dashboard", Jalbevik.lang));
		saveDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Save Dashboard", Jalbevik.lang));
		closeDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Close Dashboard", Jalbevik.lang));
		replaceTextItem = new JMenuItem(SQLiteAPI.getTranslate("Replace Text", Jalbevik.lang));
		
		// Set-up Pop-up Menu for Admin Menu
		adminMenu = new JPopupMenu();
		forceLogoutItem = new JMenuItem(SQLiteAPI.getTranslate("Force Logout", Jalbevik.lang));
		saveAllItem = new JMenuItem(SQLiteAPI.getTranslate("Save All", Jalbevik.lang));
		refreshAllItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh All", Jalbevik.lang));
		accountsMenu = new JMenu(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang));
		nasdaqMenu = new JMenu(SQLiteAPI.getTranslate("Nasdaq", Jalbevik.lang));
		zemaMenu = new JMenu(SQLiteAPI.getTranslate("Zema", Jalbevik.lang));
		royalflushMenu = new JMenu(SQLiteAPI.getTranslate("Royalflush", Jalbevik.lang));
		spGlobalMenu = new JMenu(SQLiteAPI.getTranslate("S&P Global", Jalbevik.lang));
		systemUpdatesItem = new JMenuItem(SQLiteAPI.getTranslate("System Updates", Jalbevik.lang));
		manageDashboardsMenu = new JMenu(SQLiteAPI.getTranslate("Manage Dashboards", Jalbevik.lang));
		groupingItem = new JMenuItem(SQLiteAPI.getTranslate("Grouping", Jalbevik.lang));
		inactiveItem = new JMenuItem(SQLiteAPI.getTranslate("Inactive", Jalbevik.lang));
		settingsItem = new JMenuItem(SQLiteAPI.getTranslate("Settings", Jalbevik.lang));
		exitItem = new JMenuItem(SQLiteAPI.getTranslate("Exit", Jalbevik.lang));
		
		// Set fonts
		newSubMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		historicalChartItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		liveOtcChartItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		liveOtcListItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
		shareExcelItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		renameDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		refreshDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		sendDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		autoArrangeMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		copyDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		saveDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		closeDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		replaceTextItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		forceLogoutItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		saveAllItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		refreshAllItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		accountsMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		nasdaqMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		zemaMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		royalflushMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		spGlobalMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		manageDashboardsMenu.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		groupingItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		inactiveItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		systemUpdatesItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		settingsItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		exitItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		// Make the menus opaque so their background colors are painted
		newSubMenu.setOpaque(true);
		autoArrangeMenu.setOpaque(true);
		accountsMenu.setOpaque(true);
		nasdaqMenu.setOpaque(true);
		zemaMenu.setOpaque(true);
		royalflushMenu.setOpaque(true);
		spGlobalMenu.setOpaque(true);
		manageDashboardsMenu.setOpaque(true);
		manageDashboardsMenu.setBackground(CColor.colorBG2);
		manageDashboardsMenu.setForeground(CColor.colorFG);
		
		// Add action listeners
		historicalChartItem.addActionListener(new DashBoardFirstActionListener(this));
		liveOtcChartItem.addActionListener(new DashBoardSecondActionListener(this));
		liveOtcListItem.addActionListener(new DashBoardThirdActionListener(this));
		shareExcelItem.addActionListener(new DashBoardFourthActionListener(this));
		renameDashboardItem.addActionListener(new RenameDashboardListener(this));
		refreshDashboardItem.addActionListener(new RefreshDashboardListener(this));
		sendDashboardItem.addActionListener(new SendDashboardAction(this));
		copyDashboardItem.addActionListener(new CopyDashboardListener(this));
		saveDashboardItem.addActionListener(new SaveDashboardListener(this));
		replaceTextItem.addActionListener(new ReplaceTextListener(this));
		closeDashboardItem.addActionListener(new DeleteDashboardListener(this));
		
		iconButton.setFocusPainted(false);
		iconButton.setBorderPainted(false);
		iconButton.setBorder(new EmptyBorder(0, (int)(5*scale), 0, (int)(5*scale)));
		iconButton.addMouseListener(new DashBoardButtonMouseListener(this, iconButton));
		
		liveButton.setFocusPainted(false);
		liveButton.setBorderPainted(false);
		liveButton.setBorder(new EmptyBorder(0, (int)(5*scale), 0, (int)(5*scale)));
		liveButton.addMouseListener(new ButtonPressMouseListener(this, liveButton));
		
		dashBoardSelector.addItemListener(new DashboardGroupItemListener(this));
		
		// Build Admin Menu
		adminMenu.add(accountsMenu);
		adminMenu.add(manageDashboardsMenu);
		
		// Build Accounts Sub-Menu
		accountsMenu.add(nasdaqMenu);
		accountsMenu.add(royalflushMenu);
		accountsMenu.add(spGlobalMenu);
		accountsMenu.add(zemaMenu);
		// The second argument selects the credential fields: 0 gives a single API field, 1 to 3
		// give username and password fields.
		addAccountMenuItems(nasdaqMenu, 0);
		addAccountMenuItems(royalflushMenu, 1);
		addAccountMenuItems(spGlobalMenu, 2);
		addAccountMenuItems(zemaMenu, 3);
		
		// Finish building Admin Menu
		adminMenu.add(saveAllItem);
		// Force Logout is offered only when the user name contains one of these two substrings.
		if (WebServiceAPI.userName.contains("ccc") || WebServiceAPI.userName.contains("testtable")) {
			adminMenu.add(forceLogoutItem);
		}
		adminMenu.add(refreshAllItem);
		manageDashboardsMenu.add(groupingItem);
		manageDashboardsMenu.add(inactiveItem);
		
		// Only add the system updates item on Windows
		if (System.getProperty("os.name").contains("Windows")) {
			boolean unusedFlag = jalbevik.Jalbevik.unusedFlag;
			adminMenu.add(systemUpdatesItem);
		}
		adminMenu.add(settingsItem);
		adminMenu.add(exitItem);		
		
		// Finish the leftPanel
		leftPanel.add(iconButton, BorderLayout.WEST);
		leftPanel.add(liveButton, BorderLayout.CENTER);
		leftPanel.add(dashBoardSelector, BorderLayout.EAST);
		
		// Build contextMenu
		contextMenu.add(newSubMenu);
		newSubMenu.add(historicalChartItem);
		newSubMenu.add(liveOtcChartItem);
		newSubMenu.add(liveOtcListItem);
		newSubMenu.add(shareExcelItem);
		contextMenu.add(autoArrangeMenu);
		
		contextMenu.addSeparator();
		
		contextMenu.add(copyDashboardItem);
		contextMenu.add(renameDashboardItem);
		contextMenu.add(refreshDashboardItem);
		
		// Replace Text is added only when Desktop.company equals 'jalbevik' exactly; equals is
		// case-sensitive.
		if(Desktop.company.equals("jalbevik")) {
			contextMenu.add(replaceTextItem);
		}
		
		contextMenu.add(sendDashboardItem);
		
		contextMenu.add(saveDashboardItem);
		contextMenu.add(closeDashboardItem);
		
		// The logo from logoPath is redrawn into a square ARGB image of 20*scale pixels with
		// bilinear filtering, for example 30 by 30 at a scale of 1.5, whatever the file's own
		// size.
		Image img = new ImageIcon(logoPath).getImage();
		int newWidth = (int)(20*scale);
		int newHeight = (int)(20*scale);
		BufferedImage resizedImg = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(img, 0, 0, newWidth, newHeight, null);
		g2.dispose();
		
		
		iconButton.setIcon(new ImageIcon(resizedImg));
		liveButton.setToolTipText("Launch Sonas Live");
		
		leftPanel.revalidate();

		////////////////////////////////////////
		// Build and populate Right Panel
		////////////////////////////////////////
		rightPanel = new JPanel();
		// Two-pixel horizontal gaps separate the margin label, the '+' button and the close label.
		rightPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));
		
		addButton = new JButton("+");
		addButton.setFocusPainted(false);
		addButton.setBorderPainted(false);
		addButton.setBackground(CColor.colorBG3);
		addButton.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		// Build the addButton menu
		JMenuItem newDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("New Dashboard", Jalbevik.lang));
		JMenuItem openDashboardItem = new JMenuItem(SQLiteAPI.getTranslate("Open Dashboard", Jalbevik.lang));
		newDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		openDashboardItem.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		// Shown by the PopupHoverListener that is attached to addButton once the panels are
		// placed.
		final JPopupMenu addButtonMenu = new JPopupMenu();
		addButtonMenu.add(newDashboardItem);
		addButtonMenu.add(openDashboardItem);
		
		rightPanel.add(marginLabel);
		rightPanel.add(addButton);
		rightPanel.add(closeLabel);
		
		
		////////////////////////////////////////////////////////////////
		// Build and populate Button Panel
		////////////////////////////////////////////////////////////////
		buttonLayer = new JLayeredPane();
		buttonPanel = new JPanel();
		
		buttonLayer.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		// The layered pane sits in the BorderLayout centre, which can stretch it past this
		// preferred size; the overflow decision in rearrangeDash uses the frame width, not this
		// size.
		buttonLayer.setPreferredSize(new Dimension((int)(300*scale), (int)(30*scale)));
		buttonLayer.add(buttonPanel, JLayeredPane.DEFAULT_LAYER);
		
		
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 2, 0);
		buttonPanel.setLayout(flowLayout);
		
		// One listener instance handles both presses and motion on the layered pane that holds
		// buttonPanel.
		DashBoardTabDragListener dashdl = new DashBoardTabDragListener(this, (byte) 0);
		buttonLayer.addMouseListener(dashdl);
		buttonLayer.addMouseMotionListener(dashdl);
		
		// Add and label buttons; rearrangeDash moves the ones that do not fit into a drop-down
		int numToggle = dashboards.size();
		for (int i = 0; i <= numToggle - 1; i++) {
			addDashBoardButton(i, (String)((ArrayList) dashboards.get(i)).get(0), (String)((ArrayList) dashboards.get(i)).get(1), false, true);
		}
		// The panels are added to this panel only after the buttons, so during the loop
		// rearrangeDash measures leftPanel and rightPanel by their preferred sizes, which does not
		// require them to be placed.
		add(leftPanel, BorderLayout.WEST);
		add(buttonLayer, BorderLayout.CENTER);
		add(rightPanel, BorderLayout.EAST);
		
		// Add the drop-down menu for the addButton
		addButton.addMouseListener(new PopupHoverListener(this, addButtonMenu));
		
		newDashboardItem.addActionListener(new NewDashboardAction(this));
		openDashboardItem.addActionListener(new OpenDashboardAction(this));
		
		saveAllItem.addActionListener(new SaveAllDashboardAction(this));
		forceLogoutItem.addActionListener(new LogoutUserAction(this));
		refreshAllItem.addActionListener(new RefreshAllDashboardAction(this));
		inactiveItem.addActionListener(new InactiveDashboardAction(this));
		groupingItem.addActionListener(new DashboardGroupAction(this));
		systemUpdatesItem.addActionListener(new CheckVersionAction(this));
		settingsItem.addActionListener(new SettingsAction(this));
		exitItem.addActionListener(new ExitDashboardAction(this));
		
		// Separate listener instances handle presses and drags on the bar itself.
		addMouseListener(new DashBoardWindowDragListener(this, (byte) 0));
		addMouseMotionListener(new DashBoardWindowDragListener(this, (byte) 0));
		
		// Captures the starting order of the all-dashboards group for later use by resetBG.
		refreshButtonOrder();
	}
	
	/**
	 * Rebuilds buttonOrder from the all-dashboards group by turning each button's name back into
	 * its dashboards index, in the order the group enumerates its buttons; a button whose name is
	 * not an integer makes parseInt throw.
	 */
	final void refreshButtonOrder() {	
		buttonOrder = new ArrayList();
		Enumeration e1 = buttonGroup.getElements();
		AbstractButton tempButton;
		while (e1.hasMoreElements()) {
			tempButton = (AbstractButton) e1.nextElement();
			buttonOrder.add(Integer.parseInt(tempButton.getName()));
		}
	}
	
	
	/**
	 * Creates a toggle button for the dashboard at buttonIndex, labels it from its path, adds it
	 * to the strip and lays the strip out again. The button joins the all-dashboards group when
	 * the selector shows 'All Dashboards' or addToOriginal is true; otherwise it is only placed in
	 * buttonPanel, and the rearrangeDash call that follows clears and refills that panel from the
	 * selected group, so the button is shown only if that group already holds it.
	 */
	public void addDashBoardButton(int buttonIndex, String buttonPath, String firstLoad, boolean activateButton, boolean addToOriginal) {
		JPanel buttonContainer = new JPanel();	
		// The label is the file-name part: the text after the last '/', up to the first '.', then
		// with %5C, %2F and %2E decoded; 'dash/Crude%2ESpread.dsh' gives 'Crude.Spread'. Decoding
		// after the split keeps encoded dots from cutting the name short.
		String dbname = buttonPath.split("\\/", -1)[buttonPath.split("\\/", -1).length - 1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
		JToggleButton button = new JToggleButton(dbname);
		button.setBorderPainted(false);
		button.setFocusPainted(false);
		button.setForeground(CColor.colorFG);
		button.setFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, Desktop.menuHeight), scale));
		
		String mode = ((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue();
		// Throws NumberFormatException if the selected item's value is not an integer.
		Integer key = Integer.parseInt(mode);
		
		ButtonGroup currGroup = new ButtonGroup();
	
		if (mode.equals("-1") || addToOriginal) {
			buttonGroup.add(button);
		}
		// The name stores the dashboards index; refreshButtonOrder and activateButton read it back
		// with parseInt.
		button.setName(String.valueOf(buttonIndex));
		
		buttonContainer.setLayout(new BorderLayout());
		buttonContainer.setBackground(CColor.colorBG3);
		buttonContainer.add(button);
		
		buttonPanel.add(button, BorderLayout.CENTER);
		
		// Remember the dashboard number of the button that is marked as first loaded
		currentIndex = Integer.parseInt(button.getName());
		if (firstLoad.equals("t")) {
			firstDbNumber = currentIndex;
			button.setSelected(true);
		}
		
		
		buttonPanel.revalidate();
		// Press and drag handlers are attached to each button because the button, not the layered
		// pane behind it, receives mouse events over its own area.
		button.addMouseListener(new DashBoardButtonMouseListener2(this, button));
		button.addMouseMotionListener(new ToggleDragForwarder(this, button));
		
		revalidate();
		
		// Each call lays out the whole strip again, so adding n buttons in a row runs
		// rearrangeDash n times.
		rearrangeDash();
	
		// In the "All Dashboards" group, activate the new dashboard when asked to
		if (activateButton && mode.equals("-1")) {
			activateButton(button);
		}
	}
	
	/**
	 * Brings a dashboard forward and asks Desktop to show it. When the button sits in the overflow
	 * popup, it trades text and name with the first button in the strip, so the first slot now
	 * stands for the chosen dashboard, and the order is saved and laid out again. With 'Crude'
	 * (name 0) first and 'Gas' (name 5) in the popup, the first slot ends as 'Gas' with name 5 and
	 * is selected, the popup button reads 'Crude' with name 0, and currentIndex becomes 5.
	 */
	final void activateButton(final JToggleButton button) {
		int buttonCount = buttonPanel.getComponentCount();
		
		// Swap the contents of the first tab and the tab that was just activated on the popup menu
		if (button.getParent().getClass().toString().equals("class javax.swing.JPopupMenu")) {
			button.setSelected(false);
			
			// Expects component 0 of the strip to be a dashboard toggle button, not the '...'
			// button.
			String overflowText = ((JToggleButton) buttonPanel.getComponent(0)).getText();
			// Give the first tab the activated button's text
			((JToggleButton) buttonPanel.getComponent(0)).setText(button.getText());
			
			button.setText(overflowText);
			((JToggleButton) buttonPanel.getComponent(0)).setSelected(true);
			
			int tempName1 = Integer.parseInt(buttonPanel.getComponent(0).getName());
			int tempName2 = Integer.parseInt(button.getName());
			
			buttonPanel.getComponent(0).setName(String.valueOf(tempName2));
			
			// oldDbNumber takes the index from before the swap, and currentIndex is read from the
			// popup button's name before the following lines overwrite that name.
			oldDbNumber = currentIndex;
			currentIndex = Integer.parseInt(button.getName());	
			button.setName(String.valueOf(tempName1));
			
			// Closes the popup; rearrangeBG then stores the new order with the swapped button
			// first, and rearrangeDash rebuilds the strip from it.
			overflowMenu.setVisible(false);
			
			button.getText();
			dashBoardSelector.getSelectedItem();
			
			rearrangeBG();
			rearrangeDash();
			
		} 
		
		

		// Only an index inside the dashboards list is passed on, and the path in element 0 of that
		// entry names the dashboard for Desktop.selectDashboard. When the button was already in
		// the strip, currentIndex is not changed here and keeps its earlier value.
		if (dashboards.size() > currentIndex) {	
			Desktop.selectDashboard((String)((ArrayList) dashboards.get(currentIndex)).get(0));
		}
	}
	
	/**
	 * Fills the strip with the buttons of the group chosen in the selector and moves the ones that
	 * do not fit into the overflow popup. For '-1' the group is the static all-dashboards group;
	 * for any other key it is built from pendingNames when those are waiting, or else taken from
	 * groupsByKey, so that key must already have a stored group.
	 */
	public void rearrangeDash() {	
		String key = ((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue();
		Integer keyInteger = Integer.parseInt(key);
		
		ButtonGroup currBG = new ButtonGroup();
		
		if (key.equals("-1")) {
			currBG = buttonGroup;
		} else {
			if (pendingNames != null) {
				String buttonDbName;
				AbstractButton ab;
				// Each pending name, with %2E decoded to '.', is matched against the text of the
				// all-dashboards buttons; the first match joins the new group, so the group's
				// order follows pendingNames and names with no match are dropped.
				for (int i = 0; i <= pendingNames.size() - 1; i++) {
					Enumeration e4 = buttonGroup.getElements();
					while (e4.hasMoreElements()) {
						ab = (AbstractButton) e4.nextElement();
						buttonDbName = ab.getText();
						if (((String)pendingNames.get(i)).replace("%2E", ".").equals(buttonDbName)) {
							currBG.add(ab);
							break;
						}
					}
				}
				// The built group replaces any stored one for this key, and pendingNames is
				// cleared so later calls reuse the stored group.
				groupsByKey.remove(keyInteger);
				groupsByKey.put(keyInteger, currBG);
				currBG.getButtonCount();
				pendingNames = null;
			} else 	{
				currBG = (ButtonGroup)groupsByKey.get(keyInteger);
			}
		}				
		
		int buttonCount = currBG.getButtonCount();
		boolean overflowFound = false;

		// Both containers are emptied and refilled in group order, so each button ends up in
		// exactly one of them.
		buttonPanel.removeAll();
		overflowMenu.removeAll();

		Enumeration e2 = currBG.getElements();
 		while (e2.hasMoreElements()) {	
 			AbstractButton currentButton = (AbstractButton) e2.nextElement();
 			currentButton.setBackground(CColor.colorBG2);
 			
			// A new '...' button is made on each pass to measure its width; it is added to the
			// strip only on the pass where the first button fails to fit.
			JButton overflowButton = new JButton("...");
			overflowButton.setFont(
					CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, Desktop.menuHeight), scale));
			overflowButton.setFocusPainted(false);
			overflowButton.setBorderPainted(false);
	
			// Widths come from preferred sizes except for the frame, whose actual width is used;
			// buttonPanel's preferred width grows with each button already added on this pass.
			int newButtonSize = (int) overflowButton.getPreferredSize().getWidth();
			int buttonPanelSize = (int)buttonPanel.getPreferredSize().getWidth();
			int frameSize = (int) frame.getSize().getWidth();
			int leftPanelSize = (int) leftPanel.getPreferredSize().getWidth();
			int rightPanelSize = (int) rightPanel.getPreferredSize().getWidth();
	
			// A button overflows when the strip, plus this button, plus the 2-pixel FlowLayout gap
			// would exceed the room left after the '...' button and both side panels. With a 1000
			// px frame, a 300 px left panel, a 100 px right panel and a 40 px '...' button, 560 px
			// remain; a 500 px strip plus a 70 px button gives 572, so that button and every later
			// one go into the popup.
			if (buttonPanelSize + currentButton.getPreferredSize().getWidth() + 2 > frameSize - newButtonSize - leftPanelSize - rightPanelSize && overflowFound == false)
			{
				buttonPanel.add(overflowButton);
				overflowFound = true;
			} 	
			if (overflowFound) {
				// Adding the button to the popup removes it from any earlier parent; popup entries
				// get a plain font and no top or bottom margin.
				overflowMenu.add(((JToggleButton) currentButton));
				currentButton.setFont(
						CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, Desktop.menuHeight), scale));
				currentButton.setMargin(new Insets(0, (int)(1 * scale), 0, (int)(1*scale)));
				overflowButton.addMouseListener(new DashBoardMenuButtonListener(this, overflowButton));		
			} else {
				buttonPanel.add(((JToggleButton) currentButton));
				currentButton.setFont(
						CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, Desktop.menuHeight), scale));
				currentButton.setMargin(new Insets((int)(1 * scale), (int)(1*scale), (int)(1 * scale), (int)(1*scale)));
			}	
		}
		buttonPanel.revalidate();
		
	}
	
	/**
	 * Rebuilds the dashboard buttons from buttonOrder with a fresh all-dashboards group. Each
	 * order entry is matched against the dashboards indices and added once, and entries outside 0
	 * to dashboards.size()-1 are skipped. Because addToOriginal is false, buttons join the new
	 * group only while the selector shows 'All Dashboards', and each addition runs rearrangeDash.
	 */
	public void resetBG()
	{
		buttonGroup = new ButtonGroup();
		for (int i = 0; i <= buttonOrder.size() - 1; i++)
		{
			for (int j = 0; j <= dashboards.size() - 1; j++)
			{
				if (((Integer)buttonOrder.get(i)).intValue() == j)
				{
					addDashBoardButton(j, (String)((ArrayList) dashboards.get(j)).get(0), (String)((ArrayList) dashboards.get(j)).get(1), false, false);
					break;
				}
			}	
		}
	}
	
	/**
	 * Records the current on-screen order as a new group for the selected key: the strip's toggle
	 * buttons from left to right, with the popup's buttons inserted in popup order where the '...'
	 * button stands. The result replaces the static buttonGroup for '-1', or the groupsByKey entry
	 * for any other key.
	 */
	public void rearrangeBG()
	{
		String key = ((SortableItem)dashBoardSelector.getSelectedItem()).getValue();
		Integer k = Integer.parseInt(key);
		
		ButtonGroup tempBG = new ButtonGroup();
		for (int i = 0; i <= buttonPanel.getComponentCount() - 1; i++)
		{
			// An exact class match picks out the plain JButton used for '...'; the dashboard
			// buttons are JToggleButton and fall to the else branch. The inner loop's body is only
			// the single add on the next line.
			if (buttonPanel.getComponent(i).getClass().toString().equals("class javax.swing.JButton"))
			{
				for (int j = 0; j <= overflowMenu.getComponentCount() - 1; j++)
				tempBG.add((AbstractButton)overflowMenu.getComponent(j));
			}
			else 
			{
				tempBG.add((AbstractButton)buttonPanel.getComponent(i));
			}
		}
		// For '-1' the new group replaces the static field, and the method returns without
		// touching groupsByKey.
		if (k.intValue() == -1)
		{
			buttonGroup = tempBG;
			return;
		}
		groupsByKey.remove(k);
		groupsByKey.put(k, tempBG);
	}
	
	/**
	 * Adds one credential panel to an account submenu; accountNumber 0 gets an API field, 1 to 3
	 * get username and password fields, and any other number adds nothing. The number is passed to
	 * CredentialPanel as both of its integer arguments, together with the admin menu.
	 */
	private void addAccountMenuItems(JMenu parent, int accountNumber) {
		if(accountNumber == 0) { //Nasdaq - API key
			String[] groupStringNames = { SQLiteAPI.getTranslate("API", Jalbevik.lang) };
			CredentialPanel groupStringsPanel = new CredentialPanel(this, adminMenu, accountNumber, 0, groupStringNames, (byte) 0);
			parent.add(groupStringsPanel);
		} else if(accountNumber == 1) { //Royalflush - username and password
			String[] groupStringNames = { SQLiteAPI.getTranslate("Username", Jalbevik.lang), SQLiteAPI.getTranslate("Password", Jalbevik.lang) };
			CredentialPanel groupStringsPanel = new CredentialPanel(this, adminMenu, accountNumber, 1, groupStringNames, (byte) 0);
			parent.add(groupStringsPanel);
		} else if(accountNumber == 2) { //S&P Global - username and password
			String[] groupStringNames = { SQLiteAPI.getTranslate("Username", Jalbevik.lang), SQLiteAPI.getTranslate("Password", Jalbevik.lang) };
			CredentialPanel groupStringsPanel = new CredentialPanel(this, adminMenu, accountNumber, 2, groupStringNames, (byte) 0);
			parent.add(groupStringsPanel);
		} else if(accountNumber == 3) { //Zema - username and password
			String[] groupStringNames = { SQLiteAPI.getTranslate("Username", Jalbevik.lang), SQLiteAPI.getTranslate("Password", Jalbevik.lang) };
			CredentialPanel groupStringsPanel = new CredentialPanel(this, adminMenu, accountNumber, 3, groupStringNames, (byte) 0);
			parent.add(groupStringsPanel);
		}
	}
	
	// Runs the dashboard task later on the event dispatch thread
	void scheduleDashBoardTask() {
		// invokeLater queues ChartDialogLauncher to run on the event dispatch thread after pending
		// events, so this call returns at once.
		SwingUtilities.invokeLater(new ChartDialogLauncher(this));
	}
	
	// Opens a modal live OTC chart dialog for the current dashboard
	void openLiveOtcChart() {
		// Sets the shared CColor.style to 'Dark' before the chart is built, and it stays set after
		// the dialog closes.
		CColor.style = "Dark";
		// scale2 comes from CommonMethods.getScale2 with 1250, the dialog's base width; every size
		// below is multiplied by it.
		float scale2 = CommonMethods.getScale2(1250);
		JDialog dialog = new JDialog();
		Point point = new Point();
		point.setLocation(CommonMethods.getMonitorPoint(0).getX(),
				CommonMethods.getMonitorPoint(0).getY() + (int)(30*scale2));
		dialog.setLocation(point);
		// Keeps the monitor-based position only when its y value equals (monitor y + 30) * scale2,
		// and otherwise places the dialog relative to leftPanel. At scale2 1.5 on a monitor at y
		// 0, both give 45 and the position stays; at monitor y 100 they give 145 and 195, and the
		// dialog is moved.
		if ((int) point.getY() != (CommonMethods.getMonitorPointY(0) + 30) * scale2) {
			dialog.setLocationRelativeTo(leftPanel);
		}
		dialog.setUndecorated(true);
		dialog.getContentPane().setLayout(null);
		dialog.toFront();
		// Because the dialog is modal, the setVisible(true) call at the end blocks this method
		// until the dialog closes.
		dialog.setModal(true);
		dialog.setSize((int)(1250*scale2), (int)(850*scale2));
		ArrayList list = new ArrayList();
		// FrmLiveChart gets a list holding one empty inner list, the current dashboard index,
		// 'Chart' and the number 2; openLiveOtcList passes 'List' and 1 instead.
		list.add(new ArrayList());
		dialog.setContentPane(new FrmLiveChart(dialog, null, null, null, null, null, null, list, currentIndex, -1, "",
				"", "Chart", 2, 0));
		ComponentResizer resizer = new ComponentResizer();
		// The resizer allows widths from 150 to 2000 and heights from 850 to 1050 scaled pixels,
		// snapping to 10-pixel steps.
		resizer.setMinimumSize(new Dimension((int)(150*scale2), (int)(850*scale2)));
		resizer.setMaximumSize(new Dimension((int)(2000*scale2), (int)(1050*scale2)));
		resizer.registerComponent(dialog);
		resizer.setSnapSize(new Dimension((int)(10*scale2), (int)(10*scale2)));
		dialog.setVisible(true);
	}
	
	// Opens a modal live OTC list dialog for the current dashboard
	void openLiveOtcList() {
		// Same setup as openLiveOtcChart, including the switch of CColor.style to 'Dark', but
		// FrmLiveChart is built with 'List' and 1.
		CColor.style = "Dark";
		float scale2 = CommonMethods.getScale2(1250);
		JDialog dialog = new JDialog();
		Point point = new Point();
		point.setLocation(CommonMethods.getMonitorPoint(0).getX(),
				CommonMethods.getMonitorPoint(0).getY() + (int)(30*scale2));
		dialog.setLocation(point);
		if ((int) point.getY() != (CommonMethods.getMonitorPointY(0) + 30) * scale2) {
			dialog.setLocationRelativeTo(leftPanel);
		}
		dialog.setUndecorated(true);
		dialog.getContentPane().setLayout(null);
		dialog.toFront();
		dialog.setModal(true);
		dialog.setSize((int)(1250*scale2), (int)(850*scale2));
		ArrayList list = new ArrayList();
		list.add(new ArrayList());
		dialog.setContentPane(new FrmLiveChart(dialog, null, null, null, null, null, null, list, currentIndex, -1, "",
				"", "List", 1, 0));
		ComponentResizer resizer = new ComponentResizer();
		resizer.setMinimumSize(new Dimension((int)(150*scale2), (int)(850*scale2)));
		resizer.setMaximumSize(new Dimension((int)(2000*scale2), (int)(1050*scale2)));
		resizer.registerComponent(dialog);
		resizer.setSnapSize(new Dimension((int)(10*scale2), (int)(10*scale2)));
		dialog.setVisible(true);
	}
	
	// Opens a modal table chart dialog for the current dashboard
	void openTableChart() {
		// Uses 1650 as the base width for scale2; unlike the live dialogs, CColor.style is left
		// unchanged and the position is not checked against leftPanel.
		float scale2 = CommonMethods.getScale2(1650);
		JDialog dialog = new JDialog();
		Point point = new Point();
		point.setLocation(CommonMethods.getMonitorPoint(0).getX(),
				CommonMethods.getMonitorPoint(0).getY() + (int)(30*scale2));
		dialog.setLocation(point);
		dialog.setUndecorated(true);
		dialog.getContentPane().setLayout(null);
		dialog.toFront();
		dialog.setModal(true);
		dialog.setSize((int)(1650*scale2), (int)(850*scale2));
		ArrayList list = new ArrayList();
		list.add(new ArrayList());
		dialog.setContentPane(new FrmTableChartFrame(dialog, currentIndex, -1, "", null, null, null, null, null, null, null,
				null, null, "", "", 0, null, null));
		ComponentResizer resizer = new ComponentResizer();
		// Minimum and maximum widths are both 1650 scaled pixels, so the dialog can be resized
		// only in height, from 850 to 1050.
		resizer.setMinimumSize(new Dimension((int)(1650*scale2), (int)(850*scale2)));
		resizer.setMaximumSize(new Dimension((int)(1650*scale2), (int)(1050*scale2)));
		resizer.registerComponent(dialog);
		resizer.setSnapSize(new Dimension((int)(10*scale2), (int)(10*scale2)));
		dialog.setVisible(true);
	}
	
	// Hides the ClipperData frames and brings the current dashboard's frames to the front
	int bringDashboardToFront() {
		// Every frame in SonasDataApp.frames is hidden first; the method returns whatever
		// Desktop.bringFramesToFront gives for currentIndex.
		for (int i = 0; i <= SonasDataApp.frames.size() - 1; i++) {
			((JFrame) SonasDataApp.frames.get(i)).setVisible(false);
		}
		return Desktop.bringFramesToFront(currentIndex);
	}
}
