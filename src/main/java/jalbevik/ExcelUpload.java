/*
 * Command-line entry point that uploads an open workbook. It decodes the add-in and workbook paths
 * from the arguments, starts a no-lock listener and attaches to the workbook. It then runs
 * ExcelAPI.uploadAllLocs while a Swing timer refreshes progress each second. Afterwards it
 * triggers updates on the web service, restores Excel's status bar and calculation mode, and
 * exits. init builds the always-on-top progress window from the shared static components.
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

public class ExcelUpload {
	
public static ExcelEventCom4j eevt=new ExcelEventCom4j();
	
private static float scale = CommonMethods.getScale();
static String workbookPath="";
private static String addinPath="";
/**
 * Raw argument string; it is only compared with "-4105" when calculation is restored.
 */
static String calculationMode="";
static boolean uploadDone=false;
private static String filesDir=CommonMethods.getCurr()+"/files/";
public static JFrame progressframe=new JFrame();
public static JProgressBar progressBar=new JProgressBar();
public static JButton btnStop= new JButton(SQLiteAPI.getTranslate("Cancel Upload",Jalbevik.lang));
public static JTextArea outText= new JTextArea();
private static String logoPath= filesDir+"curveserieslogo.png";

/**
 * There are two argument layouts, both URL-decoded as UTF-8. If args[0] names jalbevik.xlam, the
 * order is add-in, workbook, token salt and calculation mode. Otherwise args[0] is the workbook,
 * args[1] the salt and args[2] the mode. With no arguments the Excel setup is skipped and the
 * upload runs with empty paths.
 */
public static void main(String[] args) {
	if (args.length > 0){
		try {
			addinPath=URLDecoder.decode(args[0], "UTF-8");
		} catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
		}
	    try {
	    	// In the second layout, addinPath and workbookPath hold the same decoded args[0].
	    	if (addinPath.contains("jalbevik.xlam"))
				workbookPath=URLDecoder.decode(args[1], "UTF-8");
	    	else
	    		workbookPath=URLDecoder.decode(args[0], "UTF-8");
				
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try{
		// Started before the fixed add-in default is applied, so in the second layout the listener
		// gets the decoded args[0] as its URL.
		eevt.selectionListenNoLock(workbookPath, addinPath);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	    if (addinPath.contains("jalbevik.xlam")){
	      WebServiceAPI.tokenSalt=args[2];
	      calculationMode=args[3];
	    }
	    else {
	      // Only the add-in path is replaced; the workbook lookup below still uses workbookPath.
	      addinPath="C:/JalbeVik/jalbevik.xlam";
	      WebServiceAPI.tokenSalt=args[1];
	      calculationMode=args[2];
	    }
	    
		try{
			Jalbevik.Exlbook = ClassFactory.getActiveObject(workbookPath);
		}
		catch(Exception e){
			if (workbookPath.contains("http"))
				Jalbevik.Exlbook=ClassFactory.getActiveObject(addinPath).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
			else
				System.exit(0);
		}
		Jalbevik.Exlapp=Jalbevik.Exlbook.getApplication();
	}
	ExcelAPI x9=new ExcelAPI();
	// Fires every 1000 ms on the Swing event thread while uploadAllLocs blocks this one. It is
	// stopped after the upload and the triggerupdates call return.
	Timer updateProgress=new Timer(1000,new UploadStatusAction(x9));
	updateProgress.start();
	x9.uploadAllLocs(workbookPath,ExcelUpload.addinPath,"CUpload",Jalbevik.uploadScope);
	CommonMethods.storeTreeExcel();
	WebServiceAPI.opISQ("triggerupdates", "triggerupdates", WebServiceAPI.loginToken());
	System.out.println("triggerupdates");
	updateProgress.stop();	
	progressframe.setVisible(false);
	uploadDone=false;
	// tries++<100 allows at most 100 attempts, 100 ms apart. The process exits afterwards whether
	// or not an attempt succeeded.
	int tries=0;
	// Retry until Excel accepts the status bar and calculation mode
	while(uploadDone==false && tries++<100) {
		try {
			Jalbevik.Exlapp.setStatusBar(0, "Ready");
			if (calculationMode.equals("-4105"))
				Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
			else
				Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
			uploadDone=true;
		}
		catch(Exception e){
			uploadDone=false;
			try { Thread.sleep(100); } catch (InterruptedException ie) { }
		}
	}
	System.exit(0);
}

/**
 * Creates a new frame and cancel button each time it is called. The button is built under Nimbus
 * before switching back to Metal for the rest.
 */
public static void init(){
	progressframe=new JFrame();
	CommonMethods.setLookFeel("Nimbus");
	btnStop= new JButton(SQLiteAPI.getTranslate("Cancel Upload",Jalbevik.lang));
	CommonMethods.setLookFeel("Metal");
	progressframe.setTitle(SQLiteAPI.getTranslate("JALBEVIK UPLOAD",Jalbevik.lang));	
	progressframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	JPanel contentPane = (JPanel) progressframe.getContentPane();
	contentPane.setBorder(new LineBorder(CColor.colorBG2));
    CColor getColor=new CColor(0);
	// The style is set before switchColor so the colours read afterwards come from the Bright
	// scheme.
	CColor.style="Bright";
	getColor.switchColor();
	Color colorfont=CColor.colorFG;
	progressBar.setBackground(CColor.colorBG2);
	Font fonto=new Font("Arial Unicode MS",Font.PLAIN,14);
	Font fontobold=new Font("Arial Unicode MS",Font.BOLD,10);
	fonto=CommonMethods.resizeFont(fonto, scale);
	fontobold=CommonMethods.resizeFont(fontobold, scale);
    outText.setLineWrap(true);
    contentPane.setBackground(CColor.colorBG2);
    outText.setBackground(CColor.colorBG2);
    outText.setForeground(Color.DARK_GRAY);
    progressBar.setFont(fonto);
    outText.setFont(fontobold);
    // The cancel button is the stop control, since the later DO_NOTHING_ON_CLOSE setting replaces
    // the earlier EXIT_ON_CLOSE.
    btnStop.addActionListener(new CalculationRestoreExitAction());
	progressBar.setStringPainted(false);
	progressframe.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
	// Width follows the display scale, so 500 × 1.5 gives 750 pixels, while the height stays 130.
	progressframe.setSize((int)(500*scale),130);
	progressframe.setResizable(false);
	progressframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	Point pcenter=new Point();
	pcenter.setLocation(CommonMethods.getMonitorPoint(1).getX(), (int)CommonMethods.getMonitorPoint(1).getY());
	progressframe.setLocation(pcenter);
	progressframe.setIconImage(Toolkit.getDefaultToolkit().getImage(logoPath));
	progressBar.setIndeterminate(true);
	contentPane.add(progressBar,BorderLayout.NORTH);
	contentPane.add(outText,BorderLayout.CENTER);
	contentPane.add(btnStop,BorderLayout.SOUTH);
	outText.setText(SQLiteAPI.getTranslate("Uploading",Jalbevik.lang)+"...");
	progressframe.setVisible(true);
	progressframe.setAlwaysOnTop(true);
}

}
