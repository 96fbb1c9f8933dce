/*
 * Downloads and installs a new JalbeVik build, either through an undecorated modal dialog or
 * silently when the autoupdate setting file holds anything other than "0". The constructor reads
 * that setting and takes one of two paths. One path builds the dialog: a title strip with the
 * logo, a translated message, and two buttons whose listeners receive this dialog. The other path
 * goes straight to cleanProcess and then runUpdate. cleanProcess relies on getPidMemory, which
 * parses tasklist output for lines naming jalbevik and force-kills each PID it finds. runUpdate
 * fetches the archive into the user's Downloads folder, extracts it while keeping the listed
 * settings files that already exist, deletes the archive, launches jalbevik.exe from the working
 * directory and exits the JVM.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UpdateVersion extends JDialog{
	
	private JEditorPane editorPane;
	private JScrollPane scrollPane;
	private JButton updateButton;
	private JButton cancelButton;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	
	/**
	 * Uses Windows-style separators; downloadFile always writes JalbeVik.zip into this folder, and
	 * runUpdate reopens and deletes that same path.
	 */
	private final String downloadDir = System.getProperty("user.home") + "\\Downloads\\";
	private final String baseDir = CommonMethods.getCurr();
	/**
	 * filesDir and the autoUpdateFile, logoPath and fontPath built from it are fixed at
	 * construction from CommonMethods.getCurr, so the setting, logo and font are all looked up
	 * under its files subfolder.
	 */
	private String filesDir = CommonMethods.getCurr() + "/files/";
	private String autoUpdateFile = filesDir + "autoupdate";
	
	private String logoPath = filesDir + "curveserieslogo.png";
	private String fontPath = filesDir + "OpenSans-Regular.ttf";
	private JLabel titleLabel = new JLabel();
	
	private String newVersion;
	private String currentVersion;
	
	/**
	 * Every pixel size below is multiplied by this factor; with scale 1.5 the 500 by 400 dialog
	 * becomes 750 by 600 after the int cast.
	 */
	private float scale = CommonMethods.getScale();
	
	public static boolean update = false;
	
	// 標題列滑鼠拖曳用的座標
	int pressX;
	int pressY;
	
	public UpdateVersion(String newVersion, String currentVersion){
		this.newVersion = newVersion;
		this.currentVersion = currentVersion;
		
		CommonMethods.setLookFeel("Metal"); //set look and feel to metal
		
		// Defaults to "0" so that a missing or unreadable autoupdate file falls through to the
		// interactive dialog rather than the silent path.
		String autoUpdate = "0";
		try{
			autoUpdate = CommonMethods.readFile(autoUpdateFile);
		}catch(Exception e){
			
		}
		
		// Only the exact string "0" shows the dialog; any other content skips the UI entirely,
		// killing running jalbevik processes and installing at once.
		if(autoUpdate.equals("0")){
			this.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
			
			JPanel titlePanel = this.createTitlePanel();
			titlePanel.setPreferredSize(new Dimension((int) (500 * scale), (int) (80 * scale)));
			
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			
			editorPane = new JEditorPane();
			editorPane.setBackground(CColor.colorBG2);
			editorPane.setForeground(CColor.colorFG);
			editorPane.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			editorPane.setText("\n\n         " + SQLiteAPI.getTranslate("New Update Found.", Jalbevik.lang) + "\n\n         "
			+ SQLiteAPI.getTranslate("Found version", Jalbevik.lang) + " " + this.newVersion + "! "
			+ SQLiteAPI.getTranslate("Current version is", Jalbevik.lang) 
			+ " " + this.currentVersion + SQLiteAPI.getTranslate(".", Jalbevik.lang) + "\n\n         "
			+ SQLiteAPI.getTranslate("Please close all Microsoft Excel instances before update.", Jalbevik.lang));
			
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(editorPane);
			scrollPane.setBorder(null);
			
			updateButton = new JButton(SQLiteAPI.getTranslate("Update", Jalbevik.lang));
			updateButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			updateButton.addActionListener(new UpdateVersionCloseListener(this));
			
			cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
			cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			cancelButton.addActionListener(new UpdateVersionUpdateListener(this));
			
			buttonPanel.setBackground(CColor.colorBG2);
			updateButton.setBackground(CColor.colorBG2);
			cancelButton.setBackground(CColor.colorBG2);
			
			updateButton.setForeground(CColor.colorFG);
			cancelButton.setForeground(CColor.colorFG);
			
			buttonPanel.add(updateButton);
			buttonPanel.add(cancelButton);
			
			contentPanel.add(buttonPanel, BorderLayout.SOUTH);
			contentPanel.add(scrollPane, BorderLayout.CENTER);
			
			
			
			this.setLayout(new BorderLayout());
			
			this.add(titlePanel, BorderLayout.NORTH);
			this.add(contentPanel, BorderLayout.CENTER);
			
			this.setSize((int) (500 * scale), (int) (400 * scale));
			this.setPreferredSize(new Dimension((int) (500 * scale), (int) (400 * scale)));
			
			// Places the dialog 700 by 300 scaled pixels from the point
			// CommonMethods.getMonitorPoint returns for the current mouse position, so it opens
			// relative to the screen the pointer is on.
			this.setLocation(new Point(CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).x + (int) (700 * scale), CommonMethods.getMonitorPoint(MouseInfo.getPointerInfo().getLocation()).y + (int) (300 * scale)));
			// setUndecorated is only allowed before the window becomes displayable, which is why
			// it precedes pack and setVisible; the custom title panel stands in for the native
			// title bar.
			this.setUndecorated(true);
			this.setModal(true);
			this.toFront();
			this.pack();
			
			// Because the dialog was made modal, this call blocks the constructor until the dialog
			// is closed.
			this.setVisible(true);
		}else {
			System.out.println("clean process");
			cleanProcess();
			System.out.println("download");
			this.runUpdate();
		}
	}
	
	private ImageIcon loadLogoIcon(){
		BufferedImage logo = null;
		try {
			logo = ImageIO.read(new File(logoPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Scales the logo to a 60 by 60 square, times scale, for the title label; 90 by 90 at
		// scale 1.5.
		Image newimg = logo.getScaledInstance((int) (60 * scale), (int) (60 * scale), java.awt.Image.SCALE_SMOOTH);
		ImageIcon imageIcon = new ImageIcon(newimg);
		return imageIcon;
	}
	
	private JPanel createTitlePanel(){
		JPanel titlePanel = new JPanel();
		titlePanel.setBackground(CColor.colorBG2);
		// With a null layout the label needs explicit bounds; it covers 400 by 80 scaled pixels of
		// the 500-wide strip set by the constructor.
		titlePanel.setLayout(null);
		
		titleLabel = new JLabel(this.loadLogoIcon());
		titleLabel.setText(" JALBEVIK ");
		
		Font font = null;
		try {
			// Loads the bundled TrueType file and derives a size of 32 points times scale; on a
			// read or format failure font stays null and is passed to setFont as is.
			font = Font.createFont(Font.TRUETYPE_FONT, new File(fontPath));
			font = font.deriveFont(32f * scale);
		} catch (FontFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		titleLabel.setFont(font);
		titleLabel.setForeground(CColor.colorFG);
		titleLabel.setBounds(0, 0, (int) (400 * scale), (int) (80 * scale));
		titlePanel.add(titleLabel);
		
		// Both listeners receive this dialog, the same instance that holds the pressX and pressY
		// fields.
		titlePanel.addMouseListener(new UpdateVersionPressListener(this));
		titlePanel.addMouseMotionListener(new UpdateVersionDragListener(this));
		
		return titlePanel;		
	}
	
	/**
	 * 終止所有 jalbevik 程序
	 */
	public static void cleanProcess(){
		// Each PID gets its own taskkill /F call. A failure to launch one is printed and the loop
		// moves on to the next, and an empty array kills nothing.
		Object[] pidMemory = getPidMemory();
		for(int i = 0; i <= pidMemory.length - 1; i++){
			try {
				Object pid = pidMemory[i];
				String cmd = "taskkill /F /PID "+pid;
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @return 存放 jalbevik 程序 PID 的陣列
	 */
	public static Object[] getPidMemory(){
		  // Reads Windows tasklist output line by line and keeps only lines containing the
		  // lowercase text jalbevik; the match is case-sensitive.
		  List pids = new ArrayList();
		  try{
		   Process p = Runtime.getRuntime().exec(System.getenv("windir")
		    + "\\system32\\"+"tasklist.exe");
		   BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
		   String line = "";
		   while ((line = input.readLine()) != null) {
		    if(line.indexOf("jalbevik") != -1){
			     // Each replaceAll turns a run of n spaces into ceil(n/2) spaces, so eight passes
			     // shrink any run of up to 256 spaces to one; then token 0 is the image name and
			     // token 1 the PID, e.g. "jalbevik.exe      4120 Console" adds "4120".
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     line = line.replaceAll("  "," ");
			     pids.add(line.split(" ",-1)[1]);
		    } 
		   }
		   input.close();
		  }catch (Exception e4){
		   e4.printStackTrace();}
		  
		  return pids.toArray();
	}
	
	private static String getDownloadUrl(){
		// The archive path is appended directly to WebServiceAPI.secondaryUrl with no separator
		// added.
		return WebServiceAPI.secondaryUrl + "Downloads/JalbeVik.zip";
	}
	
	/**
	 * 下載新版本
	 * @param domain 下載網址
	 * @throws IOException
	 */
	private void downloadFile(String domain) throws IOException {
		// Streams the response body in 32 KB chunks into JalbeVik.zip in downloadDir, replacing
		// any earlier file of that name; exceptions from the connection or the read propagate to
		// runUpdate.
		URL url = new URL(domain);
		URLConnection conn = url.openConnection();
		InputStream in = conn.getInputStream();
		conn.getContentLength(); // 下載檔案的大小(Bytes)
		BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(new File(downloadDir + "JalbeVik.zip")));
		
		byte[] buffer = new byte[32 * 1024]; // 讀取資料的Buffer(Cache)
		int end = -1;
		while ((end = in.read(buffer)) != -1) {
			bout.write(buffer, 0, end);
		}
		bout.flush();
		bout.close();
		in.close();
	}
	
	/**
	 * 安裝檔案，執行新版本
	 */
	private void runUpdate(){
		try {
			try{
				// The first attempt uses the URL as given; on any failure it retries with http:
				// replaced by https:, which changes nothing if the URL has no http: part. If both
				// attempts fail, the errors are only printed and extraction is still tried.
				this.downloadFile(this.getDownloadUrl());
			}catch(Exception e){
				e.printStackTrace();
				try{
					this.downloadFile(this.getDownloadUrl().replace("http:", "https:"));
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
			
			
			System.out.println("download completed");

			try{
				boolean found = false;
				ZipEntry source = null;
				
				// Opening the archive throws if it is absent or unreadable. The catch below then
				// shows the Update Error dialog and returns before the archive is deleted or the
				// new executable is started.
				ZipFile zipFile = new ZipFile(downloadDir + "JalbeVik.zip");
				Enumeration entries = zipFile.entries();
				while(entries.hasMoreElements()){
					ZipEntry entry = (ZipEntry)entries.nextElement();
					// Entries are written relative to the parent of baseDir, so an entry named
					// JalbeVik/files/x lands at parent/JalbeVik/files/x, which is inside baseDir
					// when the install folder is itself named JalbeVik.
					String destinationPath = new File(this.baseDir).getParent().toString() + File.separator;
					File morderFile = new File(this.baseDir + "/files/morder");
					File thickness = new File(this.baseDir + "/files/thickness");
					File ws = new File(this.baseDir + "/files/ws");
					File morningstar = new File(this.baseDir + "/files/morningstar");
					File quandl = new File(this.baseDir + "/files/quandl");
					File clipperdata = new File(this.baseDir + "/files/clipperdata");
					File internaldb = new File(this.baseDir + "/files/internaldb");
					File cn = new File(this.baseDir + "/files/cn");
					File crosshair = new File(this.baseDir + "/files/crosshair");
					File legend = new File(this.baseDir + "/files/legend");
					File proxy = new File(this.baseDir + "/files/proxy");
					File connection = new File(this.baseDir + "/files/Connection");
					File ssl = new File(this.baseDir + "/files/ssl");
					File style = new File(this.baseDir + "/files/style");
					File checkcpu = new File(this.baseDir + "/files/checkcpu");
					File menu = new File(this.baseDir + "/files/menu");
					File internaldb2 = new File(this.baseDir + "/files/internaldb2");
					File dbno = new File(this.baseDir + "/files/dbno");
					File autoupdate = new File(this.baseDir + "/files/autoupdate");
					
					// The add-in entry is set aside in source and written by the found block
					// below. Every other entry is extracted unless it is one of the listed files
					// under files/ that already exists locally, so existing settings such as proxy
					// or ssl are kept while fresh installs still receive them.
					if(entry.toString().equals("JalbeVik/jalbevik.xlam")){
						found = true;
						source = entry;
					}else if(!(entry.toString().equals("JalbeVik/files/morder") && morderFile.exists())
						&& !(entry.toString().equals("JalbeVik/files/thickness") && thickness.exists())
						&& !(entry.toString().equals("JalbeVik/files/ws") && ws.exists())
						&& !(entry.toString().equals("JalbeVik/files/morningstar") && morningstar.exists())
						&& !(entry.toString().equals("JalbeVik/files/quandl") && quandl.exists())
						&& !(entry.toString().equals("JalbeVik/files/clipperdata") && clipperdata.exists())
						&& !(entry.toString().equals("JalbeVik/files/internaldb") && internaldb.exists())
						&& !(entry.toString().equals("JalbeVik/files/cn") && cn.exists())
						&& !(entry.toString().equals("JalbeVik/files/crosshair") && crosshair.exists())
						&& !(entry.toString().equals("JalbeVik/files/legend") && legend.exists())
						&& !(entry.toString().equals("JalbeVik/files/proxy") && proxy.exists())
						&& !(entry.toString().equals("JalbeVik/files/Connection") && connection.exists())
						&& !(entry.toString().equals("JalbeVik/files/ssl") && ssl.exists())
						&& !(entry.toString().equals("JalbeVik/files/style") && style.exists())
						&& !(entry.toString().equals("JalbeVik/files/checkcpu") && checkcpu.exists())
						&& !(entry.toString().equals("JalbeVik/files/menu") && menu.exists())
						&& !(entry.toString().equals("JalbeVik/files/internaldb2") && internaldb2.exists())
						&& !(entry.toString().equals("JalbeVik/files/dbno") && dbno.exists())
						&& !(entry.toString().equals("JalbeVik/files/autoupdate") && autoupdate.exists())
					){
						// Entries whose canonical target falls outside destinationPath, for
						// example one named ../x, are skipped rather than written.
						if(!new File(destinationPath + entry.getName()).getCanonicalPath().startsWith(new File(destinationPath).getCanonicalPath() + File.separator)){
							continue;
						}
						// File entries are created or overwritten with the entry's bytes copied in
						// 2 KB chunks; directory entries go through mkdir, which creates a single
						// level.
						if(!entry.isDirectory()){
						    new File(destinationPath + entry.getName()).createNewFile(); // 建立檔案
						    BufferedInputStream zipInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
						    
						    byte[] buf = new byte[2048]; // 存放資料檔的陣列
						    int len; // 讀取長度
		
						    // 檔案輸出到destinationPath的檔案中
						    FileOutputStream fileOutputStream = new FileOutputStream(destinationPath + entry.getName());
						    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 2048);
		
						    // 從zipfile讀入放到buf中
						    while((len = zipInputStream.read(buf, 0, 2048)) != -1){
							    // 再從 buffer 寫入到 bufferedOutputStream 中， 這時候就完成檔案解壓縮
							    bufferedOutputStream.write(buf, 0, len);
						    }
						    bufferedOutputStream.flush();
						    bufferedOutputStream.close();
						    zipInputStream.close();
						}else{ // 假如是資料夾
							new File(destinationPath + entry.getName()).mkdir();// 建立資料夾
						}
					}
					
					// found stays true once the add-in entry has been seen, so this block copies
					// source into destinationPath on that pass and on every pass that follows it.
					if(found){
					    new File(destinationPath + source.getName()).createNewFile(); // 建立檔案
					    BufferedInputStream zipInputStream = new BufferedInputStream(zipFile.getInputStream(source));
					    
					    byte[] buf = new byte[2048]; // 存放資料檔的陣列
					    int len; // 讀取長度
	
					    // 檔案輸出到destinationPath的檔案中
					    FileOutputStream fileOutputStream = new FileOutputStream(destinationPath + source.getName());
					    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 2048);
	
					    // 從zipfile讀入放到buf中
					    while((len = zipInputStream.read(buf, 0, 2048)) != -1){
						    // 再從 buffer 寫入到 bufferedOutputStream 中， 這時候就完成檔案解壓縮
						    bufferedOutputStream.write(buf, 0, len);
					    }
					    bufferedOutputStream.flush();
					    bufferedOutputStream.close();
					    zipInputStream.close();
					}
					
				}
				zipFile.close();
			}catch(Exception e){
				e.printStackTrace();
				new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Update Error", Jalbevik.lang), SQLiteAPI.getTranslate("Unable to unzip update!", Jalbevik.lang), true, 250, 250);
				return;
			}
			System.out.println("unzio completed");
			File zipTempFile = new File(downloadDir + "JalbeVik.zip");
			// Deletion only runs after extraction finished without an exception; the return in the
			// catch above leaves the archive in Downloads.
			zipTempFile.delete();
			System.out.println("cleaned");
			
			final String dir = System.getProperty("user.dir");
			
			String updateDir = dir;
			// Backslashes in user.dir become forward slashes before /jalbevik.exe is appended, so
			// the executable is looked up in the JVM's working directory, not in baseDir.
			updateDir = updateDir.replaceAll("\\\\", "/");
			
			String[] jalbevik = {updateDir + "/jalbevik.exe"};

			try{
				Runtime.getRuntime().exec(jalbevik);
			}catch (Exception e){
				e.printStackTrace();
			}
			// Exits this JVM right after the launch attempt, whether or not the launch succeeded,
			// so on this path runUpdate never returns to its caller.
			System.exit(0);
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
	
	/**
	 * 開啟更新視窗
	 */
	static void showUpdateGui(UpdateVersion version){
		// Builds an UpdateVersionGUI and then also calls its static main with an empty argument
		// array.
		new UpdateVersionGUI();
		UpdateVersionGUI.main(new String[0]);
	}
}
