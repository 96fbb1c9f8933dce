/*
 * Entry point that runs in one of two modes, chosen by the command-line arguments. With no
 * arguments it starts the desktop: a Windows monitor thread, an optional CPU sampling timer and a
 * StartupThread, and then it returns. With arguments, args[0] names an operation. Main then finds
 * the workbook (except for InsertInternal), resolves the service hosts, logs in with a token and
 * fills the shared static fields of Desktop and FrmUsersAndPermissions. Last, it hands the rest of
 * the arguments to the matching form or to the Excel upload or download class. Those classes read
 * the statics set here, so main must finish filling them before it dispatches.
 */
package jalbevik;

import excel.ClassFactory;
import excel._Application;
import excel._Workbook;

import java.awt.MouseInfo;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class Jalbevik {
	static boolean autoProxyFlag = false;
	static boolean unusedFlag = false;
	public static String msSourceString = "";
	/**
	 * Taken from Exlbook.getApplication() once the workbook is found; it stays null in startup and
	 * InsertInternal runs.
	 */
	static _Application Exlapp;
	/**
	 * Looked up by the decoded workbook name first; if that lookup throws, the active workbook of
	 * the object named by the operator argument is used instead.
	 */
	static _Workbook Exlbook;
	/**
	 * Lock cs.db, true is lock, false is unlock
	 */
	public static boolean lockCSdb = false;
	/**
	 * files directory
	 */
	private static String filesDir = CommonMethods.getCurr() + "/files/";
	/**
	 * Base directory of the lib folder whose old log4j jars main deletes on every run.
	 */
	private static String currentDir = CommonMethods.getCurr();// .exe current path
	/**
	 * Filled from a fixed raw-argument position that depends on the operation: args[5] for
	 * FrmDownload, FrmCreateChart and FrmRTD, args[4] for FrmUpload and args[3] for
	 * FrmUsersAndPermissions. It stays empty when the array is too short, because the index
	 * exception is swallowed.
	 */
	static String targetFile = "";
	/**
	 * Defaults to 1 and keeps that value when the dbno file can't be read or doesn't hold an
	 * integer.
	 */
	public static int dbno = 1;// 本地数据库区分 dbno
	/**
	 * 0 = workbook, 1 = sheet, 2 = cell
	 */
	static int uploadScope = 0;
	static int unusedCounter = 0;
	static int unusedIndex;
	/**
	 * Passed to WebServiceAPI.serverips to fill WebServiceAPI.hosts, but only when no primary URL
	 * was found.
	 */
	static String heavyLiftingLogUrl = "www.service-host.example/datalink/log2HeavyLifting.html";
	/**
	 * Used for hosts2 when the cn file reads exactly "0"; any other content selects cnLogUrl.
	 */
	static String normalServiceLogUrl = "www.service-host.example/datalink/log2NormalService.html";
	private static String cnLogUrl = "www.service-host.example/datalink/log2CN.html";
	public static JButton btnStop = new JButton("Cancel");

	private static String cnFilePath = filesDir + "cn";
	private static String langFilePath = filesDir + "/lang";
	private static String dbnoFilePath = filesDir + "dbno";
	private static String checkCpuFilePath = filesDir + "checkcpu";
	public static JFrame progressframe = new JFrame();
	public static JProgressBar progressBar = new JProgressBar(0, 100);
	static float scale = CommonMethods.getScale();
	public static HashMap thirdParty = new HashMap();
	/**
	 * Replaced by the contents of the lang file in main and passed to SQLiteAPI.getTranslate for
	 * the multiple-login messages.
	 */
	public static String lang = "en";
	static String logoPath = filesDir + "curveserieslogo.png";
	// Startup progress timer
	public static Timer timerpt = new Timer();

	/**
	 * Arguments arrive URL-encoded and are decoded as UTF-8 before use; args[0] is compared as-is
	 * to pick the operation.
	 */
	public static void main(String[] args) {
		// CN check
		String flag2 = CommonMethods.readFile(cnFilePath);
		// 获取dbno
		try {
			// A missing file or a non-numeric value is ignored, so dbno keeps its default.
			dbno = Integer.parseInt(CommonMethods.readFile(dbnoFilePath));
		} catch (Exception e) {
			;
		}
		// Every run with arguments, except InsertInternal, locates its workbook here before
		// logging in.
		if (args.length > 0 && !args[0].equals("InsertInternal")) {
			AutoProxy.getAutoProxy(true);
			String operator = "";
			try {
				operator = java.net.URLDecoder.decode(args[1], "UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			String workbookname = "";
			try {
				// When args[1] is the add-in path, the workbook name is in the next argument; for
				// example {"ExcelUpload", "Book1.xlsx"} gives workbookname "Book1.xlsx".
				if (operator.contains("jalbevik.xlam")) {
					workbookname = java.net.URLDecoder.decode(args[2], "UTF-8");
				} else {
					workbookname = java.net.URLDecoder.decode(args[1], "UTF-8");
				} // 只有页签入口args[1]是操作类型，其余的args[1]是workbook name
				System.out.println("workbookname=" + workbookname);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Exlbook = ClassFactory.getActiveObject(workbookname);
			} catch (Exception e1) {
				e1.printStackTrace();
				Exlbook = (_Workbook) ClassFactory.getActiveObject(operator).getApplication().getActiveWorkbook()
						.queryInterface(_Workbook.class);
			}
			Exlapp = Exlbook.getApplication();
		} else {
			// Startup and InsertInternal runs come here; the timer runs StartupTimerTask once, not
			// repeatedly.
			AutoProxy.getAutoProxy(false);
			/**
			 * Start the timer and display the progress bar
			 */
			timerpt.schedule(new StartupTimerTask(), 10000);// 设置延迟时间10秒
		}
		// 兼容多语言
		Locale.setDefault(new Locale("en_SG"));// en_SG en_US en_CA en-AU equll English
		lang = "en";
		// lang becomes whatever the file returns and stays "en" only when the read throws.
		try {
			lang = CommonMethods.readFile(langFilePath);
		} catch (Exception e1) {
		}

		try {
			// A leftover cs.db journal file is removed before this run touches the database.
			java.nio.file.Files.deleteIfExists(Paths.get(filesDir + "cs.db-journal"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Delete old log4j jars from the lib directory
		try {
			java.nio.file.Files.deleteIfExists(Paths.get(currentDir + "/jalbevik-in_lib/log4j-1.2.6.jar"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			java.nio.file.Files.deleteIfExists(Paths.get(currentDir + "/jalbevik-in_lib/log4j-api-2.14.1.jar"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			java.nio.file.Files.deleteIfExists(Paths.get(currentDir + "/jalbevik-in_lib/log4j-core-2.14.1.jar"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// S: Start up
		if (args.length == 0) {
			String os = System.getProperty("os.name");
			if (os.contains("Windows")) { // only check mem cpu in Windows
				WindowsMonitorThread app = new WindowsMonitorThread();
				app.start();// CPU usage rate
			}

			// Sampling stays on unless the checkcpu file reads something other than "1". When on,
			// CpuSampleTask runs every second from now; otherwise Desktop.cpu is fixed at 0.0.
			String cpu = "1";
			try {
				cpu = CommonMethods.readFile(checkCpuFilePath);
			} catch (Exception e) {
			}
			File dbjournaleState = new File(filesDir + "cs.db-journal");
			if (cpu.equals("1")) {
				Timer timer = new Timer();
				timer.scheduleAtFixedRate(new CpuSampleTask(), new Date(), 1000);
			} else {
				Desktop.cpu = 0.0;// 显示的是0.0
			}

			// The return stops main here, so none of the login or dispatch code below runs on
			// startup.
			StartupThread startupThread = new StartupThread(args);
			startupThread.start();// 开机

			return;// 结束main函数
		}
		// E: Start up
		// S: Non Start up
		new CColor(0);
		CColor.style = "Bright";
		CColor.switchColor();
		String typeStr = args[0];// "FrmDownload", "ExcelDownload"...
		// The Excel base URL is tried first; only if it leaves primaryUrl empty does main fall
		// back to setbaseURLMain and probe the host lists.
		WebServiceAPI.setbaseURLMainForExcel();
		MQClient mqClient = new MQClient("getServers", false);
		System.out.println("server=" + WebServiceAPI.primaryUrl);
		if (WebServiceAPI.primaryUrl.equals("")) {
			WebServiceAPI.setbaseURLMain();
			// Skip the server lookup when the base url has no host
			if (!(WebServiceAPI.baseUrl.equals("http:///datalink/") || WebServiceAPI.baseUrl.equals("https:///datalink/"))) {
				WebServiceAPI.hosts = WebServiceAPI.serverips(heavyLiftingLogUrl);
				// flag2 is the cn file content; only "0" selects the normal-service list, and an
				// empty file selects the CN list.
				if (flag2.equals("0")) {
					WebServiceAPI.hosts2 = WebServiceAPI.serverips(normalServiceLogUrl);
				} else {
					WebServiceAPI.hosts2 = WebServiceAPI.serverips(cnLogUrl);
				}
				// look for right server and domain, set to base url, clients will connect this
				// from then on.
				// For heavylifting and NormalService to site
				WebServiceAPI.getFirstURL();
				WebServiceAPI.getFirstURL2();
			}
		}
		// The token is what opLogin sends to get the user record.
		String token = WebServiceAPI.loginToken();//generate a token.
		SQLiteAPI.getCredentials(Desktop.username);
		/* S: Get user login and registration information. */
		boolean multipleLogin = false;
		if (typeStr.equals("ExcelLogin")) {
		}
		// An empty result skips all credential handling. "null" always exits, and "Error" exits
		// except for FrmUsersAndPermissions. Anything else is a record of fields split by the
		// separator below.
		String loginInfo = WebServiceAPI.opLogin(token);
		// Regex with each character escaped, so the literal "!|%" is the separator; "c1!|%u1!|%t1"
		// splits into c1, u1 and t1. The limit -1 keeps trailing empty fields, so the field
		// indexes stay fixed.
		String Decollator = new String("\\!\\|\\%");
		if (!loginInfo.equals("")) {
			if (loginInfo.equals("null")) {
				MsgBox msg = new MsgBox(new JDialog(),
						CommonMethods.getMonitorPoint(100, 100),
						"Login Error",
						"Please Login.", false, 250, 150);
				System.exit(0);
			} else if (loginInfo.equals("Error")) {
				if (!typeStr.equals("FrmUsersAndPermissions")) {
					MsgBox msg = new MsgBox(new JDialog(),
							CommonMethods.getMonitorPoint(100, 100),
							"Login Error",
							"Please Login.", false, 250, 100);
					System.exit(0);
				}
			} else {
				// Fields 0–3, 5–7, 9 and 10 are read, so the record needs at least eleven fields;
				// only field 9's handling is inside a try.
				Desktop.companyid = loginInfo.split(Decollator, -1)[0];
				Desktop.username = loginInfo.split(Decollator, -1)[1];
				Desktop.usertype = loginInfo.split(Decollator, -1)[2];
				Desktop.company = loginInfo.split(Decollator, -1)[3];
				Desktop.userid = loginInfo.split(Decollator, -1)[5];
				Desktop.lastmac = loginInfo.split(Decollator, -1)[6];
				try {
					// Field 9 has the user directory removed, and then CommonMethods.left keeps
					// its length minus four characters; any exception leaves lasthdd unchanged.
					Desktop.lasthdd = CommonMethods.left(
							loginInfo.split(Decollator, -1)[9].replace(WebServiceAPI.getUserDirectory(), ""),
							loginInfo.split(Decollator, -1)[9].replace(WebServiceAPI.getUserDirectory(), "").length()
									- 4);
				} catch (Exception e) {
					;
				}
				// The literal ".0" in the pattern means the text must end with ".0" after the
				// seconds; it is read as UTC, and a parse failure leaves lasttime unchanged.
				SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" + ".0");
				df5.setTimeZone(TimeZone.getTimeZone("UTC"));
				String lastloginTime = loginInfo.split(Decollator, -1)[7];
				try {
					Desktop.lasttime = df5.parse(lastloginTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Desktop.logout = loginInfo.split(Decollator, -1)[10];
				// Computed only for a valid record, so it stays false after an empty or "Error"
				// login.
				multipleLogin = WebServiceAPI.multipleDevices();
				SQLiteAPI.insertCredentials();// 插link中获取的最新登录信息到LlocalSN cs.db credentials表
			}
		}
		/* E: Get user login and registration information. */
		if (typeStr.equals("FrmDownload") || typeStr.equals("FrmUpload")
				|| typeStr.equals("FrmCreateChart") || typeStr.equals("FrmUsersAndPermissions")
				|| typeStr.equals("FrmRTD")) {
			if (!multipleLogin) {
				// Queued on the Swing event thread; the form's own main runs later in the dispatch
				// below.
				SwingUtilities.invokeLater(new ShowFrameRunnable());
			}
		} else if (typeStr.equals("ExcelUpload")) {
			if (!multipleLogin) {
				// Scope codes follow the field's javadoc: 0 for the workbook, 1 for a sheet and 2
				// for a cell. Each is set before init, which runs ahead of the matching main call
				// further down.
				uploadScope = 0;
				ExcelUpload.init();
			}
		} else if (typeStr.equals("ExcelDownload")) {
			if (!multipleLogin) {
				uploadScope = 0;
				ExcelDownload.init();
			}
		} else if (typeStr.equals("ExcelUploadSheet")) {
			if (!multipleLogin) {
				uploadScope = 1;
				ExcelUpload.init();
			}
		} else if (typeStr.equals("ExcelDownloadSheet")) {
			if (!multipleLogin) {
				uploadScope = 1;
				ExcelDownload.init();
			}
		} else if (typeStr.equals("ExcelUploadCell")) {
			if (!multipleLogin) {
				uploadScope = 2;
				ExcelUpload.init();
			}
		} else if (typeStr.equals("ExcelDownloadCell")) {
			if (!multipleLogin) {
				uploadScope = 2;
				ExcelDownload.init();
			}
		}

		/* S: Get database link and lock */
		String[] links = WebServiceOps
				.getOpLocalLinkAndLock(Desktop.companyid);
		// links[0] is the local database link; links[1] locks only when it equals "t", and a null
		// counts as unlocked.
		if (links[0] != null)
			FrmUsersAndPermissions.local_db = links[0];
		if (links[1] != null) {
			if (links[1].equals("t")) {
				FrmUsersAndPermissions.lock = true;
			} else {
				FrmUsersAndPermissions.lock = false;
			}
		} else {
			FrmUsersAndPermissions.lock = false;
		}

		// An empty link uses the local settings. A link containing ":\" uses the global settings
		// for FrmUsersAndPermissions and the local ones otherwise. Any other link name is looked
		// up in cs.db. Settings are applied only when all six values come back, and the sixth goes
		// through CommonMethods.decode.
		if (!FrmUsersAndPermissions.local_db.equals("")) {
			if (!FrmUsersAndPermissions.local_db.contains(":\\"))// settings stored in cs.db under the link name
			{
				String[] links2 = SQLiteAPI.getOpDBSettingsFromCS(FrmUsersAndPermissions.local_db);
				if (links2 != null && links2.length == 6) {
					FrmUsersAndPermissions.db_type = links2[0];
					FrmUsersAndPermissions.db_endpoint = links2[1];
					FrmUsersAndPermissions.db_port = links2[2];
					FrmUsersAndPermissions.db_name = links2[3];
					FrmUsersAndPermissions.db_username = links2[4];
					FrmUsersAndPermissions.db_password = CommonMethods.decode(links2[5]);
				}
			} else {
				if (typeStr.equals("FrmUsersAndPermissions")) {
					String[] links2 = SQLiteAPI.getOpDBSettingsFromGlobal();
					if (links2[0] != null) {
						FrmUsersAndPermissions.db_type = links2[0];
						FrmUsersAndPermissions.db_endpoint = links2[1];
						FrmUsersAndPermissions.db_port = links2[2];
						FrmUsersAndPermissions.db_name = links2[3];
						FrmUsersAndPermissions.db_username = links2[4];
						FrmUsersAndPermissions.db_password = CommonMethods.decode(links2[5]);
					}
				} else {
					String[] links2 = SQLiteAPI.getOpDBSettingsFromLocal();
					if (links2.length == 6) {
						FrmUsersAndPermissions.db_type = links2[0];
						FrmUsersAndPermissions.db_endpoint = links2[1];
						FrmUsersAndPermissions.db_port = links2[2];
						FrmUsersAndPermissions.db_name = links2[3];
						FrmUsersAndPermissions.db_username = links2[4];
						FrmUsersAndPermissions.db_password = CommonMethods.decode(links2[5]);
					}
				}
			}
		} else {// no link: use the local settings
			String[] links2 = SQLiteAPI.getOpDBSettingsFromLocal();
			if (links2.length == 6) {
				FrmUsersAndPermissions.db_type = links2[0];
				FrmUsersAndPermissions.db_endpoint = links2[1];
				FrmUsersAndPermissions.db_port = links2[2];
				FrmUsersAndPermissions.db_name = links2[3];
				FrmUsersAndPermissions.db_username = links2[4];
				FrmUsersAndPermissions.db_password = CommonMethods.decode(links2[5]);
			}
		}
		/* E: Get database link and lock */
		List<String> list = new ArrayList<String>(Arrays.asList(args));
		// Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the remove.
		// Dropping args[0] shifts every index down by one.
		list.remove(0);
		String[] argsnotype = list.toArray(new String[list.size()]);
		// Each branch below shows the translated multiple-login message instead of running the
		// operation when another device holds the login.
		if (typeStr.equals("InsertInternal")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				ExcelAPI.uploadInternal(argsnotype);
			}
		} else if (typeStr.equals("FrmDownload")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				try {
					Jalbevik.targetFile = args[5];
				} catch (Exception e) {
				}
				FrmDownload.main(argsnotype);
			}
		} else if (typeStr.equals("FrmUpload")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				try {
					Jalbevik.targetFile = args[4];
				} catch (Exception e) {
				}
				FrmUpload.main(argsnotype);
			}
		} else if (typeStr.equals("ExcelDownload")
				|| typeStr.equals("ExcelDownloadSheet") || typeStr.equals("ExcelDownloadCell")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				ExcelDownload.main(argsnotype);
			}
		} else if (typeStr.equals("ExcelUpload") || typeStr.equals("ExcelUploadSheet") || typeStr.equals("ExcelUploadCell")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				ExcelUpload.main(argsnotype);
			}
		} else if (typeStr.equals("FrmCreateChart")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				try {
					Jalbevik.targetFile = args[5];
				} catch (Exception e) {
				}
				FrmCreateChart.main(argsnotype);
			}
		} else if (typeStr.equals("FrmUsersAndPermissions")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				try {
					Jalbevik.targetFile = args[3];
				} catch (Exception e) {
				}
				FrmUsersAndPermissions.main(argsnotype);
			}
		} else if (typeStr.equals("FrmRTD")) {
			if (multipleLogin) {
				new MsgBox(new JDialog(),
						MouseInfo.getPointerInfo().getLocation(),
						SQLiteAPI.getTranslate("Multiple logins",
								lang),
						SQLiteAPI.getTranslate(
								"You were logged in in another desktop device. Please login to Jalbevik Desktop first.",
								lang),
						false, 350, 300);
			} else {
				try {
					Jalbevik.targetFile = args[5];
				} catch (Exception e) {
				}
				FrmRTD.main(argsnotype);
			}
		} else if (typeStr.equals("ExcelLogin")) {// login in excel
			// User type is record field 2, or "Error" when the record has fewer than three fields;
			// an empty loginInfo splits into one empty field, which gives "Error".
			WebServiceAPI.setbaseURLMainForExcel();
			WebServiceAPI.setbaseURLMainForExcel();
			String[] loginParts = loginInfo.split(Decollator, -1);
			WebServiceAPI.userType = loginParts.length > 2 ? loginParts[2] : "Error";
			ExcelAPI excelMacros = new ExcelAPI();
			String macroclocator = "";
			String operator = "";
			try {
				// The index here is one lower than in args, so argsnotype[1] is the original
				// args[2].
				operator = java.net.URLDecoder.decode(argsnotype[1], "UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			try {
				if (operator.contains("jalbevik.xlam")) {
					macroclocator = java.net.URLDecoder.decode(argsnotype[2], "UTF-8");
				} else {
					macroclocator = java.net.URLDecoder.decode(argsnotype[1], "UTF-8");
				} // 只有页签入口args[1]是操作类型，其余的args[1]是macroclocator
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			// With the add-in path, the salt is argsnotype[3]; without it, the salt is
			// argsnotype[2] and operator is set to the default add-in path passed to the macro.
			if (operator.contains("jalbevik.xlam")) {
				WebServiceAPI.tokenSalt = argsnotype[3];
			} else {
				operator = "C:/JalbeVik/jalbevik.xlam";
				WebServiceAPI.tokenSalt = argsnotype[2];
			}
			excelMacros.callExcelLoginStatusMacro(macroclocator, operator, WebServiceAPI.userType);
			// The pause gives the login-status macro call a second before the process exits.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
	}

}
