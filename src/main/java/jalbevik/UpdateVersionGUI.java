/*
 * Updates the installed application from a downloaded archive. The dialog's constructor ends any
 * running process whose tasklist line contains "jalbevik", builds a modal status window and starts
 * a worker thread on UpdateDownloadTask. Static helpers take the dialog and append progress to its
 * text area: getDownloadUrl builds the archive address, downloadUpdate saves the archive,
 * extractUpdate unpacks it next to the install folder, cleanUp deletes it and launchApp restarts
 * the program. These share the path downloadDir + "JalbeVik.zip", so downloadUpdate must finish
 * before extractUpdate or cleanUp can use that file.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UpdateVersionGUI extends JDialog {

	/**
	 * Holds the thread started at the end of the constructor, which runs the update while the
	 * dialog is on screen.
	 */
	private Thread worker;
	/**
	 * Built with a Windows backslash separator under the user's home, so the archive lands in a
	 * Downloads folder there.
	 */
	final String downloadDir = System.getProperty("user.home") + "\\Downloads\\";
	
	/**
	 * Install folder; extractUpdate writes into its parent and checks its files subfolder for
	 * settings that must be kept.
	 */
	final String currentDir = CommonMethods.getCurr();
	
	/**
	 * Package-private so the static helpers can append status lines through the dialog they
	 * receive.
	 */
	JTextArea textArea;
	private JButton cancelButton;
	JButton launchButton;
	private JScrollPane scrollPane;
	private JPanel contentPanel;
	private JPanel buttonPanel;

	private String filesDir = CommonMethods.getCurr() + "/files/";
	
	private float scale;

	/**
	 * The look and feel is set to Nimbus before the text area is created and to Metal before the
	 * buttons, so each component takes the look and feel active when it is built.
	 */
	public UpdateVersionGUI() {

		String cacertsFile = filesDir+"ssl";

		scale = CommonMethods.getScale();
		
		CommonMethods.setLookFeel("Nimbus");
		// Runs before any widget is built, so other copies of the program are told to end first.
		cleanProcess();		

		contentPanel = new JPanel();
		contentPanel.setBackground(CColor.colorBG2);
		contentPanel.setLayout(new BorderLayout());
		
		buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setLayout(new FlowLayout());

		textArea = new JTextArea();
		textArea.setBackground(CColor.colorBG2);
		textArea.setForeground(CColor.colorFG);
		textArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));

		scrollPane = new JScrollPane();
		scrollPane.setViewportView(textArea);

		CommonMethods.setLookFeel("Metal");		
		
		launchButton = new JButton(SQLiteAPI.getTranslate("Launch App",Jalbevik.lang));
		launchButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		launchButton.setBackground(CColor.colorBG2);
		launchButton.setForeground(CColor.colorFG);
		launchButton.setEnabled(false);
		launchButton.addActionListener(new UpdateConfirmAction(this));
		buttonPanel.add(launchButton);

		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel Update",Jalbevik.lang));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		cancelButton.setBackground(CColor.colorBG2);
		cancelButton.setForeground(CColor.colorFG);		
		cancelButton.addActionListener(new UpdateExitAction(this));
		buttonPanel.add(cancelButton);
		
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		add(contentPanel);

		setUndecorated(true);    	
    	
		// Window size follows the display scale, for example a scale of 1.5 gives 750 by 600
		// pixels.
		setSize((int) (500*scale), (int) (400*scale));
		setPreferredSize(new Dimension((int) (500*scale), (int) (400*scale)));

		this.setLocationRelativeTo(null);
		// As a modal dialog, showing it blocks the caller until it closes, while the worker thread
		// keeps running.
		this.setModal(true);
		this.toFront();
		
		textArea.setText(SQLiteAPI.getTranslate("Contacting Download Server...",Jalbevik.lang));
		
		UpdateVersionGUI me = this;
		// Started last, after every widget exists, because the task receives this dialog and
		// writes to its text area.
		worker = new Thread(new UpdateDownloadTask(me));
		worker.start();
	}

	/**
	 * Runs the Windows tasklist tool and returns the second whitespace-separated field of every
	 * output line containing "jalbevik" (case-sensitive); on any exception it prints the trace and
	 * returns the PIDs found so far.
	 */
	public static Object[] getPidMemory()
	{
		List<Object> out = new ArrayList<Object>();
		
		try {
			Process process = Runtime.getRuntime().exec(System.getenv("windir") +"\\system32\\"+"tasklist.exe");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if(line.indexOf("jalbevik")!=-1)
				{
					// Each pass turns a pair of spaces into one, so a run of n spaces becomes
					// about n/2; eight passes shrink runs of up to 256 spaces to a single space,
					// for example "jalbevik.exe    4120 Console" becomes "jalbevik.exe 4120
					// Console" and splits with the PID at index 1.
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
					line = line.replaceAll("  ", " ");
		
					String data_arr[] = line.split(" ",-1);

					// second column of the tasklist output is the PID
					out.add(data_arr[1]);
				}
			}
			reader.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}	
		
		return out.toArray();
	}

	/**
	 * Sends a forced kill for each PID from getPidMemory; a failure to start taskkill for one PID
	 * is printed and the loop goes on with the next.
	 */
	public static void cleanProcess()
	{
		Object pids[] = getPidMemory();

		for(int i=0;i<=pids.length-1;i++)
		{
			try {
				kill(pids[i]);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The exec call starts taskkill without waiting for it, so the process may still be running
	 * when this returns.
	 */
	public static void kill(Object meth) throws IOException
	{
		String str = "taskkill /F /PID "+meth;
		Runtime.getRuntime().exec(str);
	}
	
	/**
	 * Copies src to dst in 1 KB chunks, overwriting dst; the loop ends when read returns -1 at end
	 * of file.
	 */
	public void copy(String src, String dst) throws IOException {
		File source = new File(src);
		File destination = new File(dst);
		InputStream in = new FileInputStream(source);
		OutputStream out = new FileOutputStream(destination);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
	
	public static void main(String[] args) {
		// Schedules UpdateLauncher on the Swing event dispatch thread.
		EventQueue.invokeLater(new UpdateLauncher());
	}

	static void launchApp(UpdateVersionGUI gui)
	{
		// Backslashes in the working directory become forward slashes before jalbevik.exe is
		// appended.
		String dir = System.getProperty("user.dir").replaceAll("\\\\", "/");
		String[] cmd = {dir + "/jalbevik.exe"};
		try {
			Runtime.getRuntime().exec(cmd);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Exits the JVM even when starting the executable failed, since that exception is only
		// printed.
		System.exit(0);
	}

	static String getDownloadUrl(UpdateVersionGUI gui)
	{
		// The archive always sits at a fixed path under WebServiceAPI.secondaryUrl.
		String url = WebServiceAPI.secondaryUrl + "Downloads/JalbeVik.zip";
		System.out.println(url);
		return url;
	}

	static void downloadUpdate(UpdateVersionGUI gui, String address) throws IOException
	{
		URL url = new URL(address);
		URLConnection connection = url.openConnection();
		InputStream in = connection.getInputStream();
		// getContentLength gives -1 when the server sends no length, and that -1 is then shown as
		// the size.
		long size = connection.getContentLength();
		gui.textArea.setText(gui.textArea.getText() + "\n"
				+ SQLiteAPI.getTranslate("Downloading file...\nUpdate Size(compressed):",Jalbevik.lang)
				+ " " + size + " " + SQLiteAPI.getTranslate("Bytes",Jalbevik.lang));
		// Overwrites any earlier JalbeVik.zip in the download folder.
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(new File(gui.downloadDir + "JalbeVik.zip")));
		byte[] buf = new byte[32768];
		int len;
		// Copies in 32 KB chunks until the stream reports end of data, then flushes and closes
		// both streams.
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.flush();
		out.close();
		in.close();
		gui.textArea.setText(gui.textArea.getText() + "\n" + SQLiteAPI.getTranslate("Download Complete!",Jalbevik.lang));
	}

	static void extractUpdate(UpdateVersionGUI gui) throws IOException
	{
		boolean addinFound = false;
		ZipEntry addinEntry = null;
		ZipFile zipFile = new ZipFile(gui.downloadDir + "JalbeVik.zip");
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			// The entries start with "JalbeVik/", so with the parent of the install folder as the
			// base, an install folder named JalbeVik receives them; for example C:/apps/JalbeVik
			// gives C:/apps/ plus JalbeVik/files/ws.
			String targetDir = new File(gui.currentDir).getParent().toString() + File.separator;
			gui.textArea.setText(gui.textArea.getText() + "\n" + SQLiteAPI.getTranslate("Extracting:",Jalbevik.lang) + " " + entry);
			File morderFile = new File(gui.currentDir + "/files/morder");
			File thicknessFile = new File(gui.currentDir + "/files/thickness");
			File wsFile = new File(gui.currentDir + "/files/ws");
			File morningstarFile = new File(gui.currentDir + "/files/morningstar");
			File quandlFile = new File(gui.currentDir + "/files/quandl");
			File clipperdataFile = new File(gui.currentDir + "/files/clipperdata");
			File internaldbFile = new File(gui.currentDir + "/files/internaldb");
			File cnFile = new File(gui.currentDir + "/files/cn");
			File crosshairFile = new File(gui.currentDir + "/files/crosshair");
			File legendFile = new File(gui.currentDir + "/files/legend");
			File proxyFile = new File(gui.currentDir + "/files/proxy");
			File connectionFile = new File(gui.currentDir + "/files/Connection");
			File sslFile = new File(gui.currentDir + "/files/ssl");
			File styleFile = new File(gui.currentDir + "/files/style");
			File checkcpuFile = new File(gui.currentDir + "/files/checkcpu");
			File menuFile = new File(gui.currentDir + "/files/menu");
			File internaldb2File = new File(gui.currentDir + "/files/internaldb2");
			File dbnoFile = new File(gui.currentDir + "/files/dbno");
			File autoupdateFile = new File(gui.currentDir + "/files/autoupdate");
			// The Excel add-in entry is remembered here and written by the block below rather than
			// in this branch.
			if (entry.toString().equals("JalbeVik/jalbevik.xlam")) {
				addinFound = true;
				addinEntry = entry;
			}
			// settings files that already exist locally are not overwritten
			else if ((!entry.toString().equals("JalbeVik/files/morder") || !morderFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/thickness") || !thicknessFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/ws") || !wsFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/morningstar") || !morningstarFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/quandl") || !quandlFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/clipperdata") || !clipperdataFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/internaldb") || !internaldbFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/cn") || !cnFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/crosshair") || !crosshairFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/legend") || !legendFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/proxy") || !proxyFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/Connection") || !connectionFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/ssl") || !sslFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/style") || !styleFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/checkcpu") || !checkcpuFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/menu") || !menuFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/internaldb2") || !internaldb2File.exists())
					&& (!entry.toString().equals("JalbeVik/files/dbno") || !dbnoFile.exists())
					&& (!entry.toString().equals("JalbeVik/files/autoupdate") || !autoupdateFile.exists())) {
				// Skips any entry whose resolved canonical path is not inside the target folder,
				// such as a name containing "../".
				if (!new File(targetDir + entry.getName()).getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
					continue;
				}
				if (!entry.isDirectory()) {
					// Creates the file first; the stream below then writes its content over it.
					new File(targetDir + entry.getName()).createNewFile();
					BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
					byte[] buf = new byte[2048];
					FileOutputStream fos = new FileOutputStream(targetDir + entry.getName());
					BufferedOutputStream out = new BufferedOutputStream(fos, 2048);
					int len;
					while ((len = in.read(buf, 0, 2048)) != -1) {
						out.write(buf, 0, len);
					}
					out.flush();
					out.close();
					in.close();
				}
				else {
					// mkdir makes only the last folder level, so a parent folder must already
					// exist or come earlier in the archive.
					new File(targetDir + entry.getName()).mkdir();
				}
			}
			// Once the add-in entry has been seen, this block writes it on that pass and on every
			// later pass of the loop.
			if (addinFound) {
				new File(targetDir + addinEntry.getName()).createNewFile();
				BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(addinEntry));
				byte[] buf = new byte[2048];
				FileOutputStream fos = new FileOutputStream(targetDir + addinEntry.getName());
				BufferedOutputStream out = new BufferedOutputStream(fos, 2048);
				int len;
				while ((len = in.read(buf, 0, 2048)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				in.close();
			}
		}
		// Closed only after all entries have been read, since each entry's stream comes from this
		// ZipFile.
		zipFile.close();
	}

	static void cleanUp(UpdateVersionGUI gui)
	{
		gui.textArea.setText(gui.textArea.getText() + "\n" + SQLiteAPI.getTranslate("Performing clean up...",Jalbevik.lang));
		// The result of delete is ignored, so a leftover archive is not reported.
		new File(gui.downloadDir + "JalbeVik.zip").delete();
	}
}
