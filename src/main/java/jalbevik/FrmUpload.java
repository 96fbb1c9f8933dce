/*
 * Shows a Swing dialog where the user picks worksheet ranges and then writes a =CUpload(...)
 * formula built from them into the active Excel cell. main decodes the command-line arguments,
 * binds to the running workbook and calls createContentPanel. createContentPanel lays out the
 * controls and fills them from any CUpload formula already in the selected cell. enterRefEditMode
 * and exitRefEditMode switch the dialog into and out of a compact range-picking mode, and a global
 * keyboard hook lets Enter or Escape in the workbook window end that mode. saveUpload checks the
 * ranges and writes the formula. The static workbook names, the instance singleton and
 * Jalbevik.Exlbook/Exlapp are shared by all of these steps.
 */
package jalbevik;

import excel.ClassFactory;
import excel.Range;
import excel.XlCalculation;
import excel._Workbook;
import excel._Worksheet;

import java.awt.Font;
import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import org.jnativehook.GlobalScreen;
import org.jnativehook.keyboard.NativeKeyEvent;
import org.jnativehook.keyboard.NativeKeyListener;

public class FrmUpload extends JDialog implements NativeKeyListener{

	/**
	 * Decoded from args[1] and passed to ClassFactory.getActiveObject to bind the workbook; when
	 * that lookup fails, a name containing "http" falls back to the active workbook of the
	 * add-in's application.
	 */
	public static String workbookname="";
	/**
	 * Decoded from args[0]; used for the fallback binding, for initialSheetAddress and for the
	 * macro call in saveUpload.
	 */
	public static String addinname="";
	/**
	 * Decoded from args[2]; nativeKeyPressed only reacts while the current foreground window title
	 * contains this text.
	 */
	public static String workbooktitle="";
	/**
	 * Taken from the optional args[5]; it stays empty when fewer than six arguments are given.
	 */
	static String launchArg = "";
	public ExcelEventCom4j eevt= new ExcelEventCom4j();
	/**
	 * Multiplier applied to every hard-coded coordinate and size in the panel; at a scale of 1.2
	 * the 632-pixel panel width becomes (int)758.4 = 758.
	 */
	float scale = CommonMethods.getScale2(1650);
	JPanel contentPanel = new JPanel();
	public JTextField myRefEdit;
	/**
	 * Hidden by default and shown only in curve mode or when Upload As Curve is ticked; its text
	 * becomes the last CUpload argument.
	 */
	public RefEdit curvedate =new RefEdit(SQLiteAPI.getTranslate("Curve Dates",Jalbevik.lang));
	public RefEdit pricedates = new RefEdit(SQLiteAPI.getTranslate("Series Dates",Jalbevik.lang));
	public RefEdit symbols = new RefEdit(SQLiteAPI.getTranslate("Symbols",Jalbevik.lang));
	public RefEdit descriptions = new RefEdit(SQLiteAPI.getTranslate("Descriptions",Jalbevik.lang));
	public RefEdit fields = new RefEdit(SQLiteAPI.getTranslate("Fields",Jalbevik.lang));
	public RefEdit paths = new RefEdit(SQLiteAPI.getTranslate("Paths",Jalbevik.lang));
	public RefEdit units = new RefEdit(SQLiteAPI.getTranslate("Units (Optional)",Jalbevik.lang));
	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save",Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	JRadioButton uploadCurvesRadio= new JRadioButton(SQLiteAPI.getTranslate("Upload Curves",Jalbevik.lang));
	JRadioButton uploadSeriesRadio= new JRadioButton(SQLiteAPI.getTranslate("Upload Series",Jalbevik.lang));
	JCheckBox uploadAsCurveBox = new JCheckBox(SQLiteAPI.getTranslate("Upload As Curve",Jalbevik.lang));
	JCheckBox includeLastRowBox = new JCheckBox(SQLiteAPI.getTranslate("Include Last Row",Jalbevik.lang));
	/**
	 * Position of the RefEdit before enterRefEditMode moves it to (5,5); exitRefEditMode restores
	 * it from here.
	 */
	Point savedLocation;
	/**
	 * The RefEdit that nativeKeyPressed hands to exitRefEditMode when Enter or Escape is pressed.
	 */
	public RefEdit refEdit;
	public boolean click;
	/**
	 * Set true by nativeKeyPressed for Down and Up presses whose modifier mask is neither 1 nor 2;
	 * nothing in this class resets them.
	 */
	public static boolean down=false;
	public static boolean up=false;
	/**
	 * Only passes the owner and title on; the panel and the Excel calls happen later, in
	 * createContentPanel.
	 */
	public FrmUpload( JFrame frame, String arg0) {
		super(frame, arg0);

	}
	
