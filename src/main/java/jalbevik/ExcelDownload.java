/*
 * Runs as a separate download process that is started with URL-encoded arguments. It attaches to a
 * running Excel workbook through COM and stores the workbook and its application in Jalbevik's
 * static fields. It runs two upload passes through ExcelAPI while a timer ticks, then calls a
 * macro and restores the calculation mode it was given. The static Swing fields hold the progress
 * window that init builds.
 */
package jalbevik;

import excel.ClassFactory;
import excel.XlCalculation;
import excel._Workbook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

public class ExcelDownload {
	
	
	public static ExcelEventCom4j eevt = new ExcelEventCom4j();
	private static float scale = CommonMethods.getScale();
	static String workbookPath = "";
	private static String addinPath = "";
	
	static String calculationMode = "";
	static boolean calcDone = false;

	private static String installDir = CommonMethods.getCurr() + "/files/";
	public static JFrame progressframe = new JFrame();
	public static JProgressBar progressBar = new JProgressBar();
    public static JButton btnStop = new JButton(SQLiteAPI.getTranslate("Cancel Download", Jalbevik.lang));
    public static JTextArea outText = new JTextArea();
	private static String logoPath = installDir + "curveserieslogo.png";
    
	
	public static void main(String[] args) {


		WebServiceAPI.setbaseURLMain(); 	//init program server URL
		
		WebServiceAPI.loginToken();
		
		if (args.length > 0) {
						
			try {
				addinPath = URLDecoder.decode(args[0], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The argument layout depends on the first argument. If it names jalbevik.xlam, the
			// order is add-in, workbook, salt, mode. Otherwise the order is workbook, salt, mode,
			// and the add-in path is the fixed default.
			try {
				
				if (addinPath.contains("jalbevik.xlam")) {
					workbookPath = URLDecoder.decode(args[1], "UTF-8");
				} else {
					workbookPath = URLDecoder.decode(args[0], "UTF-8");
				}
								
			} catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
			}
				
			if (addinPath.contains("jalbevik.xlam")) {
				WebServiceAPI.tokenSalt = args[2];
				calculationMode = args[3];
			} else {
				addinPath = "C:/JalbeVik/jalbevik.xlam";
				WebServiceAPI.tokenSalt = args[1];
				calculationMode = args[2];
			}
						
			try {	
				eevt.selectionListenNoLock(workbookPath, addinPath);
			} catch (Exception e) {	
				e.printStackTrace();
			}			
								
			try {
				
			  	// If this attach fails and the path contains "http", the workbook is taken from
			  	// the Excel application's active workbook, found through the add-in. Any other
			  	// failure ends the process.
			  	Jalbevik.Exlbook = ClassFactory.getActiveObject(workbookPath);	

			} catch (Exception e){
				
				if (workbookPath.contains("http")) {
						Jalbevik.Exlbook = (_Workbook)ClassFactory.getActiveObject(addinPath).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
				} else {
					System.exit(0);
				}
			}
			
			
			// Exlapp is needed later by the calculation-mode restore.
			Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
											

		}
		
		ExcelAPI api = new ExcelAPI();
		
		Timer timer;
		// The timer fires every 1000 ms on the Swing event thread, while the uploads block the
		// main thread; it is stopped once both passes return.
		timer = new Timer(1000, new ProgressTimerAction(api));
		timer.start();
		
		// The two passes run in sequence with the same paths and upload scope.
		api.uploadAllLocs(workbookPath, addinPath, "getCSeries", Jalbevik.uploadScope);
		api.uploadAllLocs(workbookPath, addinPath, "getCCurves", Jalbevik.uploadScope);
		System.out.print("end");
		
		timer.stop();
			
		calcDone = false;
		
		// retry, with a pause and a bounded number of attempts, until the macro call and calculation mode restore succeed
		int calcAttempts = 0;
		// There are at most 100 attempts with 100 ms pauses, so about 10 seconds plus the time of
		// the calls. An interrupt ends the loop early. If every attempt fails, the process still
		// continues to the error check and exit.
		while (!calcDone && calcAttempts < 100) {
			calcAttempts++;
		    
			try {
				api.callExcelAutomaticMacro(workbookPath, addinPath);
				// Only the string "-4105" selects automatic calculation. Any other value,
				// including the empty default when no arguments were passed, selects manual.
				if (calculationMode.equals("-4105")) {
					Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
				} else { 
					Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
				}
				calcDone = true;
			} catch (Exception e) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					break;
				}

			}
			
		}
		

		
		// Errors collected during the uploads are shown together in one dialog. The System.exit
		// that follows ends the JVM, including any open frames.
		if (api.errorLog.toString().length() > 0) {
			CommonMethods.infoBox(api.errorLog.toString(), "Error");
		}
		
		System.exit(0);
	}


	// init progress dialog
	public static void init(){
		// init replaces the frame and stop button created at class load. The button is built
		// between the two look-and-feel switches.
		progressframe = new JFrame();
		CommonMethods.setLookFeel("Nimbus");
        btnStop = new JButton(SQLiteAPI.getTranslate("Cancel Download", Jalbevik.lang));
        CommonMethods.setLookFeel("Metal");
		progressframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		progressframe.setTitle(SQLiteAPI.getTranslate("JALBEVIK DOWNLOAD", Jalbevik.lang));
		JPanel cp = (JPanel) progressframe.getContentPane();
		cp.setBorder(new LineBorder(CColor.colorBG2));
		new CColor(0);
		String themeString = "Bright";
		CColor.style = themeString;
		CColor.switchColor();
		Color colorFG = CColor.colorFG;
        progressBar.setBackground(CColor.colorBG2);
        Font defaultNewFont = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale);
        Font defaultOutFont = CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), scale);
        outText.setLineWrap(true);
        cp.setBackground(CColor.colorBG2);
        outText.setBackground(CColor.colorBG2);
        outText.setForeground(Color.DARK_GRAY);
        progressBar.setFont(defaultNewFont);
        outText.setFont(defaultOutFont);        
        btnStop.addActionListener(new StopDownloadAction());
        
        progressBar.setStringPainted(false);
        progressframe.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
        // The width scales but the height stays fixed, so a scale of 1.5 gives a 750 by 130
        // window.
        progressframe.setSize((int)(500*scale), 130);
		progressframe.setResizable(false);
		// This overrides the EXIT_ON_CLOSE set above, so closing the window does nothing.
		progressframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		Point p = new Point();
		
		p.setLocation(CommonMethods.getMonitorPoint(1).getX(), (int) CommonMethods.getMonitorPoint(1).getY());
		
		progressframe.setLocation(p);			
		progressframe.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
        // The bar animates without a value and paints no text.
        progressBar.setIndeterminate(true);
        cp.add(progressBar , BorderLayout.NORTH);
        cp.add(outText, BorderLayout.CENTER);
        cp.add(btnStop, BorderLayout.SOUTH);
        outText.setText(SQLiteAPI.getTranslate("Downloading", Jalbevik.lang) + "...");
		progressframe.setVisible(true);	
		progressframe.setAlwaysOnTop(true);

	}

}
