package jalbevik;

import excel.ClassFactory;
import excel.XlCalculation;
import excel._Workbook;

import java.awt.Font;
import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * The Excel add-in window "Users and Permissions". It also keeps the
 * process-wide state of the company database link (local_db, lock, db_*),
 * which the other forms and SQLiteAPI read.
 */
public class FrmUsersAndPermissions {

	// Excel add-in, workbook and window title passed on the command line
	public static String addinname = "";
	public static String workbookname = "";
	public static String workbooktitle = "";
	// Excel calculation mode saved at start ("-4105" = automatic), restored on exit
	public static String cal = "";

	// login answer: company id, user id, user type, company name, company type
	public static String companyid = "";
	public static String userid = "";
	public static String usertype = "";
	public static String company = "";
	public static String companytype = "";

	// company database: "" = none (web service), a path with ":\" = shared SQLite file, else a link name in cs.db
	public static String local_db = "";
	// company lock: users may not overwrite the local database settings
	public static boolean lock = false;
	public static String db_type = "";
	public static String db_endpoint = "";
	public static String db_port = "";
	public static String db_name = "";
	public static String db_username = "";
	public static String db_password = "";

	private static String filesDir = CommonMethods.getCurr() + "/files/";
	private static String logoPath = filesDir + "curveserieslogo.png";
	// the mode file ("excel=1" while an add-in window is open); ini is the same file
	static String settingsFile = filesDir + "mode";
	static String ini = settingsFile;

	// the window hosting the tabs; frame is the same window
	public static JDialog f;
	public static JDialog frame;
	public static JTabbedPane tabbedPane;

	float scale = CommonMethods.getScale2(1650);

	// args: add-in, workbook, workbook window title (all URL-encoded), token salt, "x:y" of the
	// Excel window, and the calculation mode to restore on exit
	public static void main(String[] args) {
		try {
			String mode = CommonMethods.readFile(settingsFile);
			CommonMethods.writeFile(settingsFile, mode.replace("excel=0", "excel=1"));
		} catch (Exception e) {
		}
		CommonMethods.setLookFeel("Nimbus");
		new CColor(0);
		CColor.style = "Bright";
		CColor.switchColor();
		String[] coordinates = {"0", "0"};
		FrmUsersAndPermissions instance = new FrmUsersAndPermissions();
		f = new JDialog(new JFrame(), SQLiteAPI.getTranslate("JALBEVIK", Jalbevik.lang));
		frame = f;
		ImageIcon icon = new ImageIcon(logoPath);
		f.setIconImage(icon.getImage());
		f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		if (args.length > 0) {
			try {
				addinname = URLDecoder.decode(args[0], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				workbookname = URLDecoder.decode(args[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				workbooktitle = URLDecoder.decode(args[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			WebServiceAPI.tokenSalt = args[3];
			coordinates = args[4].split(":", -1);
			try {
				cal = args[5];
			} catch (Exception e) {
			}
			try {
				Jalbevik.Exlbook = ClassFactory.getActiveObject(workbookname);
			} catch (Exception e) {
				if (workbookname.contains("http")) {
					Jalbevik.Exlbook = (_Workbook) ClassFactory.getActiveObject(addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
				} else {
					System.exit(0);
				}
			}
			Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
			Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
		}

		f.setResizable(false);
		f.toFront();
		f.getContentPane().setBackground(CColor.colorBG2);
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), instance.scale));
		tabbedPane.setBackground(CColor.colorBG2);
		// PanelLogin logs in while it is built and then retitles tab 0 and adds the other tabs,
		// so tab 0 must exist before the panel is made
		tabbedPane.addTab(SQLiteAPI.getTranslate("User Login", Jalbevik.lang), new JPanel());
		f.getContentPane().add(tabbedPane);
		tabbedPane.setComponentAt(0, new PanelLogin(f, workbookname, addinname));
		tabbedPane.addChangeListener(new ResizeOnScaleListener(instance));
		f.setSize((int) (700 * instance.scale), (int) (620 * instance.scale));
		Point location = CommonMethods.getMonitorPoint(new Point(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1])));
		f.setLocation((int) location.getX(), (int) location.getY() + (int) (30 * instance.scale));
		Jalbevik.progressBar.setValue(100);
		Jalbevik.progressframe.dispose();
		f.setVisible(true);
	}

	public static void senttofront(boolean b) {
		f.setAlwaysOnTop(b);
	}

	// keeps only tab 0, the login
	public static void removetabs() {
		while (tabbedPane.getTabCount() > 1) {
			tabbedPane.removeTabAt(1);
		}
	}

	// Administrator: users and permission groups of the own company
	public static void addtabs() {
		tabbedPane.addTab(SQLiteAPI.getTranslate("Users", Jalbevik.lang), new PanelUserMain(f));
		tabbedPane.addTab(SQLiteAPI.getTranslate("Permission Groups", Jalbevik.lang), new PanelPermissionGroupMain(f));
		tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), new PanelAccountMain());
	}

	// Super User: as Administrator, plus the companies
	public static void addalltabs() {
		tabbedPane.addTab(SQLiteAPI.getTranslate("Users", Jalbevik.lang), new PanelUserMain(f));
		tabbedPane.addTab(SQLiteAPI.getTranslate("Permission Groups", Jalbevik.lang), new PanelPermissionGroupMain(f));
		tabbedPane.addTab(SQLiteAPI.getTranslate("Companies", Jalbevik.lang), new PanelCompanyMain(f));
		tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), new PanelAccountMain());
	}

	// any other user: only the own data-vendor accounts
	public static void addAccountstabs() {
		tabbedPane.addTab(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang), new PanelAccountMain());
	}
}