	/**
	 * Singleton that main assigns; senttofront and saveUpload use it, so they depend on main
	 * having run first.
	 */
	public static FrmUpload instance;
	private static String filesPath = CommonMethods.getCurr()+"/files/";
	private static String logoPath=filesPath+"curveserieslogo.png";
	/**
	 * Text file in which saveUpload replaces "excel=1" with "excel=0" after writing the formula.
	 */
	static String modePath=filesPath+"mode";
	/**
	 * Builds every control with null layouts and scaled absolute bounds, subscribes to Excel
	 * selection events, rebinds the workbook and prefills fields from an existing CUpload formula.
	 * It needs Jalbevik.Exlapp already set, because the first Excel call switches calculation to
	 * manual. It closes the shared progress frame before returning the panel.
	 */
	private JPanel createContentPanel() {
		CommonMethods.setLookFeel("Nimbus");
		Jalbevik.Exlapp.setCalculation(0,XlCalculation.xlCalculationManual);
		contentPanel.setBackground(CColor.colorBG2);
		contentPanel.setBounds(0, 0, (int)(632*scale), (int)(603*scale));
		contentPanel.setLayout(null);
		
		//title
		JLabel lblTickDatesRange=new JLabel(SQLiteAPI.getTranslate("Upload", Jalbevik.lang));
		lblTickDatesRange.setBackground(CColor.colorBG2);
		contentPanel.add(lblTickDatesRange);
		lblTickDatesRange.setBounds((int)(60*scale),(int)(60*scale), (int)(50*scale), (int)(20*scale));
		lblTickDatesRange.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,16), scale));
		lblTickDatesRange.setOpaque(true);
		// jp holds the Series/Curves switch near the top, and bot holds Save and Cancel at the
		// bottom right.
		JPanel jp=new JPanel();
		jp.setLocation((int)(50*scale), (int)(70*scale));
		jp.setSize((int)(450*scale),(int)(50*scale));
		JPanel bot=new JPanel();
		bot.setLocation((int)(350*scale), (int)(530*scale));
		bot.setSize((int)(250*scale),(int)(50*scale));
		contentPanel.add(jp);
		contentPanel.add(bot);
		jp.setLayout(null);
		
		//switch
		FrmUpload frame=this;
		JPanel switchP = new JPanel();
		switchP.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		switchP.setBackground(CColor.colorBG2);
		switchP.setBounds(0, 0, (int)(450*frame.scale), (int)(50*frame.scale));
		switchP.setLayout(null);
		ButtonGroup group = new ButtonGroup();
		// These new buttons replace the ones from the field initializers, so the group, the icons
		// and the listeners below all apply to these instances.
		frame.uploadCurvesRadio = new JRadioButton(SQLiteAPI.getTranslate("Upload Curves",Jalbevik.lang));
		frame.uploadSeriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Upload Series",Jalbevik.lang));
		frame.uploadCurvesRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadCurvesRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadCurvesRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadSeriesRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadSeriesRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadSeriesRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"),(int)(15*frame.scale),(int)(15*frame.scale)));
		frame.uploadSeriesRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), frame.scale));
		switchP.add(frame.uploadSeriesRadio);
		frame.uploadSeriesRadio.setBackground(CColor.colorBG2);
		frame.uploadCurvesRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), frame.scale));
		frame.uploadCurvesRadio.setBackground(CColor.colorBG2);
		switchP.add(frame.uploadCurvesRadio);
		// Adding both buttons to one ButtonGroup makes Series and Curves mutually exclusive.
		group.add(frame.uploadCurvesRadio);
		group.add(frame.uploadSeriesRadio);
		frame.uploadSeriesRadio.setBounds((int)(20*frame.scale), (int)(15*frame.scale), (int)(150*frame.scale), (int)(30*frame.scale));
		frame.uploadCurvesRadio.setBounds((int)(200*frame.scale), (int)(15*frame.scale), (int)(150*frame.scale), (int)(30*frame.scale));
		
		frame.uploadSeriesRadio.setFocusPainted(false);
		frame.uploadCurvesRadio.setFocusPainted(false);
		
		// Series is the default mode; a prefilled formula further down can switch it to Curves.
		frame.uploadSeriesRadio.setSelected(true);
		// Both radios share UploadModeActionListener, which gets this dialog as its context.
		frame.uploadSeriesRadio.addActionListener(new UploadModeActionListener(this));
		frame.uploadCurvesRadio.addActionListener(new UploadModeActionListener(this));
		jp.add(switchP);

		this.contentPanel.add(curvedate);
		this.contentPanel.add(pricedates);
		this.contentPanel.add(symbols);
		this.contentPanel.add(descriptions);
		this.contentPanel.add(fields);
		this.contentPanel.add(paths);
		this.contentPanel.add(units);
		this.curvedate.setLayout(null);
		this.pricedates.setLayout(null);
		this.symbols.setLayout(null);
		this.descriptions.setLayout(null);
		this.fields.setLayout(null);
		this.paths.setLayout(null);
		this.units.setLayout(null);
		// The RefEdits are stacked 50 scaled pixels apart starting at y=120; curvedate keeps the
		// top slot even while hidden.
		this.curvedate.setBounds((int)(50*this.scale),   (int)(120*this.scale),(int)(400*this.scale), (int)(30*this.scale));
		this.pricedates.setBounds((int)(50*this.scale),  (int)(170*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		this.symbols.setBounds((int)(50*this.scale),     (int)(220*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		this.descriptions.setBounds((int)(50*this.scale),(int)(270*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		this.fields.setBounds((int)(50*this.scale),      (int)(320*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		this.paths.setBounds((int)(50*this.scale),       (int)(370*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		this.units.setBounds((int)(50*this.scale),       (int)(420*this.scale), (int)(400*this.scale), (int)(30*this.scale));
		
		//checkboxes
		JPanel checkBoxpanel = new JPanel();
		this.contentPanel.add(checkBoxpanel);
		checkBoxpanel.setBackground(CColor.colorBG2);
		checkBoxpanel.setLayout(null);
		// The checkbox column sits to the right of the RefEdit stack, at x=460 scaled.
		checkBoxpanel.setBounds(  (int)(460*this.scale),   (int)(120*this.scale),  (int)(180*this.scale), (int)(75*this.scale));
		
		this.uploadAsCurveBox = new JCheckBox(SQLiteAPI.getTranslate("Upload As Curve",Jalbevik.lang));
		this.includeLastRowBox = new JCheckBox(SQLiteAPI.getTranslate("Include Last Row",Jalbevik.lang));
		// The rollover icon is the same as the unchecked one, so hovering gives no visual change.
		this.uploadAsCurveBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"unchecked.png"),(int)(15*this.scale),(int)(15*this.scale)));
		this.uploadAsCurveBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"unchecked.png"),(int)(15*this.scale),(int)(15*this.scale)));
		this.uploadAsCurveBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"checked.png"),(int)(15*this.scale),(int)(15*this.scale)));
		this.includeLastRowBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"unchecked.png"),(int)(15*this.scale),(int)(15*this.scale)));
		this.includeLastRowBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"unchecked.png"),(int)(15*this.scale),(int)(15*this.scale)));
		this.includeLastRowBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"checked.png"),(int)(15*this.scale),(int)(15*this.scale)));

		this.uploadAsCurveBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), this.scale));
		this.uploadAsCurveBox.setBackground(CColor.colorBG2);
		checkBoxpanel.add(this.uploadAsCurveBox);
		this.includeLastRowBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,14), this.scale));
		this.includeLastRowBox.setBackground(CColor.colorBG2);
		checkBoxpanel.add(this.includeLastRowBox);
		
		
		this.uploadAsCurveBox.setBounds(  0,   0,   (int)(150*this.scale), (int)(30*this.scale));
		this.includeLastRowBox.setBounds( 0, (int)(50*this.scale),   (int)(150*this.scale), (int)(30*this.scale));

		this.uploadAsCurveBox.setFocusPainted(false);
		this.includeLastRowBox.setFocusPainted(false);
		
		//refedit
	    RefEditButtonListener refEditBtnListenerWrapper = new  RefEditButtonListener(this); 
	    this.curvedate.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.pricedates.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.symbols.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.descriptions.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.fields.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.paths.btnRef.addActionListener(refEditBtnListenerWrapper);
		this.units.btnRef.addActionListener(refEditBtnListenerWrapper);

		//checkbox
		this.curvedate.setVisible(false);
		this.uploadAsCurveBox.addActionListener(new UploadSymbolsToggleListener(this));
		
		//tooltip
		this.curvedate.setToolTipText(SQLiteAPI.getTranslate("Select ONLY 1 ROW or CELL",Jalbevik.lang));
		this.pricedates.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 COLUMN",Jalbevik.lang));
		this.symbols.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 ROW",Jalbevik.lang));
		this.descriptions.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 ROW",Jalbevik.lang));
		this.fields.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 ROW",Jalbevik.lang));
		this.paths.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 ROW",Jalbevik.lang));
		this.units.setToolTipText(SQLiteAPI.getTranslate("SELECT ONLY 1 ROW",Jalbevik.lang));
		
		bot.setLayout(null);
		frame = this;
		JPanel buttonPane = new JPanel();
		CommonMethods.setLookFeel("Nimbus");

		buttonPane.setBounds(0, 0, (int)(255*frame.scale), (int)(50*frame.scale));
		buttonPane.setLayout(null);
		buttonPane.setBackground(CColor.colorBG2);
		this.saveButton = new JButton(SQLiteAPI.getTranslate("Save",Jalbevik.lang));
		this.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		this.saveButton.addActionListener(new UploadExitActionListener(frame));
		buttonPane.add(this.saveButton);
		this.cancelButton.addActionListener(new UploadFinishActionListener(frame));
		buttonPane.add(this.cancelButton);
		this.saveButton.setFocusPainted(false);
		this.cancelButton.setFocusPainted(false);
		this.saveButton.setBounds(0, 0, (int)(100*frame.scale), (int)(30*frame.scale));
		this.cancelButton.setBounds((int)(120*frame.scale), 0, (int)(100*frame.scale), (int)(30*frame.scale));
		this.saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,16), frame.scale));
		this.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,16), frame.scale));
		bot.add(buttonPane);

		// A failure to subscribe to selection events is only printed; the dialog is still built.
		try {
			eevt.selectionListen(workbookname,addinname,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rebinds to the workbook; if the lookup fails and the name has no "http", the whole
		// process exits.
		try {
			Jalbevik.Exlbook = ClassFactory.getActiveObject(FrmUpload.workbookname);
		} catch (Exception e) {
			if(workbookname.contains("http")){Jalbevik.Exlbook=(_Workbook)ClassFactory.getActiveObject(addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);}else{System.exit(0);}}
		Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
		// The formula of the first selected cell decides whether the fields are prefilled.
		Range selectedRange = Jalbevik.Exlapp.getSelection(0);
		String formula = selectedRange.getFormula().toString();
		// Positions follow the order saveUpload writes: 0 type, 1 dates, 2 symbols, 3
		// descriptions, 4 fields, 5 paths, 6 include-last-row, 7 as-curve, 9 units, 10 curve
		// dates. Splitting with -1 keeps trailing empty entries, so empty units and curve dates
		// still yield 11 items. Indexes up to 9 are read unconditionally.
		if(formula.indexOf("=CUpload")!=-1){
			String fml = CommonMethods.stripFormula(formula, "CUpload");
			String [] cmdList = fml.split(",",-1);
			System.out.println(cmdList[0].toUpperCase());
			if(cmdList.length>=11)frame.curvedate.textFieldRef.setText(cmdList[10]);
			frame.pricedates.textFieldRef.setText(cmdList[1]);
			frame.symbols.textFieldRef.setText(cmdList[2]);
			frame.descriptions.textFieldRef.setText(cmdList[3]);
			frame.fields.textFieldRef.setText(cmdList[4]);
			frame.paths.textFieldRef.setText(cmdList[5]);
			frame.units.textFieldRef.setText(cmdList[9]);
			// The flag comparisons are case-insensitive, so "true" written by saveUpload matches
			// "TRUE".
			if(cmdList[7].toUpperCase().equals("TRUE")){frame.uploadAsCurveBox.setSelected(true);frame.curvedate.setVisible(true);}
			if(cmdList[6].toUpperCase().equals("TRUE"))frame.includeLastRowBox.setSelected(true);
			// In curve mode, dates become Contract Months, symbols become Symbol-Prefixes, and the
			// as-curve checkbox is hidden.
			if(cmdList[0].toUpperCase().equals("CURVES")){
				frame.uploadCurvesRadio.setSelected(true);
				frame.curvedate.setVisible(true);
				frame.uploadAsCurveBox.setVisible(false);
				frame.curvedate.lblRef.setText(SQLiteAPI.getTranslate("Curve Dates",Jalbevik.lang));
				frame.pricedates.lblRef.setText(SQLiteAPI.getTranslate("Contract Months",Jalbevik.lang));
				frame.symbols.lblRef.setText(SQLiteAPI.getTranslate("Symbol-Prefixes",Jalbevik.lang));
			}else{
				frame.uploadSeriesRadio.setSelected(true);
				if(frame.uploadAsCurveBox.isSelected()) {
					frame.curvedate.setVisible(true);
					frame.uploadAsCurveBox.setVisible(true);
					frame.symbols.lblRef.setText(SQLiteAPI.getTranslate("Symbol-Prefixes",Jalbevik.lang));
				}else if(!frame.uploadAsCurveBox.isSelected()){
					frame.curvedate.setVisible(false);
					frame.uploadAsCurveBox.setVisible(true);
					frame.symbols.lblRef.setText(SQLiteAPI.getTranslate("Symbols",Jalbevik.lang));

				}
				frame.curvedate.lblRef.setText(SQLiteAPI.getTranslate("Contract Months",Jalbevik.lang));
				frame.pricedates.lblRef.setText(SQLiteAPI.getTranslate("Series Dates",Jalbevik.lang));

			}

			
		}
		
		// Completes and closes the shared progress frame once the panel is ready.
		Jalbevik.progressBar.setValue(100);
		Jalbevik.progressframe.dispose();	
		return contentPanel;
	}

	

	/**
	 * Expects args of the form add-in, workbook, title, token salt, "x:y" position and an optional
	 * launch argument. When any argument is given, indexes 1 through 4 are read unconditionally.
	 * With no arguments, the dialog opens at the origin and no workbook is bound here.
	 */
	public static void main(String[] args) {
		CommonMethods.setLookFeel("Nimbus");
		// Applies the Bright colour scheme before any control reads the CColor values.
		new CColor(0);
		CColor.style="Bright";
		CColor.switchColor();
		String [] coordinates = {"0","0"};
		JFrame frame = new JFrame();
		instance =new FrmUpload(frame,SQLiteAPI.getTranslate("Upload Series/Curve",Jalbevik.lang));
		ImageIcon icon = new ImageIcon(logoPath);
		instance.setIconImage(icon.getImage());
		// The window's close button is ignored, so the dialog closes through the Save and Cancel
		// listeners.
		instance.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		if(args.length>0){
			try {
				// Arguments arrive URL-encoded, so "My%20Book.xlsx" decodes to "My Book.xlsx".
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
				workbooktitle =  URLDecoder.decode(args[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			WebServiceAPI.tokenSalt=args[3];

			// A position such as "120:340" splits into {"120","340"}, which is parsed and mapped
			// to a monitor point further down.
			coordinates = args[4].split(":",-1);
			try{launchArg = args[5];}catch(Exception e){}
			// Binds the workbook before createContentPanel runs, because that method calls Exlapp
			// straight away.
			try {
				Jalbevik.Exlbook = ClassFactory.getActiveObject(FrmUpload.workbookname);
			} catch (Exception e) {
				if(workbookname.contains("http")){Jalbevik.Exlbook=(_Workbook)ClassFactory.getActiveObject(addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);}else{System.exit(0);}}
			Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();			
		}
		
		instance.setResizable(false);
		instance.toFront();
		instance.getContentPane().setLayout(null);
		instance.getContentPane().setBackground(CColor.colorBG2);
		instance.getContentPane().add(instance.createContentPanel());
		// The window is 650 scaled pixels square, slightly larger than the 632x603 content panel,
		// and uses getScale rather than getScale2.
		float scale = CommonMethods.getScale();
		instance.setSize((int)(650*scale),(int)(650*scale));
		Point contentPanelPoint = CommonMethods.getMonitorPoint(new Point(Integer.parseInt(coordinates[0]),Integer.parseInt(coordinates[1])));
		// Places the dialog 30 scaled pixels below the mapped launch point.
		instance.setLocation((int)contentPanelPoint.getX(),(int)contentPanelPoint.getY()+(int)(30*scale));
		instance.setVisible(true);
	}

	/**
	 * Toggles always-on-top on the singleton, so it needs main to have created instance.
	 */
	public static void senttofront(boolean b) {
		instance.setAlwaysOnTop(b);
	}
	
	/**
	 * Undoes enterRefEditMode: it restores the button text and position, re-enables Excel editing,
	 * removes the keyboard hook and returns the window to full size.
	 */
	public void exitRefEditMode(RefEdit refEdit){
		refEdit.btnRef.setText("_");
		refEdit.setLocation(savedLocation);
		reinstateExcelEdit();
		try {
			GlobalScreen.unregisterNativeHook();
		} catch (Exception | LinkageError e) {
			e.printStackTrace();
		}
		// selectionBusy is set before initialselect is called, the reverse of the false value set
		// when the mode starts.
		eevt.selectionBusy=true;
		eevt.initialselect();
		SwingUtilities.getWindowAncestor(this.contentPanel).setSize((int)(650*scale),(int)(650*scale));


	}
	
	/**
	 * Refreshes Exlapp from the bound workbook, then turns alerts, in-cell editing and
	 * drag-and-drop back on and stops selection tracking.
	 */
	public void reinstateExcelEdit(){
			Jalbevik.Exlapp= Jalbevik.Exlbook.getApplication();
			Jalbevik.Exlapp.setDisplayAlerts(0,true);
			Jalbevik.Exlapp.setEditDirectlyInCell(0,true);
			Jalbevik.Exlapp.setCellDragAndDrop(0,true);
			eevt.disableExcelKeys(null);
			eevt.enableSelection(false);
	}

	// Shrinks the dialog to the given RefEdit and lets the user pick a range in Excel
	static void enterRefEditMode(FrmUpload frame, RefEdit edit){
		// Failures while registering the hook are ignored, so range-picking continues without the
		// key listener.
		try {
			frame.eevt.selectionBusy=false;
			frame.eevt.ful=frame;
			frame.eevt.refedit=edit;
			frame.eevt.enableSelection(true);
			GlobalScreen.registerNativeHook();
			GlobalScreen.addNativeKeyListener(frame);
		} catch (Exception | LinkageError e) {}
		// "X" marks the active picking mode; exitRefEditMode puts "_" back.
		edit.btnRef.setText("X");
		// The location must be saved before the move so that exitRefEditMode can put the RefEdit
		// back in its row.
		frame.savedLocation=edit.getLocation();
		edit.setLocation(5,5);
		try {
			String address = edit.textFieldRef.getText();
			frame.eevt.refeditmode=true;
			// Passes the field's current address so Excel can start from the existing range.
			frame.eevt.initialSheetAddress(addinname,address);
			GetHWND.GetWindowHandle(workbooktitle,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shrinks the window around the single RefEdit; at scale 1.0 it becomes 415x80 pixels.
		SwingUtilities.getWindowAncestor(frame.contentPanel).setSize((int)(415*frame.scale),(int)(80*frame.scale));
		frame.setAlwaysOnTop(true);
	}

	// Validates the selected ranges and writes the CUpload formula into the active cell
	static void saveUpload(FrmUpload frame){
		boolean invalid=false;
		String errorMessage="";
		// An empty required field makes the method return with no message. Curve dates are
		// required only in Curves mode or with Upload As Curve ticked.
		if(frame.curvedate.textFieldRef.getText().equals("")&&(frame.uploadCurvesRadio.isSelected()||frame.uploadAsCurveBox.isSelected()))return;
		if(frame.pricedates.textFieldRef.getText().equals(""))return;
		if(frame.symbols.textFieldRef.getText().equals("")
				||frame.descriptions.textFieldRef.getText().equals("")
				||frame.fields.textFieldRef.getText().equals("")
				||frame.paths.textFieldRef.getText().equals(""))return;

		String uploadType;
		if(frame.uploadCurvesRadio.isSelected()){
			uploadType="Curves";
		}else{
			uploadType="Series";
		}
		// A last row is computed as first row + row count - 1, so A2:A10 gives 2+9-1 = 10. An
		// empty optional field uses 1048576, the worksheet's last row, so it never lowers the
		// minimum taken later.
		Range curveDateRange=null;
		int curveDateLastRow;
		if(!frame.curvedate.textFieldRef.getText().equals("")){
			curveDateRange=ExcelAPI.getStrToRange(workbookname,frame.curvedate.textFieldRef.getText(),null);
			curveDateLastRow=curveDateRange.getRow()+curveDateRange.getRows().getCount()-1;
		}else{
			curveDateLastRow=1048576;
		}
		Range unitsRange=null;
		int unitsLastRow;
		if(!frame.units.textFieldRef.getText().equals("")){
			unitsRange=ExcelAPI.getStrToRange(workbookname,frame.units.textFieldRef.getText(),null);
			unitsLastRow=unitsRange.getRow()+unitsRange.getRows().getCount()-1;
		}else{
			unitsLastRow=1048576;
		}
		Range descriptionsRange=ExcelAPI.getStrToRange(workbookname,frame.descriptions.textFieldRef.getText(),null);
		Range symbolsRange=ExcelAPI.getStrToRange(workbookname,frame.symbols.textFieldRef.getText(),null);
		Range fieldsRange=ExcelAPI.getStrToRange(workbookname,frame.fields.textFieldRef.getText(),null);
		Range pathsRange=ExcelAPI.getStrToRange(workbookname,frame.paths.textFieldRef.getText(),null);
		int descriptionsLastRow=descriptionsRange.getRow()+descriptionsRange.getRows().getCount()-1;
		int symbolsLastRow=symbolsRange.getRow()+symbolsRange.getRows().getCount()-1;
		int fieldsLastRow=fieldsRange.getRow()+fieldsRange.getRows().getCount()-1;
		int pathsLastRow=pathsRange.getRow()+pathsRange.getRows().getCount()-1;
		// Rebinds the workbook as createContentPanel does, so the active cell below belongs to it.
		try {
			Jalbevik.Exlbook = ClassFactory.getActiveObject(FrmUpload.workbookname);
		} catch (Exception e) {
			if(workbookname.contains("http")){Jalbevik.Exlbook=(_Workbook)ClassFactory.getActiveObject(addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);}else{System.exit(0);}}
		Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
		// Smallest last row minus one; with symbols on row 1, descriptions 2, fields 3, paths 4
		// and both optional fields empty, the result is 0.
		int rowOffset=Math.min(Math.min(Math.min(curveDateLastRow,symbolsLastRow),Math.min(descriptionsLastRow,fieldsLastRow)),Math.min(pathsLastRow,unitsLastRow))-1;
		Range datesRange=ExcelAPI.getStrToRange(workbookname,frame.pricedates.textFieldRef.getText(),null);
		// Zero-based column of the dates range, so a range in column C gives 2.
		int columnOffset=datesRange.getColumn()-1;
		// The first failing check wins and supplies the message; the labels differ between Series
		// and Curves mode. A filled units field ends the chain at its own check.
		if(frame.uploadSeriesRadio.isSelected()){
			if(datesRange.getColumns().getCount()!=1){
				invalid=true;
				errorMessage="<Series Dates> must be 1 column";
			}else if(symbolsRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Symbols> must be 1 row";
			}else if(descriptionsRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Descriptions> must be 1 row";
			}else if(fieldsRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Fields> must be 1 row";
			}else if(pathsRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Paths> must be 1 row";
			}else if(!frame.units.textFieldRef.getText().equals("")){
				if(unitsRange.getRows().getCount()!=1){
					invalid=true;
					errorMessage="<Units> must be 1 row";
				}
			}else if(!frame.curvedate.textFieldRef.getText().equals("")&&frame.uploadAsCurveBox.isSelected()
					&&curveDateRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Contract Months> must be 1 row or 1 cell";
			}
		}else if(datesRange.getColumns().getCount()!=1){
			invalid=true;
			errorMessage="<Contract Months> must be 1 column";
		}else if(symbolsRange.getRows().getCount()!=1){
			invalid=true;
			errorMessage="<Symbols> must be 1 row";
		}else if(descriptionsRange.getRows().getCount()!=1){
			invalid=true;
			errorMessage="<Descriptions> must be 1 row";
		}else if(fieldsRange.getRows().getCount()!=1){
			invalid=true;
			errorMessage="<Fields> must be 1 row";
		}else if(pathsRange.getRows().getCount()!=1){
			invalid=true;
			errorMessage="<Paths> must be 1 row";
		}else if(!frame.units.textFieldRef.getText().equals("")){
			if(unitsRange.getRows().getCount()!=1){
				invalid=true;
				errorMessage="<Units> must be 1 row";
			}
		}else if(!frame.curvedate.textFieldRef.getText().equals("")&&frame.uploadAsCurveBox.isSelected()
				&&curveDateRange.getRows().getCount()!=1){
			invalid=true;
			errorMessage="<Curve Dates> must be 1 row or cell";
		}
		// Shows one error box and leaves the cell unchanged.
		if(invalid){
			CommonMethods.infoBox(errorMessage,"Selection Error");
			return;
		}
		// The type is quoted, the addresses go in exactly as typed, and argument 8 is always true.
		// Empty optional fields leave empty arguments, as in
		// =CUpload("Series",A2:A10,B1:D1,B2:D2,B3:D3,B4:D4,false,false,true,,).
		String uploadFormula="=CUpload(\""+uploadType+"\","
				+frame.pricedates.textFieldRef.getText()+","
				+frame.symbols.textFieldRef.getText()+","
				+frame.descriptions.textFieldRef.getText()+","
				+frame.fields.textFieldRef.getText()+","
				+frame.paths.textFieldRef.getText()+","+frame.includeLastRowBox.isSelected()+","
				+frame.uploadAsCurveBox.isSelected()+",true"+","
				+frame.units.textFieldRef.getText()+","
				+frame.curvedate.textFieldRef.getText()+")";
		_Worksheet worksheet=(_Worksheet)Jalbevik.Exlbook.getActiveSheet().queryInterface(_Worksheet.class);
		worksheet.getRange("A1",null).getResize(1,1).getOffset(rowOffset,columnOffset);
		// Writes into the active cell, which is the cell read when the dialog opened unless the
		// selection has moved since.
		Jalbevik.Exlapp.getActiveCell().getResize(1,1).setFormula(uploadFormula);
		// Stops the event bridge from reacting while the macro runs, but leaves selection enabled.
		frame.eevt.listen=false;
		frame.eevt.enableSelection(true);
		ExcelAPI api=new ExcelAPI();
		api.callExcelAutomaticMacro(workbookname,addinname);
		// Only the literal text "excel=1" is changed; the rest of the mode file is written back as
		// read.
		String mode=CommonMethods.readFile(modePath);
		CommonMethods.writeFile(modePath,mode.replace("excel=1","excel=0"));
		// The dialog is hidden rather than disposed, so instance stays usable.
		instance.setVisible(false);
		// Polls every 100 ms, up to 100 times (about 10 seconds), until all five CommonMethods
		// fields are non-null; the method returns either way.
		int waited=0;
		while((CommonMethods.tmc==null||CommonMethods.tms==null||CommonMethods.tml==null
				||CommonMethods.tmt==null||CommonMethods.tmp==null)&&waited<100){
			try{
				Thread.sleep(100L);
				waited++;
			}catch(InterruptedException e){}
		}
	}
	
	/**
	 * Runs on the native hook's thread for every key in the system and ignores keys unless the
	 * workbook window is in the foreground.
	 */
	@Override
	public void nativeKeyPressed(NativeKeyEvent arg0) {
		try{
			if(CurrentHWND.getCurrentHWND().indexOf(FrmUpload.workbooktitle)==-1)return;
		
			// Enter or Escape ends range-picking for the RefEdit held in refEdit.
			if(arg0.getKeyCode() == NativeKeyEvent.VC_ENTER||arg0.getKeyCode() == NativeKeyEvent.VC_ESCAPE) {
				exitRefEditMode(refEdit);
			}

			if (arg0.getKeyCode() == NativeKeyEvent.VC_DOWN&&arg0.getModifiers()!=1&&arg0.getModifiers()!=2) {
				down=true;
			}

			if (arg0.getKeyCode() == NativeKeyEvent.VC_UP&&arg0.getModifiers()!=1&&arg0.getModifiers()!=2) {
				up=true;
			}
		}catch(InterruptedException e){e.printStackTrace();}
	}

	/**
	 * Released and typed keys need no handling; these methods exist because the listener interface
	 * requires them.
	 */
	@Override
	public void nativeKeyReleased(NativeKeyEvent arg0) {
	}

	

	@Override
	public void nativeKeyTyped(NativeKeyEvent arg0) {
		
	}

}
